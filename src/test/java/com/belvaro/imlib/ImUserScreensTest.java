/*
 * Tests the IM-side screens: driver and freight department profiles, the IM user profile with its
 * friend request, the chat helper's join requests and call history, and the nearby-users page.
 * Data is seeded through http, and two drivers take turns logging in to IM so one can send a
 * request and the other receive it. Helpers create applied rooms, host a lone fragment, and press
 * the confirm button of the two dialog kinds.
 */
package com.belvaro.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.support.v4.app.FragmentActivity;

import com.belvaro.imlib.ui.NearbyUserActivity;
import com.belvaro.imlib.ui.helper.FkhChatHelpActivity;
import com.belvaro.imlib.ui.user.DriverInfoActivity;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.belvaro.imlib.ui.user.FreightDeptInfoActivity;
import com.belvaro.swlib.ScreenTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tools.permission.PermissionApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profiles of drivers, freight departments and IM users, and the chat helper page (group notices and
 * call history) against the stand-in server and the in-process IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUserScreensTest extends ScreenTestSupport {

	/** The other phone: driver 1002 logs in to IM once with a nickname; then driver 1001 logs in. */
	static void imUsers() {
		// Login order matters: the nickname is set while 1002 is logged in, so it lands on 1002's
		// profile before 1001 logs in.
		V2TIMManager im = V2TIMManager.getInstance();
		im.login("1_1002", "sig-1002", null);
		V2TIMUserFullInfo info = new V2TIMUserFullInfo();
		info.setNickname("李师傅");
		im.setSelfInfo(info, null);
		im.login("1_1001", "sig-1001", null);
		// Its result is ignored. It only holds the test until the login switch to 1001 is visible.
		waitFor(() -> "1_1001".equals(IMLocalStore.INSTANCE.getLoginUser()));
	}

	@Test
	public void driverProfileShowsTheDriverAndCar() {
		Intent intent = new Intent().putExtra("friendId", 1002L);
		DriverInfoActivity a = Robolectric.buildActivity(DriverInfoActivity.class, intent).setup().get();
		// Both the driver's name and the plate must appear, so driver and car details must both
		// have loaded.
		assertTrue(waitFor(() -> texts(a).contains("李师傅") && texts(a).contains("川B67890")));
	}

	@Test
	public void freightDeptProfileShowsTheDept() {
		Intent intent = new Intent().putExtra("friendId", 301L);
		FreightDeptInfoActivity a = Robolectric.buildActivity(FreightDeptInfoActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("成都东站货运部") && texts(a).contains("王经理")));
	}

	@Test
	public void strangerProfileSendsAFriendRequestTheOtherSideReceives() {
		imUsers();
		Intent intent = new Intent().putExtra(FkhUserInfoActivity.KEY_IM_ID, "1_1002");
		FkhUserInfoActivity a = Robolectric.buildActivity(FkhUserInfoActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
		// Sends a friend request to 1002 as the logged-in driver 1001.
		a.findViewById(com.tools.fkhimlib.R.id.function_add_to_contact).performClick();
		// The condition never holds, so this is only a pause for the request to be sent.
		waitFor(() -> false);
		V2TIMManager.getInstance().login("1_1002", "sig-1002", null);
		waitFor(() -> "1_1002".equals(IMLocalStore.INSTANCE.getLoginUser()));
		// Switching the login to 1002 must show exactly one pending application, the one just
		// sent.
		assertEquals(1, IMLocalStore.INSTANCE.pendingApplicationCount());
	}

	@Test
	public void chatHelpListsJoinRequestsAndCallHistory() throws Exception {
		http("POST", "agora/rooms", "{\"roomName\":\"车友十群\",\"masterUserId\":1001}");
		JsonArray rooms = JsonParser.parseString(http("GET", "agora/rooms?userId=1001", null)).getAsJsonObject().getAsJsonArray("groupListBeens");
		// The test takes the last room in the list as the one just created.
		String roomId = rooms.get(rooms.size() - 1).getAsJsonObject().get("id").getAsString();
		http("PUT", "agora/rooms/" + roomId + "/member/1002", "{\"message\":\"我是李师傅\"}");
		http("POST", "agora/callLogs", "{\"outUserId\":1002,\"inUserId\":1001,\"outUserName\":\"李师傅\",\"inUserName\":\"张师傅\",\"talkTime\":\"00:01:05\"}");
		FkhChatHelpActivity a = Robolectric.buildActivity(FkhChatHelpActivity.class, new Intent()).setup().get();
		boolean shown = waitFor(() -> texts(a.leftFragment.getView()).contains("我是李师傅"));
		assertTrue(texts(a), shown);
		// Both the tab state and the pager are moved to page 1. The second fragment is then
		// checked, since its view may not exist before it is shown.
		a.setPagerSelected(1);
		a.viewpager.setCurrentItem(1);
		assertTrue(waitFor(() -> a.rightFragment.getView() != null && texts(a.rightFragment.getView()).contains("李师傅")));
	}

	/**
	 * Hosts a lone fragment in a plain activity and returns its text once the expected string
	 * appears. If it never appears, the current text is still returned, for the caller's
	 * assertion.
	 */
	private static String hostAndRead(android.support.v4.app.Fragment fragment, String expected) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its view exists for the first poll.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		waitFor(() -> fragment.getView() != null && texts(fragment.getView()).contains(expected));
		return texts(fragment.getView());
	}

	@Test
	public void imGroupNoticeTabListsJoinRequests() throws Exception {
		http("POST", "agora/rooms", "{\"roomName\":\"车友十一群\",\"masterUserId\":1001}");
		JsonArray rooms = JsonParser.parseString(http("GET", "agora/rooms?userId=1001", null)).getAsJsonObject().getAsJsonArray("groupListBeens");
		String roomId = rooms.get(rooms.size() - 1).getAsJsonObject().get("id").getAsString();
		http("PUT", "agora/rooms/" + roomId + "/member/1002", "{\"message\":\"想进十一群\"}");
		assertTrue(hostAndRead(new com.belvaro.imlib.ui.helper.GroupNotifyFragment(), "想进十一群").contains("想进十一群"));
	}

	@Test
	public void imCallHistoryTabListsCalls() throws Exception {
		http("POST", "agora/callLogs", "{\"outUserId\":1001,\"inUserId\":1002,\"outUserName\":\"张师傅\",\"inUserName\":\"王师傅\",\"talkTime\":\"00:00:30\"}");
		assertTrue(hostAndRead(new com.belvaro.imlib.ui.helper.AgoraChattingFragment(), "王师傅").contains("王师傅"));
	}

	@Test
	public void imCallHistoryNamesTheOtherSideOfAMissedCall() throws Exception {
		// An empty talk time marks a call that was not answered. The list must still name the
		// other side.
		http("POST", "agora/callLogs", "{\"outUserId\":1001,\"inUserId\":1002,\"outUserName\":\"张师傅\",\"inUserName\":\"赵师傅\",\"talkTime\":\"\"}");
		assertTrue(hostAndRead(new com.belvaro.imlib.ui.helper.AgoraChattingFragment(), "赵师傅").contains("赵师傅"));
	}

	/** A room of driver 1001 to which driver 1002 has applied with the given words; returns the room id. */
	private static String appliedRoom(String name, String words) throws Exception {
		http("POST", "agora/rooms", "{\"roomName\":\"" + name + "\",\"masterUserId\":1001}");
		JsonArray rooms = JsonParser.parseString(http("GET", "agora/rooms?userId=1001", null)).getAsJsonObject().getAsJsonArray("groupListBeens");
		// Takes the last room listed as the one just created, then makes driver 1002 apply to it
		// with the given words.
		String roomId = rooms.get(rooms.size() - 1).getAsJsonObject().get("id").getAsString();
		http("PUT", "agora/rooms/" + roomId + "/member/1002", "{\"message\":\"" + words + "\"}");
		return roomId;
	}

	/** Presses the right (confirm) button of the latest dialog of the voice screens. */
	private static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Voice screens use a dialog whose confirm view has the id rightTv, found on the latest
		// dialog.
		d.findViewById(com.tools.fkhimlib.R.id.rightTv).performClick();
	}

	@Test
	public void chatHelpAgreesToAJoinRequest() throws Exception {
		String roomId = appliedRoom("车友十五群", "我是李师傅想进群");
		FkhChatHelpActivity a = Robolectric.buildActivity(FkhChatHelpActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(a.leftFragment.getView()).contains("我是李师傅想进群|")));
		ListView list = a.leftFragment.xListView;
		int row = 0;
		// Scans the notice list for the row of this room. If it is missing, get() throws
		// IndexOutOfBoundsException.
		while (!a.leftFragment.mDatas.get(row).getRoomId().equals(roomId)) {
			row++;
		}
		// Builds that row's view at its list position after any headers and presses its status
		// button to agree.
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(com.tools.fkhimlib.R.id.btn_status).performClick();
		confirm();
		assertTrue(waitFor(() -> {
			try {
				// Membership must list both drivers. An error from http counts as not yet, so
				// polling goes on.
				return http("GET", "agora/rooms/" + roomId, null).contains("\"memberIds\":\"1001,1002\"");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void chatHelpClearButtonEmptiesTheNoticesAndTheCallHistory() throws Exception {
		appliedRoom("车友十六群", "想进十六群");
		http("POST", "agora/callLogs", "{\"outUserId\":1002,\"inUserId\":1001,\"outUserName\":\"孙师傅\",\"inUserName\":\"张师傅\",\"talkTime\":\"00:02:00\"}");
		FkhChatHelpActivity a = Robolectric.buildActivity(FkhChatHelpActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(a.leftFragment.getView()).contains("想进十六群")));
		// The top-right clear button acts on the page currently shown, first the notices and later
		// the call history.
		a.findViewById(com.tools.fkhimlib.R.id.btn_top_right).performClick();
		confirmLatestDialog();
		assertTrue(waitFor(() -> a.leftFragment.mDatas.isEmpty()));
		// The server's messages for 1001 must no longer hold the request.
		assertFalse(http("GET", "agora/messages/1001", null).contains("想进十六群"));
		a.setPagerSelected(1);
		a.viewpager.setCurrentItem(1);
		assertTrue(waitFor(() -> a.rightFragment.getView() != null && texts(a.rightFragment.getView()).contains("孙师傅")));
		a.findViewById(com.tools.fkhimlib.R.id.btn_top_right).performClick();
		confirmLatestDialog();
		assertTrue(waitFor(() -> {
			try {
				// The call history is cleared on the server too. A failing request counts as not
				// yet done.
				return !http("GET", "agora/callLogs/1001", null).contains("孙师傅");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	/**
	 * Presses the right button of the latest dialog, which must be a CustomDialog or the cast
	 * fails.
	 */
	private static void confirmLatestDialog() {
		((com.belvaro.common.views.dialog.CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
	}

	@Test
	public void nearbyUsersAskForLocationThenLoadFromTheLocatedPlace() {
		// These properties give the located province and city that the page is expected to use.
		// They are cleared in finally so no later test sees them.
		System.setProperty("fkh.location.province", "四川省");
		System.setProperty("fkh.location.city", "成都市");
		try {
			NearbyUserActivity a = Robolectric.buildActivity(NearbyUserActivity.class).setup().get();
			ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(PermissionApplyActivity.class.getName(), ask.intent.getComponent().getClassName());
			// Fine location must be the first permission requested.
			assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, ask.intent.getStringArrayExtra("Permission_Array")[0]);
			// the user allows location (the system grants the whole location group)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
					android.Manifest.permission.ACCESS_COARSE_LOCATION);
			PermissionApplyActivity permission = Robolectric.buildActivity(PermissionApplyActivity.class, ask.intent).setup().get();
			// With the permissions already granted, the permission screen finishes during setup.
			assertTrue(permission.isFinishing());
			shadowOf(a).receiveResult(ask.intent, shadowOf(permission).getResultCode(), null);
			// located, then the server was asked with the converted position (no driver has a GPS track here)
			assertTrue(waitFor(() -> "搜索不到记录".equals(ShadowToast.getTextOfLatestToast())));
			// Locating must also store the located city on the application.
			assertEquals("成都市", ((com.belvaro.driver.service.FkhApplication) RuntimeEnvironment.getApplication()).getCurrentCity());
		} finally {
			System.clearProperty("fkh.location.province");
			System.clearProperty("fkh.location.city");
		}
	}
}
