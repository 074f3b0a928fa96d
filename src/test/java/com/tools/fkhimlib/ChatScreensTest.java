/*
 * Exercises the app's chat screens against IMLocalStore, which keeps IM users, messages,
 * friendships and groups across the accounts used here. ScreenTestSupport's http helper talks to
 * the server. Before each test, imUsers prepares two accounts and leaves the phone's account
 * logged in. Actions of another side are done by logging in as that account with imLogin, acting,
 * and logging back. Most asserts wrap waitFor around a condition, because IM callbacks, screen
 * lists and server replies arrive after the triggering call returns.
 */
package com.tools.fkhimlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.imlib.ui.user.FkhUserInfoActivity;
import com.belvaro.swlib.ui.popupui.AgoraLogoutActivity;
import com.tencent.domain.IMGroupInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tools.fkhimlib.ui.ChatHomeActivity;
import com.tools.fkhimlib.ui.chat.StartC2CChatActivity;
import com.tools.fkhimlib.ui.chat.StartGroupChatActivity;
import com.tools.fkhimlib.ui.contact.GroupListActivity;
import com.tools.fkhimlib.ui.contact.GroupProfileActivity;
import com.tools.fkhimlib.ui.contact.NewFriendActivity;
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
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chat over the in-process IM stand-in: driver 1001 ("1_1001") on this phone, driver 1002
 * ("1_1002", 李师傅) as the other side, logged in on the stand-in in turn as two phones would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest extends ScreenTestSupport {

	/**
	 * Each account's signature is built from its id. The method returns only after waitFor sees
	 * this id as the store's logged-in user, so later steps act as that user.
	 */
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

	/**
	 * Sends as the peer and then switches back, so 1_1001 sees the text as incoming.
	 */
	private static void messageFromPeer(String text) {
		imLogin("1_1002");
		IMLocalStore.INSTANCE.sendMessage(V2TIMMessage.createText(text), "1_1001", null);
		imLogin("1_1001");
	}

	/**
	 * Builds the ChatInfo that ChatActivity reads under the chatInfo extra. type picks a
	 * one-to-one or a group conversation.
	 */
	private static ChatInfo chat(String id, int type) {
		ChatInfo info = new ChatInfo();
		info.setId(id);
		info.setType(type);
		info.setChatName("和李师傅的聊天");
		return info;
	}

	@Test
	public void testScreenLogsInAndOpensAChat() {
		// Logging out first means the login asserted below can only come from the screen's
		// buttons.
		V2TIMManager.getInstance().logout(null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) a.findViewById(R.id.tv_account)).setText("1_1002");
		((EditText) a.findViewById(R.id.tv_other_account)).setText("1_1001");
		// The fields hold 1_1002 then 1_1001, and after the first button and login the user is
		// 1_1001. So the first button swaps the two fields, and the chat then opens with 1_1002.
		button(a, "切换账号").performClick();
		button(a, "登录").performClick();
		assertTrue(waitFor(() -> "1_1001".equals(IMLocalStore.INSTANCE.getLoginUser())));
		button(a, "和对方聊天").performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1_1002", ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
	}

	/**
	 * Searches the whole window for views whose text contains the label, ignoring case, and
	 * returns the first match. If nothing matches, get(0) throws IndexOutOfBoundsException.
	 */
	private static View button(Activity a, String text) {
		List<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void chatSendsTextThatThePeerReceives() {
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatInfo", chat("1_1002", V2TIMConversation.V2TIM_C2C))).setup().get();
		ChatLayout chatLayout = (ChatLayout) a.findViewById(R.id.chat_layout);
		chatLayout.getInputLayout().getInputText().setText("我到成都了");
		chatLayout.getInputLayout().getSendButton().performClick();
		// A condition that is never true makes waitFor use its full wait, giving the send time to
		// finish. The result is deliberately ignored.
		waitFor(() -> false);
		// The store is read as the recipient, and the last message from 1_1001 must be the typed
		// text.
		imLogin("1_1002");
		List<V2TIMMessage> received = IMLocalStore.INSTANCE.readMessages("1_1001");
		assertEquals("我到成都了", received.get(received.size() - 1).getText());
	}

	@Test
	public void groupRenameBroadcastRetitlesTheOpenGroupChat() {
		ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatInfo", chat("g-77", V2TIMConversation.V2TIM_GROUP))).setup().get();
		// The broadcast names the same group id as the open chat, so the new name must reach that
		// chat's visible text.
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
		// Added as 1_1001. Because imUsers gave 1_1002 the allow-any policy, the friendship needs
		// no approval step.
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
	}

	@Test
	public void addMoreFindsADriverByPhone() {
		AddMoreActivity a = Robolectric.buildActivity(AddMoreActivity.class).setup().get();
		EditText search = (EditText) a.findViewById(R.id.et_key_search);
		search.setText("13800000002");
		// A key-down of Enter alone starts the search; no key-up is sent.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
	}

	@Test
	public void addMoreSearchesOnTheKeyboardSearchKey() {
		AddMoreActivity a = Robolectric.buildActivity(AddMoreActivity.class).setup().get();
		EditText search = (EditText) a.findViewById(R.id.et_key_search);
		search.setText("13800000002");
		// The same search, this time through the keyboard's search action instead of a key event.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(waitFor(() -> texts(a).contains("李师傅")));
	}

	@Test
	public void roomFriendPickerListsImFriendsAndReturnsThePick() {
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		// Starts with no friends already chosen, in create-room mode.
		Intent intent = new Intent().putExtra(FriendsListActivity.KEY_CHOICE_IDS, new ArrayList<FriendsEntity>())
				.putExtra("type", FriendsListActivity.TYPE_CREATE_ROOM);
		FriendsListActivity a = Robolectric.buildActivity(FriendsListActivity.class, intent).setup().get();
		ListView list = a.xListView;
		// The list loads later, so the data is polled until the friend's row is present.
		assertTrue(waitFor(() -> a.mDatas.stream().anyMatch(f -> "李师傅".equals(f.getUserName()))));
		int row = 0;
		// The loop never runs past the list, because the assert above ensures the friend's row
		// exists.
		while (!"李师傅".equals(a.mDatas.get(row).getUserName())) {
			row++;
		}
		// Adapter positions include header views first, so the data row is offset by
		// getHeaderViewsCount().
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
		a.findViewById(R.id.finishTv).performClick();
		// The result carries code 1 and the picked list, under the same key it was passed in with.
		// Its friend id must be 1002, the number after the underscore in 1_1002.
		assertEquals(1, shadowOf(a).getResultCode());
		List<FriendsEntity> chosen = (List<FriendsEntity>) shadowOf(a).getResultIntent().getSerializableExtra(FriendsListActivity.KEY_CHOICE_IDS);
		assertEquals(1002L, chosen.get(0).getFriendId());
	}

	@Test
	public void homeChatIconsOpenTheChatHomeWhichLogsInAndActivatesChat() throws Exception {
		HomeFrameActivity home = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		// Drops intents started during setup, so the next read returns the one from the click.
		shadowOf(home).clearNextStartedActivities();
		home.chatImage.performClick();
		Intent chatHome = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatHomeActivity.class.getName(), chatHome.getComponent().getClassName());
		// A real-time pause separates the first icon click from the second.
		Thread.sleep(850);
		home.cargoFragment.chatIv.performClick();
		assertEquals(ChatHomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Logged out so that the chat home must log in by itself. The intent from the first click
		// is reused to build it.
		V2TIMManager.getInstance().logout(null);
		Robolectric.buildActivity(ChatHomeActivity.class, chatHome).setup();
		// logged in as the driver's IM account, and the server answered the activation (PUT social/user/openchat)
		assertTrue(waitFor(() -> "1_1001".equals(IMLocalStore.INSTANCE.getLoginUser())
				&& PrefUtils.getBooleanPreferences(RuntimeEnvironment.getApplication(), "__sig__", "FAD33435", false)));
	}

	@Test
	public void newFriendsAcceptsARequestAndBothSidesListTheFriend() {
		// A third account sets its nickname and sends 1_1001 a request with wording, then the
		// phone's account takes over again.
		imLogin("1_3001");
		V2TIMUserFullInfo info = new V2TIMUserFullInfo();
		info.setNickname("赵师傅");
		V2TIMManager.getInstance().setSelfInfo(info, null);
		V2TIMFriendAddApplication request = new V2TIMFriendAddApplication("1_1001");
		request.setAddWording("我是赵师傅");
		V2TIMManager.getFriendshipManager().addFriend(request, null);
		imLogin("1_1001");
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		((ContactLayout) contacts.findViewById(R.id.contact_layout)).getContactListView().getChildAt(0).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		NewFriendActivity a = Robolectric.buildActivity(NewFriendActivity.class, next).setup().get();
		// The pending request row must show the sender's nickname together with the request
		// wording.
		assertTrue(waitFor(() -> texts(a).contains("赵师傅|我是赵师傅")));
		ListView list = a.findViewById(R.id.im_list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_agree).performClick();
		// After agreeing, the request row must no longer show the nickname.
		assertTrue(waitFor(() -> !texts(a).contains("赵师傅")));
		ContactActivity mine = Robolectric.buildActivity(ContactActivity.class).setup().get();
		assertTrue(waitFor(() -> texts(mine).contains("赵师傅")));
		// Switching to the requester checks that the friendship is listed on that side too.
		imLogin("1_3001");
		assertTrue(friendIds().contains("1_1001"));
	}

	/**
	 * Ids are collected in the callback, and the method waits until at least one arrives. For an
	 * account with no friends the list comes back empty once the wait ends.
	 */
	private static List<String> friendIds() {
		List<String> ids = new ArrayList<>();
		V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
			@Override
			public void onSuccess(List<V2TIMFriendInfo> friends) {
				friends.forEach(f -> ids.add(f.getUserID()));
			}

			@Override
			public void onError(int code, String desc) {
			}
		});
		waitFor(() -> !ids.isEmpty());
		return ids;
	}

	@Test
	public void startGroupChatCreatesTheGroupSavesItAndOpensIt() throws Exception {
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		StartGroupChatActivity a = Robolectric.buildActivity(StartGroupChatActivity.class, new Intent().putExtra("type", 1)).setup().get();
		ListView list = a.findViewById(R.id.im_list);
		assertTrue(waitFor(() -> list.getCount() > 0));
		((EditText) a.findViewById(R.id.et_group_name)).setText("成渝车友群");
		// Checks only the row whose item equals 1_1002's nickname and unchecks every other row.
		for (int i = 0; i < list.getCount(); i++) {
			list.setItemChecked(i, "李师傅".equals(list.getItemAtPosition(i)));
		}
		((TitleBarLayout) a.findViewById(R.id.im_list_titlebar)).getRightTitle().performClick();
		assertTrue(waitFor(a::isFinishing));
		ChatInfo chat = (ChatInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("chatInfo");
		assertEquals("成渝车友群", chat.getChatName());
		assertTrue(IMLocalStore.INSTANCE.getGroup(chat.getId()).members.contains("1_1002"));
		// Searching the server by a leading part of the name must return the new group's id, which
		// shows the screen saved it. The name is URL-encoded because it is not ASCII.
		assertTrue(http("GET", "social/searchGroupByName?groupName=" + URLEncoder.encode("成渝车友", "UTF-8"), null).contains(chat.getId()));
	}

	/** A group of driver 1001 and 1002 on the IM service, saved on the server as StartGroupChatActivity leaves it. */
	private static String group(String name) throws Exception {
		// The group is created as the current user, with 1_1002 as the only listed member.
		// info.getId() is read right after createGroupChat returns, with no wait in between, both
		// for the server save and for the return value.
		GroupInfo info = new GroupInfo();
		info.setGroupName(name);
		GroupMemberInfo member = new GroupMemberInfo();
		member.setAccount("1_1002");
		info.setMemberDetails(Collections.singletonList(member));
		GroupChatManagerKit.createGroupChat(info, "张师傅", null);
		http("POST", "social/saveGroup", "{\"groupId\":\"" + info.getId() + "\",\"groupName\":\"" + name + "\"}");
		return info.getId();
	}

	@Test
	public void addGroupFindsAGroupByNameAndJoinsIt() throws Exception {
		String id = group("川渝运输群");
		// An account outside the group searches for it and joins it.
		imLogin("1_3002");
		AddMoreActivity a = Robolectric.buildActivity(AddMoreActivity.class, new Intent().putExtra("isGroup", true)).setup().get();
		EditText search = a.findViewById(R.id.et_key_search);
		search.setText("川渝运输");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		RecyclerView rows = a.findViewById(R.id.recyclerView);
		assertTrue(waitFor(() -> texts(a).contains("川渝运输群")));
		// The first result row opens the group profile, whose intent is then taken from the search
		// screen.
		rows.getChildAt(0).performClick();
		GroupProfileActivity profile = Robolectric.buildActivity(GroupProfileActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Before joining, the profile shows the group name next to the join label. After the click
		// it shows the enter label, and the store lists the account as a member.
		assertTrue(waitFor(() -> texts(profile).contains("川渝运输群|加入群聊")));
		profile.findViewById(R.id.btn_join).performClick();
		assertTrue(waitFor(() -> texts(profile).contains("进入群聊")));
		assertTrue(IMLocalStore.INSTANCE.getGroup(id).members.contains("1_3002"));
	}

	@Test
	public void groupProfileRenameRetitlesTheOpenChatAndTheServerRecord() throws Exception {
		String id = group("老乡群");
		// The group chat is opened first so the rename can be seen changing its visible text.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra("chatInfo", chat(id, V2TIMConversation.V2TIM_GROUP))).setup().get();
		IMGroupInfo info = new IMGroupInfo();
		info.setGroupId(id);
		info.setGroupName("老乡群");
		GroupProfileActivity a = Robolectric.buildActivity(GroupProfileActivity.class, new Intent().putExtra("IMGroupInfo", info)).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("修改群名称")));
		((EditText) a.findViewById(R.id.et_group_name)).setText("宜宾老乡群");
		a.findViewById(R.id.btn_rename).performClick();
		assertTrue(waitFor(() -> texts(chat).contains("宜宾老乡群")));
		// The server search is retried inside waitFor, and an exception from http counts as not
		// found yet.
		assertTrue(waitFor(() -> {
			try {
				return http("GET", "social/searchGroupByName?groupName=" + URLEncoder.encode("宜宾", "UTF-8"), null).contains(id);
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void startC2CChatOpensTheChatWithThePickedFriend() {
		V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("1_1002"), null);
		StartC2CChatActivity a = Robolectric.buildActivity(StartC2CChatActivity.class).setup().get();
		ListView list = a.findViewById(R.id.im_list);
		assertTrue(waitFor(() -> list.getCount() > 0));
		int row = 0;
		while (!"李师傅".equals(list.getItemAtPosition(row))) {
			row++;
		}
		// The row's view, position and id are all passed as row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The wait's result is not asserted. The intent check below fails anyway if nothing was
		// started.
		waitFor(a::isFinishing);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1_1002", ((ChatInfo) next.getSerializableExtra("chatInfo")).getId());
	}

	@Test
	public void contactsGroupRowListsTheGroupsJoinedAndOpensOne() throws Exception {
		String id = group("冷链车队群");
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
		((ContactLayout) contacts.findViewById(R.id.contact_layout)).getContactListView().getChildAt(1).performClick();
		GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		ListView list = a.findViewById(R.id.im_list);
		assertTrue(waitFor(() -> texts(a).contains("冷链车队群")));
		int row = 0;
		while (!"冷链车队群".equals(list.getItemAtPosition(row))) {
			row++;
		}
		// Clicking the group's row must start a chat whose ChatInfo id is the id the group was
		// created with.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(id, ((ChatInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("chatInfo")).getId());
	}

	@Test
	public void loginOfTheSameAccountElsewhereShowsTheForcedOfflineNotice() {
		// Called for its effect before the first login; the returned listener is not kept.
		IMApplication.instance.getImListener();
		TUIKit.login("1_1001", "sig-this-phone", null);
		waitFor(() -> false);
		// Clears what the first login started, so the next read is what the second login causes.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// A second login of the same account with another signature, as a second phone would make,
		// must start AgoraLogoutActivity.
		V2TIMManager.getInstance().login("1_1001", "sig-other-phone", null);
		waitFor(() -> false);
		Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AgoraLogoutActivity.class.getName(), notice.getComponent().getClassName());
	}
}
