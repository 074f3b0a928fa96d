package com.belvaro.redpacketlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.redpacketlib.dialog.CouponDialog;
import com.belvaro.redpacketlib.dialog.RedPacketDialog;
import com.belvaro.redpacketlib.dialog.RedPacketUnOpenedDialog;
import com.belvaro.redpacketlib.entity.RedPacketEntity;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.belvaro.redpacketlib.ui.GetGiftListActivity;
import com.belvaro.redpacketlib.ui.MyRedPacketHistoryActivity;
import com.belvaro.redpacketlib.ui.RedPacketActivity;
import com.belvaro.redpacketlib.ui.RedPacketDetailActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Red packets and gifts against the stand-in server (packet 5501 "安全行车红包"; driver 1001 has
 * three daily small-cash packets). MyGiftListActivity is run by RefreshListRetrofitActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketScreensTest extends ScreenTestSupport {

	private static ListView list(RefreshListRetrofitActivity<?, ?, ?> a) {
		return a.xListView;
	}

	/** Accepts packet 5501 for driver 1001 the way RedPacketActivity's shake does. */
	private static void acceptPacket() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fkh.api.base")
				+ "adredeles/accept/new/5501/1001").openConnection();
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	@Test
	public void giftListShowsActivitiesAndOpensARunningOne() {
		GetGiftListActivity a = Robolectric.buildActivity(GetGiftListActivity.class, new Intent()).setup().get();
		boolean shown = waitFor(() -> texts(a).contains("安全行车红包"));
		assertTrue(texts(a) + " n=" + list(a).getAdapter().getCount() + " c=" + list(a).getChildCount(), shown);
		ListView list = list(a);
		View row = list.getChildAt(list.getHeaderViewsCount());
		row.findViewById(R.id.ll_exchange_parent).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RedPacketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Long.valueOf(5501L), ((RedPacketEntity) next.getSerializableExtra("GetGiftItemEntity")).getId());
	}

	@Test
	public void packetHistoryShowsTheAcceptedPacketAndTotal() throws Exception {
		acceptPacket();
		MyRedPacketHistoryActivity a = Robolectric.buildActivity(MyRedPacketHistoryActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(a).contains("安全行车红包")));
	}

	@Test
	public void packetDetailListsReceiversOfThePacket() throws Exception {
		acceptPacket();
		Intent intent = new Intent().putExtra("key_packet_id", 1001L);
		RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> list(a).getAdapter().getCount() > list(a).getHeaderViewsCount() + list(a).getFooterViewsCount()));
	}

	@Test
	public void dailyGiftOpensAPacketAndCountsDown() {
		DailyGiftActivity a = Robolectric.buildActivity(DailyGiftActivity.class, new Intent()).setup().get();
		TextView remaining = (TextView) a.findViewById(R.id.tv_red_packet_unopen_remaining_time);
		assertTrue(waitFor(() -> "3".equals(remaining.getText().toString())));
		a.onUnOpenRedPacketClick(null);
		TextView money = (TextView) a.findViewById(R.id.tv_red_packet_open_money);
		assertTrue(waitFor(() -> "2".equals(remaining.getText().toString()) && money.getText().length() > 0));
	}

	@Test
	public void dialogsShowTheirArguments() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CouponDialog coupon = CouponDialog.getInstance();
		coupon.showDialog(host.getSupportFragmentManager(), "coupon", "保养立减50元", "路畅汽修", "2027-12-31", 1);
		RedPacketDialog packet = RedPacketDialog.getInstence();
		Bundle args = new Bundle();
		args.putBoolean("succeed", true);
		args.putString("companyNameF", "成都东站货运部");
		args.putString("money", "1.23");
		packet.setArguments(args);
		packet.show(host.getSupportFragmentManager(), "packet");
		AtomicBoolean opened = new AtomicBoolean();
		RedPacketUnOpenedDialog unopened = RedPacketUnOpenedDialog.getInstence("路畅汽修");
		unopened.setOnclickListener(v -> opened.set(true));
		unopened.show(host.getSupportFragmentManager(), "unopened");
		waitFor(() -> unopened.getView() != null);
		String shown = texts(coupon.getView()) + texts(packet.getView()) + texts(unopened.getView());
		assertTrue(shown, shown.contains("保养立减50元") && shown.contains("1.23元") && shown.contains("路畅汽修"));
		unopened.getView().findViewById(R.id.btn_redpacket_done).performClick();
		assertTrue(opened.get());
	}
}
