/*
 * Exercises the red-packet and gift screens under Robolectric against the ApiServer held by
 * ScreenTestSupport, restarted before every test so accepted packets and daily counts start over.
 * openPacket opens a packet screen from the gift list and keeps its controller in packetController
 * so that a test can recreate it. shake then taps the hand and advances the main looper past the
 * animation. Tests seed server state through http or acceptPacket and use waitFor until the io
 * threads and the looper bring the expected dialog or text. The 850 ms sleeps keep each tap
 * outside the app's 800 ms repeat-tap window.
 */
package com.belvaro.redpacketlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.views.dialog.CustomDialog;
import com.belvaro.driver.ui.tools.DiscoverActivity;
import com.belvaro.redpacketlib.dialog.CouponDialog;
import com.belvaro.redpacketlib.dialog.RedPacketDialog;
import com.belvaro.redpacketlib.dialog.RedPacketUnOpenedDialog;
import com.belvaro.redpacketlib.entity.RedPacketEntity;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.belvaro.redpacketlib.ui.GetGiftListActivity;
import com.belvaro.redpacketlib.ui.MyGiftListActivity;
import com.belvaro.redpacketlib.ui.MyRedPacketHistoryActivity;
import com.belvaro.redpacketlib.ui.RedPacketActivity;
import com.belvaro.redpacketlib.ui.RedPacketDetailActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Red packets and gifts against the stand-in server (packet 5501 "安全行车红包", packet 5502 a coupon of
 * 路畅汽修; driver 1001 has three daily small-cash packets), each test on a fresh server.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest extends ScreenTestSupport {

	/**
	 * Short access to the list view of the refresh-list screens used here.
	 */
	private static ListView list(RefreshListRetrofitActivity<?, ?, ?> a) {
		return a.xListView;
	}

	@Before
	public void freshServer() throws Exception {
		// Stops the server that startServer made for the class and starts another, so each test
		// method sees fresh data rather than only each class.
		stopServer();
		startServer();
	}

	/** The packet screen that openPacket opened last. */
	private static ActivityController<RedPacketActivity> packetController;

	/** Opens a packet from the list of red packet activities, as the user does. */
	private static RedPacketActivity openPacket(int row) {
		// The list is built fresh, and the wait lasts until the requested row, counted after the
		// header views, is laid out with its clickable area.
		GetGiftListActivity a = Robolectric.buildActivity(GetGiftListActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> list(a).getChildCount() > list(a).getHeaderViewsCount() + row
				&& list(a).getChildAt(list(a).getHeaderViewsCount() + row).findViewById(R.id.ll_exchange_parent) != null));
		// Clicking that area starts RedPacketActivity, and its Intent carrying the row's packet is
		// read from the list screen's queue.
		list(a).getChildAt(list(a).getHeaderViewsCount() + row).findViewById(R.id.ll_exchange_parent).performClick();
		// The controller is kept in packetController so that shakenPacketStillOpensAfterRotation
		// can recreate this same screen.
		packetController = Robolectric.buildActivity(RedPacketActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		RedPacketActivity packet = packetController.get();
		// Waits until needGetDetail turns true before the screen is handed to a test.
		assertTrue(waitFor(() -> packet.needGetDetail));
		return packet;
	}

	/** Taps the hand, which shakes for 1.5 s, asks for a packet and takes shakes again 0.5 s later. */
	private static void shake(RedPacketActivity a) throws InterruptedException {
		// Keeps this tap outside the repeat-tap window counted from the previous tap, which is the
		// row click or a dialog button.
		Thread.sleep(850);
		a.findViewById(R.id.iv_red_packet_hand_normal).performClick();
		// 2100 ms of looper time covers the 1500 ms shake and the 500 ms after it, with 100 ms to
		// spare, so the packet request has been made when shake returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
	}

	@Test
	public void shakenPacketOpensWithItsMoney() throws Exception {
		RedPacketActivity a = openPacket(0);
		shake(a);
		// The unopened dialog appears once the server answers the shake's request.
		assertTrue(waitFor(() -> a.unOpenedDialog.getView() != null));
		Thread.sleep(850);
		// btn_redpacket_done opens the packet. The dialog that follows must show the money that
		// the shake's log recorded, followed by 元.
		a.unOpenedDialog.getView().findViewById(R.id.btn_redpacket_done).performClick();
		assertTrue(waitFor(() -> a.redPacketDialog.getView() != null
				&& texts(a.redPacketDialog.getView()).contains(a.redPacketLog.getMoney() + "元")));
	}

	@Test
	public void shakenPacketStillOpensAfterRotation() throws Exception {
		RedPacketActivity a = openPacket(0);
		shake(a);
		assertTrue(waitFor(() -> a.unOpenedDialog.getView() != null));
		// The amount is read before recreate, because b is a new instance and the check must use
		// the amount from the first shake.
		String money = a.redPacketLog.getMoney() + "元";
		// recreate rebuilds the activity as a rotation does. b must then show its own unopened
		// dialog, which proves the state survives the rebuild.
		RedPacketActivity b = packetController.recreate().get();
		assertTrue(waitFor(() -> b.unOpenedDialog != null && b.unOpenedDialog.getView() != null));
		Thread.sleep(850);
		b.unOpenedDialog.getView().findViewById(R.id.btn_redpacket_done).performClick();
		assertTrue(waitFor(() -> b.redPacketDialog.getView() != null
				&& texts(b.redPacketDialog.getView()).contains(money)));
	}

	@Test
	public void secondShakeIsRefusedInTheDialog() throws Exception {
		RedPacketActivity a = openPacket(0);
		shake(a);
		assertTrue(waitFor(() -> a.unOpenedDialog.getView() != null));
		Thread.sleep(850);
		// Closes the dialog without opening the packet. idle lets the dismissal run before the
		// second shake.
		a.unOpenedDialog.getView().findViewById(R.id.iv_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shake(a);
		// The second shake is refused, and the refusal appears as text in the packet dialog in
		// place of money.
		assertTrue(waitFor(() -> a.redPacketDialog.getView() != null
				&& texts(a.redPacketDialog.getView()).contains("您已领取过该红包")));
	}

	@Test
	public void couponPacketShowsTheCouponAndShares() throws Exception {
		// Row 1 is packet 5502, the coupon, so the shake brings the coupon dialog instead of the
		// unopened one.
		RedPacketActivity a = openPacket(1);
		shake(a);
		assertTrue(waitFor(() -> a.couponDialog.getView() != null));
		assertTrue(texts(a.couponDialog.getView()).contains("保养立减50元"));
		Thread.sleep(850);
		a.couponDialog.getView().findViewById(R.id.btn_share).performClick();
		// The assertion expects the share flow to end in the 分享已取消 toast.
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
	}

	/** Accepts packet 5501 for driver 1001 the way RedPacketActivity's shake does. */
	private static void acceptPacket() throws Exception {
		// The base URL comes from the property that startServer sets, so it points at the server
		// restarted for this test.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fkh.api.base")
				+ "adredeles/accept/new/5501/1001").openConnection();
		// Only the status is checked. The body is closed unread so the connection is released.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@Test
	public void giftListShowsActivitiesAndOpensARunningOne() {
		GetGiftListActivity a = Robolectric.buildActivity(GetGiftListActivity.class, new Intent()).setup().get();
		// The result is held rather than asserted at once, so a failure message can include the
		// texts and the adapter and child counts.
		boolean shown = waitFor(() -> texts(a).contains("安全行车红包"));
		assertTrue(texts(a) + " n=" + list(a).getAdapter().getCount() + " c=" + list(a).getChildCount(), shown);
		ListView list = list(a);
		// The first row after the headers is packet 5501, as the id check below confirms.
		View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.ll_exchange_parent).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RedPacketActivity.class.getName(), next.getComponent().getClassName());
		// The packet travels as a Serializable extra under the key GetGiftItemEntity.
		assertEquals(Long.valueOf(5501L), ((RedPacketEntity) next.getSerializableExtra("GetGiftItemEntity")).getId());
	}

	@Test
	public void packetHistoryOpensTheAcceptedPacket() throws Exception {
		// The history lists only packets already accepted, so the accept comes first.
		acceptPacket();
		MyRedPacketHistoryActivity a = Robolectric.buildActivity(MyRedPacketHistoryActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("安全行车红包")));
		View open = a.findViewById(R.id.tv_open_red_packet);
		assertEquals(View.VISIBLE, open.getVisibility());
		open.performClick();
		assertTrue(waitFor(() -> a.redPacketDialog.getView() != null && texts(a.redPacketDialog.getView()).contains("元")));
		// After opening, the open link becomes INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_open_red_packet).getVisibility());
	}

	@Test
	public void packetDetailListsReceiversOfThePacket() throws Exception {
		acceptPacket();
		// key_packet_id is a long extra, and 5501 is the packet accepted above.
		Intent intent = new Intent().putExtra("key_packet_id", 5501L);
		RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
		// The receiver's phone number is shown masked.
		assertTrue(waitFor(() -> texts(a).contains("138****0001")));
	}

	@Test
	public void dailyGiftOpensAPacketThatItsHistoryLists() {
		DailyGiftActivity a = Robolectric.buildActivity(DailyGiftActivity.class, new Intent()).setup().get();
		TextView remaining = (TextView) a.findViewById(R.id.tv_red_packet_unopen_remaining_time);
		// A fresh server gives driver 1001 three unopened daily packets, so the count starts at 3.
		assertTrue(waitFor(() -> "3".equals(remaining.getText().toString())));
		// Calls the click handler directly with a null view instead of clicking.
		a.onUnOpenRedPacketClick(null);
		TextView money = (TextView) a.findViewById(R.id.tv_red_packet_open_money);
		// Opening one packet lowers the count from 3 to 2 and fills the money text.
		assertTrue(waitFor(() -> "2".equals(remaining.getText().toString()) && money.getText().length() > 0));
		a.findViewById(R.id.btn_red_packet_history).performClick();
		// The history screen is built from the Intent that the history button started.
		MyGiftListActivity history = Robolectric.buildActivity(MyGiftListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(waitFor(() -> texts(history).contains("每日红包")));
	}

	@Test
	public void dailyPacketPastTodaysCountAlertsAndClosesTheScreen() throws Exception {
		// Three GETs use up the day's three packets on the server before the screen loads, so the
		// count reads 0.
		for (int i = 0; i < 3; i++) {
			http("GET", "smallcash/get/1001", null); // today's three packets, opened earlier
		}
		// Entered from DiscoverActivity as a user does, so the daily screen is started by its own
		// Intent.
		DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
		discover.findViewById(R.id.ll_discover_daily_redpacket).performClick();
		DailyGiftActivity a = Robolectric.buildActivity(DailyGiftActivity.class, shadowOf(discover).getNextStartedActivity()).setup().get();
		TextView remaining = (TextView) a.findViewById(R.id.tv_red_packet_unopen_remaining_time);
		assertTrue(waitFor(() -> "0".equals(remaining.getText().toString())));
		Thread.sleep(850); // the tap on 每日红包 counts as the last tap
		a.findViewById(R.id.ll_daily_gift_red_packet_unopen).performClick();
		// Waits for a CustomDialog whose window shows 今日红包已领完.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("今日红包已领完")));
		((CustomDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
		// The dialog's right button closes the screen at once, so this checks without waiting.
		assertTrue(a.isFinishing());
	}

	@Test
	public void dialogsShowTheirArguments() {
		// A bare FragmentActivity hosts the three dialogs so that they show without any packet
		// screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CouponDialog coupon = CouponDialog.getInstance();
		coupon.showDialog(host.getSupportFragmentManager(), "coupon", "保养立减50元", "路畅汽修", "2027-12-31", 1);
		RedPacketDialog packet = RedPacketDialog.getInstence();
		Bundle args = new Bundle();
		args.putBoolean("succeed", true);
		args.putString("companyNameF", "成都东站货运部");
		args.putString("money", "1.23");
		// RedPacketDialog takes its values from arguments: succeed, companyNameF and money. The
		// check below expects money shown as 1.23元.
		packet.setArguments(args);
		packet.show(host.getSupportFragmentManager(), "packet");
		AtomicBoolean opened = new AtomicBoolean();
		RedPacketUnOpenedDialog unopened = RedPacketUnOpenedDialog.getInstence("路畅汽修");
		unopened.setOnclickListener(v -> opened.set(true));
		unopened.show(host.getSupportFragmentManager(), "unopened");
		// Waiting for the last dialog shown lets the fragment transactions run before all three
		// are read.
		waitFor(() -> unopened.getView() != null);
		String shown = texts(coupon.getView()) + texts(packet.getView()) + texts(unopened.getView());
		assertTrue(shown, shown.contains("保养立减50元") && shown.contains("1.23元") && shown.contains("路畅汽修"));
		unopened.getView().findViewById(R.id.btn_redpacket_done).performClick();
		// The done button calls the listener set with setOnclickListener.
		assertTrue(opened.get());
	}
}
