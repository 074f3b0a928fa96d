/*
 * Exercises the coupon screens: the merchant list, a merchant's coupons, the driver's own coupons
 * and the city search. One flow takes a coupon from 路畅汽修 and expects it on the unused page. The
 * search helper runs CouponSearchActivity for a result and feeds that result back to the merchant
 * list, so the list reloads for the chosen city.
 */
package com.belvaro.fkhcoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coupons: a merchant of the life tab (路畅汽修), its coupon taken, then the driver's unused coupons; merchants by city. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest extends ScreenTestSupport {

	@Test
	public void merchantCouponIsTakenAndListedAsUnused() throws Exception {
		MerchantListActivity merchants = Robolectric.buildActivity(MerchantListActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(merchants).contains("路畅汽修")));
		// Clicking the exchange row is expected to start CouponActivity. The intent is captured so
		// the next screen can be built from it.
		merchants.findViewById(R.id.ll_exchange_parent).performClick();
		Intent next = shadowOf(merchants).getNextStartedActivity();
		assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());

		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, next).setup().get();
		assertTrue(waitFor(() -> texts(coupons).contains("路畅汽修")));
		// Waits 850 ms after the list loads so the take-coupon click is not treated as a repeated
		// click.
		Thread.sleep(850);
		coupons.findViewById(R.id.rl_get_voucher_coupon).performClick();
		assertTrue(waitFor(() -> "领取优惠券成功".equals(ShadowToast.getTextOfLatestToast())));

		MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
		// The unused page is a fragment, so its own view is searched rather than the whole
		// activity's.
		View unused = mine.withoutUseFragment.getView();
		assertTrue(waitFor(() -> texts(unused).contains("路畅汽修")));
	}

	@Test
	public void pullToRefreshWorksAgainOnceTheCouponsReloaded() {
		// Merchant 5301 with query type 0 opens the coupon list directly, without going through
		// the merchant list.
		Intent intent = new Intent().putExtra(CouponActivity.MERCHANT_ID, 5301L).putExtra(CouponActivity.QUERY_TYPE, 0);
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> texts(coupons).contains("路畅汽修")));
		// Starts a pull refresh by hand. Passing means the header becomes visible again, which
		// shows a refresh can start once the reload has finished.
		coupons.onRefresh();
		View header = coupons.couponListView.findViewById(com.belvaro.common.widget.xlistview.R.id.xlistview_header_content);
		assertTrue(waitFor(() -> header.getVisibility() == View.VISIBLE));
	}

	@Test
	public void myCouponsOpenedOnTheUsedPageLightTheUsedTab() {
		// Opening with INDEX_WITH_USED must select the used tab, and the unused tab must stay
		// unselected.
		Intent intent = new Intent().putExtra(MyCouponActivity.KEY_CURR_INDEX, MyCouponActivity.INDEX_WITH_USED);
		MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
		assertTrue(mine.usedTab.isSelected());
		assertFalse(mine.withoutUseTab.isSelected());
	}

	@Test
	public void searchListsTheMerchantsOfThePickedCity() throws Exception {
		MerchantListActivity merchants = Robolectric.buildActivity(MerchantListActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(merchants).contains("路畅汽修")));
		// Searching 重庆 must drop 路畅汽修 from the list, and searching 四川/成都 afterwards must bring it
		// back. So the list follows the chosen city, not the first load.
		searchIn(merchants, "重庆", "重庆");
		assertTrue(waitFor(() -> !texts(merchants).contains("路畅汽修")));
		searchIn(merchants, "四川", "成都");
		assertTrue(waitFor(() -> texts(merchants).contains("路畅汽修")));
	}

	/** 搜索 on the merchant list, the city picked down to 全境 of its counties, 搜索, and the result handed back. */
	private static void searchIn(MerchantListActivity merchants, String province, String city) throws Exception {
		merchants.findViewById(R.id.btn_top_right).performClick();
		// The search screen is opened for a result. Its intent is kept so the same request can be
		// answered through receiveResult below.
		Intent open = shadowOf(merchants).getNextStartedActivityForResult().intent;
		CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class, open).setup().get();
		search.cityButton.performClick();
		// Picks the province, then the city, then 全境 in the place picker.
		JobTestSupport.pickPlaces(province, city, "全境");
		// Waits 850 ms so the search click that follows is not swallowed as a repeat.
		Thread.sleep(850);
		search.findViewById(R.id.btn_search).performClick();
		// The locality is built as province, a hyphen, then city. For example 四川 and 成都 give
		// "四川-成都".
		assertEquals(province + "-" + city, search.listRequest.getLocality());
		// Hands the search screen's result code and intent back to the merchant list, as the
		// system would when the search screen closes.
		shadowOf(merchants).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}
}
