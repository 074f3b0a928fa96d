/*
 * Tests voice calling under Robolectric, with driver 1001's app on one side and extra
 * AgoraAPIOnlySignal clients built in the same process by phone() on the other. account asks the
 * server for the voice account of a user id, which phone logs in with and which invites carry.
 * voiceLogin logs this app's AgoraManager out and in again and waits for its login callback, so
 * tests that expect incoming signals start from a new session. started peeks at the application's
 * next started activity without removing it. Tests clear that queue first so that only activities
 * started by the signal count.
 */
package com.belvaro.swlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.swlib.ui.chatting.voip.GroupInvisitActivity;
import com.belvaro.swlib.ui.chatting.voip.VoipCallActivity;
import com.belvaro.swlib.ui.popupui.AgoraLogoutActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Voice calls over the in-process signalling stand-in: this phone is driver 1001's app; another client
 * in the process stands for the other phone. A forced logout tells the user why.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallScreensTest extends ScreenTestSupport {

	/** The voice account that the server hands a user, the one that others invite. */
	private static String account(String userId) throws Exception {
		// Parses the account field of the JSON reply. The same user id yields the account that
		// invites from that user carry.
		return JsonParser.parseString(http("GET", "agora/signalingKey/" + userId, null)).getAsJsonObject().get("account").getAsString();
	}

	/** Another phone logged in to the voice service; the list gets the account of each inviter. */
	private static AgoraAPIOnlySignal phone(String userId, List<String> invitedBy) throws Exception {
		// The callback adds the inviting account of each invite this client receives to a list the
		// test thread polls. That is why callers pass copy-on-write lists.
		AgoraAPIOnlySignal phone = new AgoraAPIOnlySignal(RuntimeEnvironment.getApplication(), "stand-in");
		phone.callbackSet(new NativeAgoraAPI.CallBack() {
			@Override
			public void onInviteReceived(String channelID, String account, int uid, String extra) {
				invitedBy.add(account);
			}
		});
		// Logs in with the account the server gave the user id. For 1001 this is a second login of
		// this phone's own account.
		phone.login2("stand-in", account(userId), "key", 0, "", 60, 5);
		return phone;
	}

	/** This phone's voice login, as the app makes it after the IM login. */
	private static void voiceLogin() {
		// A one-element array lets the anonymous callback set the flag that the wait reads.
		boolean[] in = {false};
		AgoraManager.instance.setCallBack(new NativeAgoraAPI.CallBack() {
			@Override
			public void onLoginSuccess(int uid, int fd) {
				in[0] = true;
			}
		});
		// Logging out first makes loginAgora start a new login, whose success the callback above
		// sees.
		AgoraManager.instance.logout();
		AgoraManager.instance.loginAgora();
		assertTrue(waitFor(() -> in[0]));
	}

	private static boolean started(Class<?> screen) {
		// peek, not get, so the queue stays as it is between polls.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		return next != null && screen.getName().equals(next.getComponent().getClassName());
	}

	@Test
	public void callingAFriendRingsTheFriendAndRecordsTheCall() throws Exception {
		List<String> invitedBy = new CopyOnWriteArrayList<>();
		AgoraAPIOnlySignal friend = phone("1002", invitedBy);
		String me = account("1001");
		// account 1_1002 names the friend to call. The name and phone extras go to the call
		// screen.
		Intent intent = new Intent().putExtra("account", "1_1002").putExtra(VoipCallActivity.USER_NAME, "李师傅")
				.putExtra(VoipCallActivity.USER_PHONE, "13800000002");
		Robolectric.buildActivity(VoipCallActivity.class, intent).setup();
		// The friend's client must receive an invite from this phone's account.
		assertTrue(waitFor(() -> invitedBy.contains(me)));
		assertTrue(waitFor(() -> {
			try {
				// The call log of 1002 must record 1001 as the caller. An exception counts as not
				// yet.
				return http("GET", "agora/callLogs/1002", null).contains("\"outUserId\":1001");
			} catch (Exception e) {
				return false;
			}
		}));
		// The extra client logs out so that it does not linger in later tests.
		friend.logout();
	}

	@Test
	public void aRoomsGroupCallInviteOpensTheGroupCallScreen() throws Exception {
		voiceLogin();
		// Creates a room with master 1002 and 1001 as member. The newest room in 1001's list is
		// then taken as this one.
		http("POST", "agora/rooms", "{\"roomName\":\"车友十四群\",\"masterUserId\":1002,\"memberIds\":\"1001\"}");
		JsonArray rooms = JsonParser.parseString(http("GET", "agora/rooms?userId=1001", null)).getAsJsonObject().getAsJsonArray("groupListBeens");
		String channel = rooms.get(rooms.size() - 1).getAsJsonObject().get("channelId").getAsString();
		AgoraAPIOnlySignal master = phone("1002", new CopyOnWriteArrayList<>());
		// Cleared so that only an activity started by the invite can match.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The master invites 1001's account into the room's channel, and the app answers by
		// starting GroupInvisitActivity.
		master.channelInviteUser2(channel, account("1001"), "");
		assertTrue(waitFor(() -> started(GroupInvisitActivity.class)));
		master.logout();
	}

	@Test
	public void voiceLoginOfTheSameAccountElsewhereLogsThisPhoneOut() throws Exception {
		voiceLogin();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// A second login with 1001's account, to which the app reacts by starting
		// AgoraLogoutActivity.
		AgoraAPIOnlySignal otherPhone = phone("1001", new CopyOnWriteArrayList<>());
		assertTrue(waitFor(() -> started(AgoraLogoutActivity.class)));
		otherPhone.logout();
	}

	@Test
	public void forcedOfflineShowsTheNotice() {
		// Opens the notice directly with the IM forced-offline type. The dialog it shows must
		// carry the other-device text.
		Intent intent = new Intent().putExtra(AgoraLogoutActivity.DIALOG_TYPE_MASK, AgoraLogoutActivity.DIALOG_TYPE_IM_FORCE_OFFLINE);
		Robolectric.buildActivity(AgoraLogoutActivity.class, intent).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("您的账号于另一台设备上登录"));
	}
}
