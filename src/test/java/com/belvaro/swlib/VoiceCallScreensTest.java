package com.belvaro.swlib;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.belvaro.swlib.ui.chatting.voip.VoipCallActivity;
import com.belvaro.swlib.ui.popupui.AgoraLogoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Voice calls: calling a friend records the call on the server; a forced logout tells the user why. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallScreensTest extends ScreenTestSupport {

	@Test
	public void callingAFriendRecordsTheCallForBothSides() throws Exception {
		Intent intent = new Intent().putExtra("account", "1_1002").putExtra(VoipCallActivity.USER_NAME, "李师傅")
				.putExtra(VoipCallActivity.USER_PHONE, "13800000002");
		Robolectric.buildActivity(VoipCallActivity.class, intent).setup();
		assertTrue(waitFor(() -> {
			try {
				return http("GET", "agora/callLogs/1002", null).contains("\"outUserId\":1001");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void forcedOfflineShowsTheNotice() {
		Intent intent = new Intent().putExtra(AgoraLogoutActivity.DIALOG_TYPE_MASK, AgoraLogoutActivity.DIALOG_TYPE_IM_FORCE_OFFLINE);
		Robolectric.buildActivity(AgoraLogoutActivity.class, intent).setup();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("您的账号于另一台设备上登录"));
	}
}
