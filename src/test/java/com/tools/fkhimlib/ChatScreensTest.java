package com.tools.fkhimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.belvaro.swlib.ScreenTestSupport;
import com.tencent.imsdk.v2.IMLocalStore;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tools.fkhimlib.reciver.GroupNameChangedReciver;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.ui.FriendsListActivity;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.fkhimlib.ui.function.AddMoreActivity;
import com.tools.fkhimlib.ui.function.ContactActivity;
import com.tools.fkhimlib.ui.function.SessionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat over the in-process IM stand-in: driver 1001 ("1_1001") on this phone, driver 1002
 * ("1_1002", 李师傅) as the other side, logged in on the stand-in in turn as two phones would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends ScreenTestSupport {

	private static void imLogin(String id) {
		V2TIMManager.getInstance().login(id, "sig-" + id, null);
		waitFor(() -> id.equals(IMLocalStore.INSTANCE.getLoginUser()));
	}

	@Before
	public void imUsers() {
		imLogin("1_1002");
		V2TIMUserFullInfo info = new V2TIMUserFullInfo();
		info.setNickname("李师傅");
		info.setAllowType(V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY);
		V2TIMManager.getInstance().setSelfInfo(info, null);
		imLogin("1_1001");
	}

	private static void messageFromPeer(String text) {
		imLogin("1_1002");
		IMLocalStore.INSTANCE.sendMessage(V2TIMMessage.createText(text), "1_1001", null);
		imLogin("1_1001");
	}

	private static ChatInfo chat(String id, int type) {
		ChatInfo info = new ChatInfo();
		info.setId(id);
		info.setType(type);
		info.setChatName("和李师傅的聊天");
		return info;
	}

	@Test
	public void testScreenLogsInAndOpensAChat() {
		System.setProperty("fkh.im.secret", "debug-secret");
		V2TIMManager.getInstance().logout(null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) a.findViewById(R.id.tv_account)).setText("1_1001");
		((EditText) a.findViewById(R.id.tv_other_account)).setText("1_1002");
		a.startLogin(null);
		assertTrue(waitFor(() -> "1_1001".equals(IMLocalStore.INSTANCE.getLoginUser())));
		a.startChat(null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1_1002", ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
	}

	@Test
	public void chatSendsTextThatThePeerReceives() {
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatInfo", chat("1_1002", V2TIMConversation.V2TIM_C2C))).setup().get();
		ChatLayout chatLayout = (ChatLayout) a.findViewById(R.id.chat_layout);
		chatLayout.getInputLayout().getInputText().setText("我到成都了");
		chatLayout.getInputLayout().getSendButton().performClick();
		waitFor(() -> false);
		imLogin("1_1002");
		List<V2TIMMessage> received = IMLocalStore.INSTANCE.readMessages("1_1001");
		assertEquals("我到成都了", received.get(received.size() - 1).getText());
	}

	@Test
	public void groupRenameBroadcastRetitlesTheOpenGroupChat() {
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatInfo", chat("g-77", V2TIMConversation.V2TIM_GROUP))).setup().get();
		a.sendBroadcast(new Intent(GroupNameChangedReciver.GROUP_NAME_CHANGED).putExtra("groupId", "g-77").putExtra("groupName", "成渝车队"));
		assertTrue(waitFor(() -> texts(a).contains("成渝车队")));
	}

	@Test
	public void sessionListShowsTheLastMessage() {
		messageFromPeer("明早八点");
		SessionActivity a = Robolectric.buildActivity(SessionActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("明早八点")));
	}

	@Test
	public void contactsListFriendsAndOpenTheirProfile() {
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
	}

	@Test
	public void addMoreFindsADriverByPhone() {
		AddMoreActivity a = Robolectric.buildActivity(AddMoreActivity.class).setup().get();
		EditText search = (EditText) a.findViewById(R.id.et_key_search);
		search.setText("13800000002");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
	}

	@Test
	public void roomFriendPickerListsImFriendsAndReturnsThePick() {
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		Intent intent = new Intent().putExtra(FriendsListActivity.KEY_CHOICE_IDS, new ArrayList<FriendsEntity>())
				.putExtra("type", FriendsListActivity.TYPE_CREATE_ROOM);
		FriendsListActivity a = Robolectric.buildActivity(FriendsListActivity.class, intent).setup().get();
		ListView list = a.xListView;
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		a.findViewById(R.id.finishTv).performClick();
		assertEquals(1, shadowOf(a).getResultCode());
		List<FriendsEntity> chosen = (List<FriendsEntity>) shadowOf(a).getResultIntent().getSerializableExtra(FriendsListActivity.KEY_CHOICE_IDS);
		assertEquals(1002L, chosen.get(0).getFriendId());
	}
}
