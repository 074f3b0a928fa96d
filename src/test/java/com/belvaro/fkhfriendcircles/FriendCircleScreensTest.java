/*
 * Tests the friends-circle screens and the photo pickers. Circle tests create topics and replies
 * through http as driver 1001 or 1002, then check what the screens list or clear, and read the
 * server back to confirm. Picker tests pass photo lists in the EXTRA_PHOTOS_LIST extra and read
 * the list each picker returns in its result intent. The helpers build a minimal topic, a numbered
 * photo list, and the path list of a result.
 */
package com.belvaro.fkhfriendcircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.view.ViewGroup;

import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.service.CirclesRuntime;
import com.belvaro.fkhfriendcircles.ui.CircleMessageDetailActivity;
import com.belvaro.fkhfriendcircles.ui.MyHomePageActivity;
import com.belvaro.fkhfriendcircles.ui.MyMessageActivity;
import com.belvaro.fkhfriendcircles.ui.OtherHomePageActivity;
import com.belvaro.fkhfriendcircles.ui.PublishDynamics;
import com.belvaro.fkhfriendcircles.ui.photo.MultiPhotoSelelctActivity;
import com.belvaro.fkhfriendcircles.ui.photo.MultiSelectPicActivity;
import com.belvaro.fkhfriendcircles.ui.photo.NetworkPhotoPreviewActivity;
import com.belvaro.fkhfriendcircles.ui.photo.PhotoCheckActivity;
import com.belvaro.fkhfriendcircles.ui.photo.PhotoPreViewActivity;
import com.belvaro.fkhfriendcircles.ui.photo.entity.Photo;
import com.belvaro.swlib.ScreenTestSupport;
import com.tools.permission.PermissionApplyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tools.fkhimlib.ui.ChatHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friends circle against the stand-in server (topic "t1" by driver 1002 in category "c1"), and the
 * photo pickers with the photo lists their callers hand them.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleScreensTest extends ScreenTestSupport {

	/**
	 * Builds a topic that has only an id, an author id and user type 1. That is enough for the
	 * detail screen to fetch the rest.
	 */
	private static SocialTopic topic(String id, long userId) {
		SocialTopic t = new SocialTopic();
		t.setId(id);
		t.setUserId(userId);
		t.setUserType(1);
		return t;
	}

	/**
	 * Photo ids are numbered from 1 in argument order. For example photos("/sdcard/a.jpg",
	 * "/sdcard/b.jpg") gives ids 1 and 2.
	 */
	private static ArrayList<Photo> photos(String... paths) {
		ArrayList<Photo> list = new ArrayList<>();
		for (int i = 0; i < paths.length; i++) {
			list.add(new Photo(i + 1, paths[i]));
		}
		return list;
	}

	/**
	 * Reduces a result to its photo paths so assertions can compare plain string lists in order.
	 */
	private static List<String> paths(Intent result) {
		List<String> out = new ArrayList<>();
		for (Photo p : result.<Photo>getParcelableArrayListExtra("EXTRA_PHOTOS_LIST")) {
			out.add(p.getPath());
		}
		return out;
	}

	@Test
	public void publishPostsTheTopicInTheFirstCategory() throws Exception {
		Category category = new Category();
		category.id = "c1";
		category.name = "路况";
		// The publish screen posts into the first cached category. Clearing the cache and adding
		// only "c1" fixes which category that is.
		CirclesRuntime.mCategoryCache.clear();
		CirclesRuntime.mCategoryCache.add(category);
		PublishDynamics a = Robolectric.buildActivity(PublishDynamics.class).setup().get();
		((EditText) a.findViewById(R.id.et_message_content)).setText("绕城高速东段施工");
		a.findViewById(R.id.btn_top_right).performClick();
		// The screen finishes only after the post succeeds.
		assertTrue(waitFor(a::isFinishing));
		// Reads back the topics of driver 1001 to confirm the post reached the server.
		assertTrue(http("GET", "social/topics/self/1/1001", null).contains("绕城高速东段施工"));
	}

	@Test
	public void messagesListRepliesAndClearAllEmptiesIt() throws Exception {
		// Creates a topic as driver 1001 so there is something to reply to.
		http("POST", "social/topics", "{\"userId\":1001,\"userType\":1,\"content\":\"求成都到重庆回程货\",\"categoryId\":\"c1\"}");
		String id = null;
		// Finds the new topic's id by its content. If several topics match, the last one listed
		// wins.
		for (JsonElement t : JsonParser.parseString(http("GET", "social/topics/self/1/1001", null)).getAsJsonObject().getAsJsonArray("socialTopics")) {
			if (t.getAsJsonObject().get("content").getAsString().equals("求成都到重庆回程货")) {
				id = t.getAsJsonObject().get("id").getAsString();
			}
		}
		// A reply from driver 1002 makes a new message for 1001, which the message screen should
		// list.
		http("POST", "social/topics/reply", "{\"topicId\":\"" + id + "\",\"userId\":1002,\"userType\":1,\"content\":\"我有回程车\"}");
		// the reply is new (unread): the screen marks it read and lists it
		MyMessageActivity a = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		// Waits until the reply is listed and the clear-all button is enabled, because clicking a
		// disabled button would do nothing.
		assertTrue(waitFor(() -> texts(a).contains("我有回程车") && a.findViewById(R.id.btn_top_right).isEnabled()));
		a.findViewById(R.id.btn_top_right).performClick();
		assertTrue(waitFor(() -> !texts(a).contains("我有回程车")));
		// The server's read-message list must no longer hold the reply after the clear.
		assertFalse(http("GET", "social/message/read/1/1001", null).contains("我有回程车"));
	}

	@Test
	public void topicDetailShowsTheTopic() {
		Intent intent = new Intent().putExtra("SocialTopic_bean", topic("t1", 1002));
		CircleMessageDetailActivity a = Robolectric.buildActivity(CircleMessageDetailActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("成渝高速今天很顺")));
	}

	@Test
	public void otherHomePageListsThatDriversTopics() {
		Intent intent = new Intent().putExtra("socialTopicUserId", 1002L).putExtra("socialTopicUserType", 1)
				.putExtra("socialUserNickName", "李师傅").putExtra("socialUserIcon", "");
		OtherHomePageActivity a = Robolectric.buildActivity(OtherHomePageActivity.class, intent).setup().get();
		boolean shown = waitFor(() -> texts(a).contains("成渝高速今天很顺"));
		// The screen text and latest toast are given as the failure message, so a failed load
		// shows what appeared instead.
		assertTrue(texts(a) + ShadowToast.getTextOfLatestToast(), shown);
	}

	@Test
	public void previewDeletesThePhotoShown() {
		// Position 1 opens on the second photo, b, so deleting removes b.
		Intent intent = new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos("/sdcard/a.jpg", "/sdcard/b.jpg"))
				.putExtra("EXTRA_PHOTOS_POSITION", 1);
		PhotoPreViewActivity a = Robolectric.buildActivity(PhotoPreViewActivity.class, intent).setup().get();
		// The top-right button deletes the photo shown. Back then returns the remaining list.
		a.findViewById(R.id.img_top_right).performClick();
		a.findViewById(R.id.btn_back).performClick();
		assertEquals(Arrays.asList("/sdcard/a.jpg"), paths(shadowOf(a).getResultIntent()));
	}

	@Test
	public void checkReturnsOnlyTheSelectedPhotos() {
		ArrayList<Photo> list = photos("/sdcard/a.jpg", "/sdcard/b.jpg");
		// Both photos start selected. Clicking the check box on position 0 unselects a, so only b
		// comes back.
		list.get(0).setSelected(true);
		list.get(1).setSelected(true);
		Intent intent = new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", list).putExtra("EXTRA_PHOTOS_POSITION", 0);
		PhotoCheckActivity a = Robolectric.buildActivity(PhotoCheckActivity.class, intent).setup().get();
		((CheckBox) a.findViewById(R.id.img_top_right)).performClick();
		a.findViewById(R.id.btn_back).performClick();
		assertEquals(Arrays.asList("/sdcard/b.jpg"), paths(shadowOf(a).getResultIntent()));
	}

	@Test
	public void photoGridFinishesWithThePhotosHandedIn() {
		Intent intent = new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos("/sdcard/a.jpg"));
		MultiPhotoSelelctActivity a = Robolectric.buildActivity(MultiPhotoSelelctActivity.class, intent).setup().get();
		// Finishing right away must return the photos handed in, unchanged.
		a.findViewById(R.id.tv_photo_finish).performClick();
		assertEquals(Arrays.asList("/sdcard/a.jpg"), paths(shadowOf(a).getResultIntent()));
	}

	@Test
	public void pickerOpensThePhotoGridWithTheCurrentPhotos() {
		Intent intent = new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos("/sdcard/a.jpg"));
		MultiSelectPicActivity a = Robolectric.buildActivity(MultiSelectPicActivity.class, intent).setup().get();
		a.findViewById(R.id.btn_pick_photo).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MultiPhotoSelelctActivity.class.getName(), next.getComponent().getClassName());
		// The picker forwards its current photo list unchanged to the grid it opens.
		assertEquals(Arrays.asList("/sdcard/a.jpg"), paths(next));
	}

	@Test
	public void networkPreviewCountsPagesAndRefusesToSaveAnUncachedPhoto() {
		// Two addresses are given, opened at position 1.
		Intent intent = new Intent().putStringArrayListExtra(NetworkPhotoPreviewActivity.PARAM_PHOTO_LIST,
				new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")))
				.putExtra(NetworkPhotoPreviewActivity.PARAM_PHOTO_POSITION, 1);
		Activity a = Robolectric.buildActivity(NetworkPhotoPreviewActivity.class, intent).setup().get();
		// The page counter is 1-based, so index 1 of 2 reads "2/2".
		assertTrue(texts(a).contains("2/2"));
		a.findViewById(R.id.btn_top_right).performClick();
		// Neither address was ever loaded, so the save button must report failure with this toast.
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chatHomeCircleEntryOpensMyOwnHomePage() throws Exception {
		// A topic by driver 1001 gives the own home page something to list.
		http("POST", "social/topics", "{\"userId\":1001,\"userType\":1,\"content\":\"今晚住绵阳服务区\",\"categoryId\":\"c1\"}");
		// ARouter keeps the application it was first set up with; each test here has a fresh one
		java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
		routerContext.setAccessible(true);
		// The field is static, so it is set on a null target after its access check is lifted.
		routerContext.set(null, RuntimeEnvironment.getApplication());
		ChatHomeActivity home = Robolectric.buildActivity(ChatHomeActivity.class).setup().get();
		home.findViewById(com.tools.fkhimlib.R.id.main_chatting_circle).performClick();
		// The condition never holds, so this only lets time pass for the routed navigation. Its
		// result is ignored.
		waitFor(() -> false);
		// Routing starts the screen from the application context set above, so the intent is read
		// from the application's shadow.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyHomePageActivity.class.getName(), next.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(MyHomePageActivity.class, next).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("今晚住绵阳服务区")));
	}

	@Test
	public void photosPickedForAPostShowBesideTheAddButton() {
		PublishDynamics a = Robolectric.buildActivity(PublishDynamics.class).setup().get();
		// Permissions are granted before the click, so the add button is expected to go straight
		// to the picker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE");
		a.findViewById(R.id.iv_add_photo).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MultiSelectPicActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Returns one photo as the picker's result, as if the user had chosen it.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("EXTRA_PHOTOS_LIST", photos("/sdcard/a.jpg")));
		ViewGroup photoRow = a.findViewById(R.id.al_average);
		// One photo is placed before the add button, so the row holds two children with the add
		// button at index 1.
		assertEquals(2, photoRow.getChildCount());
		assertEquals(a.findViewById(R.id.iv_add_photo), photoRow.getChildAt(1));
	}

	@Test
	public void takingAPhotoAsksForTheCameraThenOpensIt() {
		// External storage is marked mounted before the screen is built, for the take-photo path.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		MultiSelectPicActivity a = Robolectric.buildActivity(MultiSelectPicActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(PermissionApplyActivity.class.getName(), ask.intent.getComponent().getClassName());
		// Grants exactly the permissions the request asked for, so the permission screen can
		// finish with its result at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.intent.getStringArrayExtra("Permission_Array"));
		PermissionApplyActivity permission = Robolectric.buildActivity(PermissionApplyActivity.class, ask.intent).setup().get();
		// Feeds the permission screen's result code back. Only then is the camera capture intent
		// expected.
		shadowOf(a).receiveResult(ask.intent, shadowOf(permission).getResultCode(), null);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
	}
}
