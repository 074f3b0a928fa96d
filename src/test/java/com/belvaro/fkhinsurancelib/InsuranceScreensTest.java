/*
 * Tests the cargo insurance flow across its screens: the insurer list opens the agreement, the
 * agreement opens the form, the form checks input and computes the premium, and the order list
 * cancels or pays. Every step carries the insurer as the int extra insuranceType. The order tests
 * first create an unpaid order through http, and the balance-payment test confirms the paid status
 * on the server.
 */
package com.belvaro.fkhinsurancelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.belvaro.fkhinsurancelib.ui.InsuranceAgreementListActivity;
import com.belvaro.fkhinsurancelib.ui.InsuranceFillInfoActivity;
import com.belvaro.fkhinsurancelib.ui.InsuranceListActivity;
import com.belvaro.fkhinsurancelib.ui.InsuranceOrderListActivity;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.paylib.ui.pay.PayOrderActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cargo insurance: choose the insurer, read the agreement, fill the form, then the orders (one made
 * on the stand-in server, unpaid) with cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceScreensTest extends ScreenTestSupport {

	/**
	 * Creates an unpaid order for driver 1001 with insurer 1 and returns its id.
	 */
	private static long newOrder() throws Exception {
		String r = http("POST", "insurance/new", "{\"userId\":1001,\"kindCode\":\"CARGO_BASIC\",\"sumAmount\":\"10000\","
				+ "\"waybillNo\":\"YD20261201001\",\"insuredName\":\"张师傅\",\"insuranceCompany\":1}");
		// Captures the digits after "orders":{"id": anywhere in the reply, with (?s) letting the
		// pattern span newlines. For example {"orders":{"id":42,...}} gives 42. A reply without
		// that id leaves the text unchanged, and parseLong then throws.
		return Long.parseLong(r.replaceAll("(?s).*\"orders\":\\{\"id\":(\\d+).*", "$1"));
	}

	@Test
	public void insurerLogoOpensItsAgreement() {
		InsuranceListActivity a = Robolectric.buildActivity(InsuranceListActivity.class, new Intent()).setup().get();
		ListView list = a.lv_exchange;
		// Builds the view of the first data row, skipping header rows, and clicks its logo as a
		// user would.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_insurance_logo).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InsuranceAgreementListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getExtras().getInt("insuranceType"));
	}

	@Test
	public void agreementGoesOnToTheFormOfItsInsurer() {
		Intent intent = new Intent().putExtra("insuranceType", 1);
		InsuranceAgreementListActivity a = Robolectric.buildActivity(InsuranceAgreementListActivity.class, intent).setup().get();
		// The agreement text must include this number.
		assertTrue(texts(a).contains("95510"));
		a.findViewById(R.id.btn_insurance_next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(InsuranceFillInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getExtras().getInt("insuranceType"));
	}

	@Test
	public void formAsksForTheWaybillNumberFirst() {
		Intent intent = new Intent().putExtra("insuranceType", 1);
		InsuranceFillInfoActivity a = Robolectric.buildActivity(InsuranceFillInfoActivity.class, intent).setup().get();
		// The kind picker fills from the server, so the test waits until its item list is
		// non-empty before choosing.
		assertTrue(waitFor(() -> a.insuranceTypeButton.getmCustomItemList() != null && !a.insuranceTypeButton.getmCustomItemList().isEmpty()));
		a.insuranceTypeButton.choicePosition(0);
		// Submits with a kind chosen but no waybill number. The form must stop at the first
		// missing field with this dialog.
		a.findViewById(R.id.btn_fill_submit).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(texts(d.getWindow().getDecorView()).contains("运单号码不能为空！"));
	}

	@Test
	public void chosenKindGivesItsRateAndPremium() {
		Intent intent = new Intent().putExtra("insuranceType", 1);
		InsuranceFillInfoActivity a = Robolectric.buildActivity(InsuranceFillInfoActivity.class, intent).setup().get();
		assertTrue(waitFor(() -> a.insuranceTypeButton.getmCustomItemList() != null && !a.insuranceTypeButton.getmCustomItemList().isEmpty()));
		a.insuranceTypeButton.performItemClick(0);
		// A freight of 2 with the first kind must give the premium "6.00".
		a.insuranceFreight.setText("2");
		assertEquals("货物运输基本险", a.insuranceTypeText.getText().toString());
		assertEquals("6.00", a.insurancePayFreight.getText().toString());
	}

	@Test
	public void unpaidOrderIsListedAndCancelled() throws Exception {
		// The new order is unpaid, so the list shows cancel and pay buttons for it.
		newOrder();
		InsuranceOrderListActivity a = Robolectric.buildActivity(InsuranceOrderListActivity.class, new Intent()).setup().get();
		// The cancel button exists only once the order rows have loaded, which makes its presence
		// the wait condition.
		assertTrue(waitFor(() -> a.findViewById(R.id.btn_cancel_insurance) != null));
		a.findViewById(R.id.btn_cancel_insurance).performClick();
		assertTrue(waitFor(() -> "取消保单成功！".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void unpaidOrderIsPaidFromTheBalance() throws Exception {
		newOrder();
		InsuranceOrderListActivity a = Robolectric.buildActivity(InsuranceOrderListActivity.class, new Intent()).setup().get();
		assertTrue(waitFor(() -> a.findViewById(R.id.btn_go_pay) != null));
		a.findViewById(R.id.btn_go_pay).performClick();
		// The pay screen is built from the intent the list started, so it receives the order's
		// amount and id.
		PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(texts(pay).contains("支付金额：3.0元"));
		Thread.sleep(850); // RepeatClickUtils
		JobTestSupport.clickButton(pay, "余额支付");
		// Enters the payment password into the dialog that the balance button raises.
		JobTestSupport.typeInLatestDialog("246810");
		// The pay screen finishes after the payment is accepted. Its result intent carries the
		// insurance id checked below.
		assertTrue(waitFor(pay::isFinishing));
		long paid = shadowOf(pay).getResultIntent().getLongExtra("insuranceId", 0);
		assertTrue(http("GET", "insurance/1001/" + paid, null).contains("\"status\":1"));
	}
}
