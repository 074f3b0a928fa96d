package com.belvaro.driver.ui.person.oilcard.gasstation;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.Price;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.ApiServer;

/** Gas station screens: station detail, paying at a station, the pay result. */
@RunWith(RobolectricTestRunner.class)
public class GasStationScreensTest {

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
    public void logIn() {
        login();
    }

    static TuyouOilSites site() {
        TuyouOilSites site = new TuyouOilSites();
        site.latitude = 30.66;
        site.longitude = 104.11;
        site.stationName = "中石油成华加油站";
        site.stationCode = "ST11";
        site.addressDetail = "成都市成华区二环路东二段";
        site.phone = "028-80000011";
        site.oilSiteCompanyId = 11L;
        Price price = new Price();
        price.type = 1;
        price.mode = 1;
        price.price = 7.5;
        site.prices = new ArrayList<>();
        site.prices.add(price);
        return site;
    }

    /** Pays from the station detail as the user does and returns the order screen it opens. */
    private static Intent payFromDetail() {
        GasStationDetailActivity detail = open(GasStationDetailActivity.class,
                new Intent().putExtra(OilGasConstant.TUYOU_EXTRA_KEY, site()));
        assertTrue(texts(detail).contains("中石油成华加油站"));
        click(detail.findViewById(R.id.btn_submit));
        // the station is far from the driver: the code asks before paying
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已选站点距您过远"));
        confirmLatestDialog();
        Intent[] next = {null};
        waitFor("order confirmation", () -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void detailPayOpensOrderConfirmationWithTheStationAndCard() {
        Intent next = payFromDetail();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ST11", ((TuyouOilSites) next.getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY)).stationCode);
        assertNotNull(next.getSerializableExtra("oilCardData"));
    }

    @Test
    public void orderConfirmationAsksForTheAmountFirst() {
        OrderConfirmActivity activity = open(OrderConfirmActivity.class, payFromDetail());
        assertTrue(texts(activity).contains("中石油成华加油站"));
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入加液量", String.valueOf(((EditText) activity.findViewById(R.id.oilNum)).getError()));
    }

    @Test
    public void payResultBackReopensTheStationDetail() {
        Intent intent = new Intent().putExtra(OilGasConstant.TUYOU_EXTRA_KEY, site()).putExtra("isSucess", true)
                .putExtra("payResultMsg", "支付成功");
        TuyouOrderPayResultActivity activity = open(TuyouOrderPayResultActivity.class, intent);
        assertTrue(texts(activity).contains("支付成功"));
        click(activity.findViewById(R.id.submit));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GasStationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ST11", ((TuyouOilSites) next.getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY)).stationCode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapMarksEveryGivenStation() {
        ArrayList<TuyouOilSites> sites = new ArrayList<>();
        sites.add(site());
        sites.add(site());
        MapGasStationActivity activity = open(MapGasStationActivity.class, new Intent().putExtra("tuyouOilSites", sites));
        settle();
        com.belvaro.common.ui.BasicMapImplFragment map = (com.belvaro.common.ui.BasicMapImplFragment) activity.findFragmentById(R.id.fragment_map);
        assertEquals(2, map.getOverlayAdapter().getOptionsHolders().size());
    }
}
