package com.belvaro.fkhcoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coupons: a merchant of the life tab (路畅汽修), its coupon taken, then the driver's unused coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest extends ScreenTestSupport {

	@Test
	public void merchantCouponIsTakenAndListedAsUnused() throws Exception {
		MerchantListActivity merchants = Robolectric.buildActivity(MerchantListActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> texts(merchants).contains("路畅汽修")));
		merchants.findViewById(R.id.ll_exchange_parent).performClick();
		Intent next = shadowOf(merchants).getNextStartedActivity();
		assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());

		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, next).setup().get();
		assertTrue(waitFor(() -> texts(coupons).contains("路畅汽修")));
		Thread.sleep(850);
		coupons.findViewById(R.id.rl_get_voucher_coupon).performClick();
		assertTrue(waitFor(() -> "领取优惠券成功".equals(ShadowToast.getTextOfLatestToast())));

		MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class, new Intent()).setup().get();
		View unused = mine.withoutUseFragment.getView();
		assertTrue(waitFor(() -> texts(unused).contains("路畅汽修")));
	}
}
