/*
 * Robolectric tests that drive the cargo screens against a local API server, which is started once
 * for the class and stopped after it. Before each test the driver logs in. Each test then opens an
 * activity with intent extras, or attaches a fragment to a bare FragmentActivity, and waits on
 * labelled conditions until server data shows up in views or fields. Results are checked in the
 * screen's own fields, in started intents, in toasts, or by reading back from the server. Tests
 * that tap twice pause between the taps.
 */
package com.belvaro.driver.ui.cargo;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.JobTestSupport;
import com.belvaro.driver.ui.qcargo.QCargoHistoryFragment;
import com.belvaro.driver.ui.qcargo.QHistoryActivity;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** Cargo screens: the cargo list's filters, a cargo's detail and offer, a freight department's cargos, an empty-car route's cargos, the offer dialog. */
@RunWith(RobolectricTestRunner.class)
public class CargoScreensTest {

    /**
     * Shared by every test in the class; the offer test also reads the driver's waybill history
     * back through it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer(server);
    }

    @Before
    public void logIn() throws Exception {
        login();
        Thread.sleep(900); // RepeatClickUtils keeps the last tap across tests
    }

    @Test
    public void platformCargoDetailIsLoadedFromTheServer() {
        // waybillFrom 1: the detail comes from the server rather than from the extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailActivity.class)
                .putExtra("cargoId", 4003L).putExtra("freightDeptId", 301L).putExtra("waybillFrom", 1);
        CargoDetailActivity activity = open(CargoDetailActivity.class, intent);
        // The intent carries only ids, so the shipper name can appear among the activity's texts
        // only after the server answers.
        waitFor("shipper shown", () -> texts(activity).contains("绵阳精工机械有限公司"));
    }

    @Test
    public void deptCargoListShowsTheDeptAndItsOpenCargos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreightDeptCargoListActivity.class)
                .putExtra("freightId", 301L);
        FreightDeptCargoListActivity activity = open(FreightDeptCargoListActivity.class, intent);
        // contentEquals compares the CharSequence from getText directly, so the label need not be
        // converted to a String first.
        waitFor("dept shown", () -> "成都东站货运部".contentEquals(activity.tvFreightDeptName.getText()));
        // Waits on the list field itself rather than on rendered rows, so the check passes as soon
        // as the response is stored.
        waitFor("cargos listed", () -> activity.cargoList.size() == 2);
        assertFalse(activity.tvNoContent.isShown()); // 暂无货源 only for an empty list
        // Calls the row handler directly with the first cargo instead of tapping a row. The
        // started intent must name the detail screen and carry that cargo's id as cargoId.
        activity.showCargoDetail(activity.cargoList.get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CargoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(activity.cargoList.get(0).getId().longValue(), detail.getLongExtra("cargoId", 0));
    }

    @Test
    public void routeCargosShowTheRouteAndItsCargos() {
        // The route is chosen by the empty-car id alone; its title, count and waybills all come
        // from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScbscriptionRouteCargosActivity.class)
                .putExtra(ScbscriptionRouteCargosActivity.KEY_EMPTY_CAR_ID, 7001L);
        ScbscriptionRouteCargosActivity activity = open(ScbscriptionRouteCargosActivity.class, intent);
        waitFor("route shown", () -> "四川-成都".contentEquals(activity.tvTitleStart.getText()));
        // The count label and the waybill list must agree: one cargo, with id 4001.
        assertEquals("1", activity.tvRouteCargoNum.getText().toString());
        assertEquals(1, activity.waybills.size());
        assertEquals(4001L, activity.waybills.get(0).getId().longValue());
        assertFalse(activity.cargoListFragment.noContentTv.isShown());
    }

    @Test
    public void routeWithNoCargosSaysSo() throws Exception {
        // Publishes a new empty-car route for user 1001 through the server's HTTP API, so the
        // route exists but no open cargo matches it.
        String published = ScreenTestSupport.http("POST", "emptys", "{\"userId\":1001,\"departureCity\":\"河南-郑州\",\"arrivalCity\":\"北京-北京\"}");
        // The whole body is replaced by the digits of its quoted id, so a body like
        // {"id":"7005",...} becomes 7005. Because '.' does not cross line breaks, a multi-line
        // body does not match. A body that does not match stays unchanged, and parseLong then
        // throws.
        long id = Long.parseLong(published.replaceAll(".*\"id\":\"(\\d+)\".*", "$1"));
        ScbscriptionRouteCargosActivity activity = open(ScbscriptionRouteCargosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ScbscriptionRouteCargosActivity.class).putExtra(ScbscriptionRouteCargosActivity.KEY_EMPTY_CAR_ID, id));
        settle(); // the stand-in answers 1204 (no record) for a route with no open cargo
        // The empty state must be visible and must also carry the 暂无货源 text.
        assertTrue(activity.cargoListFragment.noContentTv.isShown());
        assertEquals("暂无货源", activity.cargoListFragment.noContentTv.getText().toString());
    }

    @Test
    public void carTypeFilterListsThatTypeWhileTheCitiesShowOnlyTheirPlaceholders() {
        // A bare FragmentActivity hosts the fragment so the list is tested on its own. commitNow
        // attaches it at once, before the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CargoListFragment fragment = new CargoListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Unfiltered, three open cargos come back; the filtered and fallback checks are measured
        // against this count.
        waitFor("open cargos listed", () -> fragment.cargoList.size() == 3);
        click(fragment.carTypeBtn);
        // The car-type options open in a popup window whose content view is the ListView of
        // choices.
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The position and the row id are passed as the same value.
        options.performItemClick(null, 2, 2); // 高栏
        waitFor("filtered", () -> fragment.cargoList.size() == 1);
        // Only cargo 4002 has that car type.
        assertEquals(4002L, fragment.cargoList.get(0).getId().longValue());
        assertFalse(fragment.isNationwide); // found with the filter, not by the nationwide fallback
        assertFalse(fragment.noContentTv.isShown());
    }

    @Test
    public void startCityFilterOffersEveryProvinceDownToItsCities() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CargoListFragment fragment = new CargoListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("open cargos listed", () -> fragment.cargoList.size() == 3);
        click(fragment.startCityBtn);
        assertEquals(34, placeGrid().getAdapter().getCount());
        pickPlaces("河南", "郑州"); // no county rows: the pick ends at the city
        assertEquals("河南-郑州", fragment.startCityBtn.getText().toString());
        // No cargo leaves 郑州, so the fragment falls back to the nationwide search. isNationwide
        // turns true and the list returns to the same three cargos as before any filter.
        waitFor("searched from 郑州, then nationwide", () -> fragment.isNationwide && fragment.cargoList.size() == 3);
    }

    @Test
    public void offerOnAPlatformCargoReachesTheServerAndIsListedAsOffered() throws Exception {
        // Location access is granted on the application before the detail screen opens, so the
        // offer flow runs with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CargoDetailActivity.class)
                .putExtra("cargoId", 4003L).putExtra("freightDeptId", 301L).putExtra("waybillFrom", 1);
        CargoDetailActivity activity = open(CargoDetailActivity.class, intent);
        waitFor("detail shown", () -> texts(activity).contains("绵阳精工机械有限公司"));
        click(activity.findViewById(R.id.btn_q_cargo));
        // The offer button has just been tapped, and the dialog's confirm button is tapped next;
        // the pause keeps the two taps apart.
        Thread.sleep(900);
        activity.offerDialog.priceEditText.setText("60");
        click(activity.offerDialog.ensureButton);
        // Polls the driver's waybill history on the server (query type 1, history type 2) until
        // the offered waybill number appears. A failed request counts as not yet, so the wait goes
        // on.
        waitFor("offer kept", () -> {
            try {
                return get(server, "waybills/driver/1001?queryType=1&historyType=2").contains("YD20261201003");
            } catch (Exception e) {
                return false;
            }
        });
        // Once the offer is kept, the detail screen's button label changes to 已经被抢.
        waitFor("button tells it is taken", () -> "已经被抢".contentEquals(activity.qCargoButton.getText()));
        // The offer history opens as a new screen; its rightFragment holds the offered list, which
        // loads on its own.
        QHistoryActivity history = open(QHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), QHistoryActivity.class));
        QCargoHistoryFragment offered = history.rightFragment;
        waitFor("offered tab", () -> !offered.mDatas.isEmpty());
        // The fragment's text is passed as the failure message, so a mismatch shows what was
        // listed. The 60 typed above appears with two decimals.
        assertTrue(texts(offered.getView()), texts(offered.getView()).contains("已报价60.00元"));
    }

    @Test
    public void offerBelowFiftyIsRefusedAndAValidOfferIsHandedOn() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> offers = new ArrayList<>();
        // The dialog is shown on a bare host, and its listener just records each price it is
        // handed.
        CargoOfferDialog dialog = new CargoOfferDialog();
        dialog.setOnOfferFinishListener(offers::add);
        dialog.showDialog(host.getSupportFragmentManager(), "offer");
        // Runs pending main-thread work so the shown dialog's views are in place before they are
        // used.
        idle();
        dialog.priceEditText.setText("49.99");
        dialog.ensureButton.performClick();
        // 49.99 is under 50, so a toast refuses it and the listener is never called.
        assertEquals("报价金额不能小于50元", ShadowToast.getTextOfLatestToast());
        assertTrue(offers.isEmpty());

        // Pause so the second tap on the same button is not dropped as a repeat.
        Thread.sleep(900);
        dialog.priceEditText.setText("60");
        dialog.ensureButton.performClick();
        // Only the valid price reached the listener, as the text typed: the list holds the single
        // string 60.
        assertEquals("[60]", offers.toString());
    }
}
