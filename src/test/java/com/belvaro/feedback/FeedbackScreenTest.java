/*
 * Drives the feedback screens end to end against the server. A submission made on the home screen
 * must show up in the history list, and a history row must open the detail of that entry. The
 * tests rely on the server keeping entries between screens, and on ARouter, whose static context
 * has to be pointed at the current application before a row click can navigate.
 */
package com.belvaro.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvaro.feedback.ui.FeedBackHistoryActivity;
import com.belvaro.feedback.ui.FeedbackDetailActivity;
import com.belvaro.feedback.ui.FeedbackHomeActivity;
import com.belvaro.swlib.ScreenTestSupport;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback: sending it, the driver's past feedback (5801 on the stand-in server) and one's detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackScreenTest extends ScreenTestSupport {

	@Test
	public void historyListsThePastFeedback() {
		FeedBackHistoryActivity a = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
		// Passes once the history text includes the content of the existing entry.
		assertTrue(waitFor(() -> texts(a).contains("货源列表能否按距离排序")));
	}

	@Test
	public void sentFeedbackJoinsTheHistory() throws Exception {
		// a user's info page opens feedback as a report (type 4)
		FeedbackHomeActivity home = Robolectric.buildActivity(FeedbackHomeActivity.class, new Intent().putExtra("feedBackType", 4)).setup().get();
		// The first click has no content, so the screen must refuse it with a toast and must not
		// submit.
		home.submitButton.performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		home.contentEdit.setText("希望增加夜间模式");
		// Waits 850 ms so the second click on the same button is not swallowed as a repeat of the
		// first.
		Thread.sleep(850);
		home.submitButton.performClick();
		// The home screen finishes only after a successful submit, so finishing is the sign the
		// server accepted it.
		assertTrue(waitFor(home::isFinishing));
		FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
		// The status and kind prefix shows that type 4 was stored as a report, and the content
		// shows that it was the entry just sent.
		assertTrue(waitFor(() -> texts(history).contains("【待处理】举报|") && texts(history).contains("希望增加夜间模式")));
	}

	@Test
	public void historyRowOpensTheFeedbackDetail() throws Exception {
		// ARouter keeps the application of the first test that set it up; this test's application opens the screens
		Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
		// mContext is a static field, so it is set on a null target after lifting the access
		// check.
		context.setAccessible(true);
		context.set(null, RuntimeEnvironment.getApplication());
		FeedBackHistoryActivity history = Robolectric.buildActivity(FeedBackHistoryActivity.class).setup().get();
		assertTrue(waitFor(() -> !history.feedbackList.isEmpty()));
		// Scans for the row of entry 5801. If no row has that id, get() throws
		// IndexOutOfBoundsException and the test fails there.
		int row = 0;
		while (history.feedbackList.get(row).getId() != 5801) {
			row++;
		}
		shadowOf(history.listView).performItemClick(row);
		// Navigation is routed through the application context, so the new intent is looked up on
		// the application's shadow rather than the activity's.
		assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
		FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup().get();
		assertTrue(waitFor(() -> texts(detail).contains("反馈内容：货源列表能否按距离排序") && texts(detail).contains("处理状态：处理中")));
	}
}
