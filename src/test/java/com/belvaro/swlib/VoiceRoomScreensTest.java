/*
 * Tests the voice-room screens under Robolectric against the ApiServer from ScreenTestSupport,
 * which lives for the whole class. Each test uses its own room name, so rows left by earlier tests
 * do not match. Rooms are made and read back over HTTP: room(name, master) posts one and takes the
 * last row of a keyword search, room(name) repeats the search as driver 1001, and serverRoom reads
 * a room's stored record. Tests open a screen with the room bean or ids as extras, click through
 * it, and check the rendered texts, the next started activity or the server state. Server-side
 * changes are polled with waitFor because the screens post on io threads.
 */
package com.belvaro.swlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.belvaro.swlib.bean.GroupListBean;
import com.tools.fkhimlib.R;
import com.belvaro.swlib.ui.ApplyRoomActivity;
import com.belvaro.swlib.ui.CreatRoomActivity;
import com.belvaro.swlib.ui.GroupListActivity;
import com.belvaro.swlib.ui.RoomDetailsActivity;
import com.belvaro.swlib.ui.SearchFriendActivity;
import com.belvaro.swlib.ui.SearchRoomActivity;
import com.belvaro.swlib.bean.FriendsEntity;
import com.belvaro.swlib.ui.ShowUserActivity;
import com.belvaro.swlib.ui.chatting.voip.GroupChatActivity;
import com.belvaro.swlib.ui.chatting.helper.FkhChatHelpActivity;
import com.belvaro.swlib.ui.group.GroupQRInfoActivity;
import com.belvaro.common.views.dialog.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Voice group rooms against the stand-in server: create, list, search, apply, details (dismiss
 * asks first), members, the room QR code and inviting a friend found by phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomScreensTest extends ScreenTestSupport {

	/** A room made on the server by the given master; returned as the list rows carry it. */
	private static GroupListBean room(String name, long master) throws Exception {
		// The JSON is built by concatenation, so name must not contain quotes. introduce is fixed
		// at 成渝线, which the row checks below expect.
		http("POST", "agora/rooms", "{\"roomName\":\"" + name + "\",\"introduce\":\"成渝线\",\"masterUserId\":" + master + "}");
		// Searches by keyword alone and takes the last row as the newest room of that name.
		JsonArray rows = JsonParser.parseString(http("GET", "agora/rooms?keywords=" + java.net.URLEncoder.encode(name, "UTF-8"), null))
				.getAsJsonObject().getAsJsonArray("groupListBeens");
		return new Gson().fromJson(rows.get(rows.size() - 1), GroupListBean.class);
	}

	/** The room as driver 1001 finds it by name. */
	private static GroupListBean room(String name) throws Exception {
		// The same search with userId=1001, so the row carries fields as 1001 sees them, such as
		// the status after a chat starts.
		JsonArray rows = JsonParser.parseString(http("GET", "agora/rooms?userId=1001&keywords=" + java.net.URLEncoder.encode(name, "UTF-8"), null))
				.getAsJsonObject().getAsJsonArray("groupListBeens");
		return new Gson().fromJson(rows.get(rows.size() - 1), GroupListBean.class);
	}

	private static JsonObject serverRoom(String id) throws Exception {
		// Returns the agoraRoom object, the server's own record, in which memberIds is a
		// comma-separated string.
		return JsonParser.parseString(http("GET", "agora/rooms/" + id, null)).getAsJsonObject().getAsJsonObject("agoraRoom");
	}

	@Test
	public void createRoomChecksTheNameThenCreatesIt() throws Exception {
		CreatRoomActivity a = Robolectric.buildActivity(CreatRoomActivity.class, new Intent()).setup().get();
		// The first click has no name, so the screen only toasts and creates nothing.
		a.findViewById(R.id.creatBt).performClick();
		assertEquals("房间名称不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.roomName)).setText("车友一群");
		a.findViewById(R.id.creatBt).performClick();
		// With a name, the screen posts the room and finishes once the server answers.
		assertTrue(waitFor(a::isFinishing));
		assertTrue(http("GET", "agora/rooms?userId=1001", null).contains("车友一群"));
	}

	@Test
	public void groupListShowsMyRoomsReadyToStartAndItsButtonCreatesOne() throws Exception {
		room("车友二群", 1001);
		GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().get();
		// A room of 1001's own shows its name, introduce and the 发起群聊 action in that order.
		assertTrue(waitFor(() -> texts(a).contains("车友二群|成渝线|发起群聊")));
		a.findViewById(R.id.btn_top_right).performClick();
		assertEquals(CreatRoomActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startingAGroupChatMarksTheRoomRunningForItsMembers() throws Exception {
		GroupListBean room = room("车友十二群", 1001);
		// Granted before the screen opens, so starting the chat has RECORD_AUDIO.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
		GroupListActivity a = Robolectric.buildActivity(GroupListActivity.class, new Intent()).setup().get();
		// Waits for the room to appear in the adapter data, then finds its index there.
		assertTrue(waitFor(() -> a.mDatas.stream().anyMatch(r -> r.getId().equals(room.getId()))));
		ListView list = a.xListView;
		int row = 0;
		while (!a.mDatas.get(row).getId().equals(room.getId())) {
			row++;
		}
		// The row view is built from the adapter, with headers counted, rather than found on
		// screen, so a row off screen can still be clicked.
		list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(R.id.doBtn).performClick();
		((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		// Confirming the dialog leads to GroupChatActivity once the start is accepted. peek leaves
		// the Intent in the queue.
		assertTrue(waitFor(() -> {
			Intent next = shadowOf(a).peekNextStartedActivity();
			return next != null && GroupChatActivity.class.getName().equals(next.getComponent().getClassName());
		}));
		// Read back as 1001, the room's status is 2, the same value that the running-chat test
		// sets by PUT.
		assertEquals(2, room("车友十二群").getStatus());
	}

	@Test
	public void searchFindsRoomsByName() throws Exception {
		room("货运三群", 1002);
		SearchRoomActivity a = Robolectric.buildActivity(SearchRoomActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.searchKeyET)).setText("货运三");
		// A room of 1002's shows the 申请加入 action to 1001.
		a.findViewById(R.id.searchBtn).performClick();
		// a room of another driver is one to apply to
		assertTrue(waitFor(() -> texts(a).contains("货运三群|成渝线|申请加入")));
	}

	@Test
	public void searchedRoomWithARunningChatIsJoined() throws Exception {
		GroupListBean room = room("货运八群", 1001);
		// Sets status 2 directly, which the search row shows as 加入群聊.
		http("PUT", "agora/rooms", "{\"id\":\"" + room.getId() + "\",\"userId\":1001,\"status\":2}");
		SearchRoomActivity a = Robolectric.buildActivity(SearchRoomActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.searchKeyET)).setText("货运八");
		a.findViewById(R.id.searchBtn).performClick();
		assertTrue(waitFor(() -> texts(a).contains("货运八群|成渝线|加入群聊")));
		ListView list = a.xListView;
		// The first data row after the headers is the searched room.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.doBtn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
		// The started chat carries enter_type 114. The default of 0 would mean the extra is
		// absent.
		assertEquals(114, next.getIntExtra("enter_type", 0));
	}

	@Test
	public void chatHelpMarksTheTabThatIsOpen() {
		FkhChatHelpActivity a = Robolectric.buildActivity(FkhChatHelpActivity.class, new Intent()).setup().get();
		((android.view.View) a.tv_right_handle.getParent()).performClick();
		// Clicking the right tab's parent shows lin2 and makes lin1 INVISIBLE. The left click
		// below reverses this.
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.lin2).getVisibility());
		assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.lin1).getVisibility());
		((android.view.View) a.tv_left_handle.getParent()).performClick();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.lin1).getVisibility());
		assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.lin2).getVisibility());
	}

	@Test
	public void applyingSendsTheRequestToTheMaster() throws Exception {
		GroupListBean room = room("货运四群", 1002);
		// The room bean goes in as a Serializable extra named data.
		ApplyRoomActivity a = Robolectric.buildActivity(ApplyRoomActivity.class, new Intent().putExtra("data", room)).setup().get();
		assertTrue(texts(a).contains("货运四群"));
		// A room without validation does not ask for 验证信息.
		assertFalse(texts(a).contains("验证信息"));
		a.findViewById(R.id.applyRoom).performClick();
		assertTrue(waitFor(() -> "提交申请成功!".equals(ShadowToast.getTextOfLatestToast())));
		// The request appears in master 1002's messages, carrying the room id.
		assertTrue(http("GET", "agora/messages/1002", null).contains(room.getId()));
	}

	@Test
	public void detailsShowTheRoomAndAskBeforeDismissing() throws Exception {
		GroupListBean room = room("车友五群", 1001);
		// ids lists the members, here only 1001, the master.
		Intent intent = new Intent().putExtra("data", room).putExtra("ids", new ArrayList<>(Arrays.asList(1001L)));
		RoomDetailsActivity a = Robolectric.buildActivity(RoomDetailsActivity.class, intent).setup().get();
		assertTrue(texts(a).contains("车友五群"));
		a.findViewById(R.id.room_dismiss).performClick();
		// Searches all shown dialogs for a showing CustomDialog rather than trusting only the
		// latest one.
		boolean asked = waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomDialog && d.isShowing()));
		assertTrue(asked);
		((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		assertTrue(waitFor(a::isFinishing));
		// Once dismissal is confirmed, the room is gone from 1001's list.
		assertFalse(http("GET", "agora/rooms?userId=1001", null).contains("车友五群"));
	}

	@Test
	public void aValidatedRoomAsksApplicantsForAMessage() throws Exception {
		CreatRoomActivity create = Robolectric.buildActivity(CreatRoomActivity.class, new Intent()).setup().get();
		((EditText) create.findViewById(R.id.roomName)).setText("验证车友群");
		((ToggleButton) create.findViewById(R.id.toggleButton)).setChecked(true);
		// With the toggle checked, the room is created as validated.
		create.findViewById(R.id.creatBt).performClick();
		assertTrue(waitFor(create::isFinishing));
		GroupListBean room = room("验证车友群");
		// Read back through 1001's search, isChecked is true.
		assertTrue(room.isChecked());
		ApplyRoomActivity a = Robolectric.buildActivity(ApplyRoomActivity.class, new Intent().putExtra("data", room)).setup().get();
		// For a validated room, the apply screen asks for 验证信息.
		assertTrue(texts(a).contains("验证信息"));
	}

	@Test
	public void membersAddedFromDetailsJoinTheRoom() throws Exception {
		GroupListBean room = room("车友十三群", 1001);
		Intent intent = new Intent().putExtra("data", room).putExtra("ids", new ArrayList<>(Arrays.asList(1001L)));
		RoomDetailsActivity a = Robolectric.buildActivity(RoomDetailsActivity.class, intent).setup().get();
		a.findViewById(R.id.room_addUserRL).performClick();
		// The add-member click starts a picker for a result, and its Intent is needed to send the
		// result back.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		FriendsEntity friend = new FriendsEntity();
		friend.setFriendId(1002L);
		friend.setChecked(true);
		// Result code 2, with choice_ids holding one checked friend 1002, plays the picker's
		// return. The screen then adds that member.
		shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("choice_ids", new ArrayList<>(Arrays.asList(friend))));
		assertTrue(waitFor(() -> {
			try {
				// memberIds must equal 1001,1002 exactly, so the new member is appended after the
				// master.
				return serverRoom(room.getId()).get("memberIds").getAsString().equals("1001,1002");
			} catch (Exception e) {
				return false;
			}
		}));
	}

	@Test
	public void membersListShowsTheRoomMembers() throws Exception {
		GroupListBean room = room("车友八群", 1001);
		ShowUserActivity a = Robolectric.buildActivity(ShowUserActivity.class, new Intent().putExtra("roomId", room.getId())).setup().get();
		// Polls until 张师傅 appears among the listed members of the room.
		assertTrue(waitFor(() -> texts(a).contains("张师傅")));
	}

	@Test
	public void qrScreenShowsTheRoomName() {
		// Only the name is checked. Room id 77 is passed as a string extra.
		Intent intent = new Intent().putExtra(GroupQRInfoActivity.GROUP_NAME, "车友九群").putExtra(GroupQRInfoActivity.ROOM_ID, "77");
		Activity a = Robolectric.buildActivity(GroupQRInfoActivity.class, intent).setup().get();
		assertTrue(texts(a).contains("车友九群"));
	}

	@Test
	public void searchFriendByPhoneAndReturnTheChoice() {
		// Starts with an empty choice list, size 1 and type 2.
		Intent intent = new Intent().putExtra("choice_ids", new ArrayList<FriendsEntity>()).putExtra("size", 1).putExtra("type", 2);
		SearchFriendActivity a = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
		((EditText) a.findViewById(R.id.keyEt)).setText("13800000002");
		a.findViewById(R.id.searchBtn).performClick();
		ListView list = a.xListView;
		// Waits until the adapter holds rows beyond the headers and footers, meaning a search
		// result has arrived.
		assertTrue(waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
		// Clicking the first result row selects it.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		a.findViewById(R.id.finishTv).performClick();
		// finishTv returns result code 1 with the chosen list under choice_ids. Friend 1002 is the
		// one found by phone.
		assertEquals(1, shadowOf(a).getResultCode());
		List<FriendsEntity> chosen = (List<FriendsEntity>) shadowOf(a).getResultIntent().getSerializableExtra("choice_ids");
		assertEquals(1002L, chosen.get(0).getFriendId());
	}
}
