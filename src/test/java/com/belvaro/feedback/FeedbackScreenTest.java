package com.belvaro.feedback;

import static org.junit.Assert.assertTrue;

import com.belvaro.feedback.ui.FeedBackHistoryActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback history: the driver's past feedback (5801 on the stand-in server) is listed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest extends ScreenTestSupport {

	@Test
	public void historyListsThePastFeedback() {
		FeedBackHistoryActivity a = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("货源列表能否按距离排序")));
	}
}
