/*
 * Opens the party-study screens under Robolectric and checks what each one visibly does. Tapping a
 * row in the list opens the article screen with that item. The video and article viewers show a
 * points dialog once the main looper's clock passes their time limit, and not before. The member
 * form refuses to submit without a name. The points tests advance simulated time with idleFor
 * instead of really waiting, and pointsDialog reads the newest dialog's text.
 */
package com.belvaro.module.dangjian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belvaro.module.dangjian.domain.ArticleItem;
import com.belvaro.module.dangjian.domain.VideoItem;
import com.belvaro.module.dangjian.ui.PartyArticleActivity;
import com.belvaro.module.dangjian.ui.PartyVideoPlayerActivity;
import com.belvaro.module.dangjian.ui.ShowArticleActivity;
import com.belvaro.module.dangjian.ui.SubMitPartyInfoActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Party-building study (besides the home tab): the video and article list, points granted once the
 * viewing time is reached (video 9101 gives 5 points after 60 minutes, article 9201 gives 2 after
 * 30), and the member information form's first check.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyScreensTest extends ScreenTestSupport {

	/**
	 * True only when some dialog has been shown and its window text contains the reward line for
	 * these points; with no dialog yet it returns false instead of failing.
	 */
	private static boolean pointsDialog(String points) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && texts(d.getWindow().getDecorView()).contains("奖励+" + points + "积分");
	}

	@Test
	public void listShowsVideoAndArticleAndOpensTheArticle() {
		PartyArticleActivity a = Robolectric.buildActivity(PartyArticleActivity.class).setup().get();
		// The list fills in asynchronously, so the test waits for both the header text and at
		// least one row before tapping the first row.
		assertTrue(waitFor(() -> texts(a).contains("党史学习第一课") && a.articleListLayout.getChildCount() > 0));
		a.articleListLayout.getChildAt(0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowArticleActivity.class.getName(), next.getComponent().getClassName());
		// The tapped item is passed on as the serializable "data" extra, and the first row is
		// expected to be this article.
		assertEquals("安全驾驶 守护平安", ((ArticleItem) next.getSerializableExtra("data")).getTitle());
	}

	@Test
	public void videoGrantsPointsWhenItsTimeIsReached() {
		VideoItem video = new VideoItem();
		video.setId(9101);
		video.setTimeLimit(60);
		video.setContentUrl("about:blank");
		// The viewer reads the item from the "data" extra; about:blank gives it a content URL
		// without any real page.
		Robolectric.buildActivity(PartyVideoPlayerActivity.class, new Intent().putExtra("data", video)).setup();
		// Advancing the main looper by 59 minutes simulates viewing just under the 60-minute
		// limit, so the 5-point dialog must not be showing yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
		assertTrue(ShadowDialog.getLatestDialog() == null || !pointsDialog("5"));
		// One more minute plus two seconds brings the total to 60 min 2 s, past the limit with a
		// margin for the timer's own scheduling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(2));
		assertTrue(waitFor(() -> pointsDialog("5")));
	}

	@Test
	public void articleGrantsPointsWhenItsReadingTimeIsReached() {
		ArticleItem article = new ArticleItem();
		article.setId(9201);
		article.setTimeLimit(30);
		article.setContentUrl("about:blank");
		Robolectric.buildActivity(ShowArticleActivity.class, new Intent().putExtra("data", article)).setup();
		// A single step of 30 minutes plus two seconds passes the 30-minute reading limit.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).plusSeconds(2));
		assertTrue(waitFor(() -> pointsDialog("2")));
	}

	@Test
	public void memberFormAsksForTheNameFirst() {
		SubMitPartyInfoActivity a = Robolectric.buildActivity(SubMitPartyInfoActivity.class).setup().get();
		// Nothing has been filled in, so submitting must stop at the first check, the name.
		a.subMitImag.performClick();
		assertEquals("请填写姓名!", ShadowToast.getTextOfLatestToast());
	}
}
