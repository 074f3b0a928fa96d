/*
 * Robolectric tests for the car-management screens, run against a local API server started once
 * per class, with the driver logged in before each test. Screens are opened with intents whose
 * extras carry a Vehicle, a CarInfo read from the server, or plain ids. Tests then wait on
 * labelled conditions while server data fills the views. Changes a screen submits are confirmed by
 * reading the server back, either the driver's vehicle list or a single car parsed with Gson.
 * Tests that tap more than once pause between taps.
 */
package com.belvaro.driver.ui.cars;

import static com.belvaro.driver.ui.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvaro.driver.R;
import com.belvaro.common.entity.driverbean.CarInfo;
import com.belvaro.driver.entity.CarData;
import com.belvaro.driver.entity.Vehicle;
import com.google.gson.Gson;
import com.belvaro.driver.ui.JobTestSupport;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/** Car management: the car list, the car detail, adding a known or a new car, choosing who receives payment, empty cars. */
@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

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

    /**
     * Builds an explicit intent for the given screen, using the test application as its context.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void carListShowsTheDriversCars() {
        MangerCarActivity activity = open(MangerCarActivity.class, intent(MangerCarActivity.class));
        // The joined plates must hold both of the driver's cars; the check waits until the list is
        // filled from the server.
        waitFor("cars listed", () -> plates(activity).contains("川A12345") && plates(activity).contains("川A54321"));
        // Renders the first row straight from the adapter, with no view to recycle, and checks
        // that it shows the first car's plate.
        android.view.View row = activity.mBaseAdapter.getView(0, null, activity.xListView);
        assertTrue(texts(row).contains(activity.mDatas.get(0).getLicensePlateNo()));
    }

    @Test
    public void carEditorShowsTheCarFromTheServer() {
        // Only the id and the account status are set. The editor fetches everything else, so
        // carInfo stays null until the server answers.
        Vehicle vehicle = new Vehicle();
        vehicle.vehicleId = 2001L;
        vehicle.accountStatus = 1;
        EditorCarActivity activity = open(EditorCarActivity.class, intent(EditorCarActivity.class).putExtra("data", vehicle));
        waitFor("car detail", () -> activity.carInfo != null);
        assertTrue(texts(activity).contains("川A12345"));
    }

    @Test
    public void addCarIsBlockedUntilTheLookupFindsTheCar() {
        AddCarActivity activity = open(AddCarActivity.class, intent(AddCarActivity.class));
        // The plate is typed, and the lookup is then called directly rather than through the
        // screen's own trigger.
        activity.plateNoInput.setText("川Z00000");
        activity.queryCarInfo("川Z00000");
        // An unknown plate yields 查无此车 and leaves submit disabled.
        waitFor("not found", () -> "查无此车".contentEquals(activity.carInfoView.getText()));
        assertFalse(activity.submitButton.isEnabled());

        activity.plateNoInput.setText("川B67890");
        activity.queryCarInfo("川B67890");
        // A known plate enables submit. Submitting adds the car, which is checked by polling user
        // 1001's vehicle list until the plate appears; request errors count as not yet.
        waitFor("found", () -> activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        waitFor("car added", () -> {
            try {
                return get(server, "vehicles/vehicleList/1/1001").contains("川B67890");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void freeRecvDriverChoiceIsSavedAndClosesWithOk() {
        FreeRecvActivity activity = open(FreeRecvActivity.class, intent(FreeRecvActivity.class).putExtra("idPassStr", "2001"));
        activity.findViewById(R.id.rb_driver).performClick();
        activity.findViewById(R.id.btn_save).performClick();
        // Saving the driver as receiver must finish the screen with RESULT_OK.
        waitFor("closed", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
    /**
     * Joins every plate, each followed by a comma, into one string to search. An empty list gives
     * an empty string.
     */
    private static String plates(MangerCarActivity activity) {
        StringBuilder sb = new StringBuilder();
        for (Vehicle v : activity.mDatas) {
            sb.append(v.getLicensePlateNo()).append(',');
        }
        return sb.toString();
    }

    /**
     * Reads one car from the server and unwraps it from its CarData envelope. A failed request or
     * parse throws to the caller; inside the wait lambdas that counts as not yet.
     */
    private static CarInfo carInfo(long id) throws Exception {
        return new Gson().fromJson(get(server, "vehicles/get/" + id), CarData.class).getCarData();
    }

    @Test
    public void newCarNeedsTheLicencePhotosThenIsSubmittedForReview() throws Exception {
        AddNewCarWithAuthActiivty activity = open(AddNewCarWithAuthActiivty.class, intent(AddNewCarWithAuthActiivty.class));
        // Confirming before any photo is picked is refused with a dialog asking for the licence
        // main page.
        activity.btn_confirm(null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请拍摄机动车行驶证主页"));

        pickPhoto(activity, 0); // 行驶证主页
        pickPhoto(activity, 1); // 道路运输证 (the plate colour is not blue)
        // The wait ends only once both pictures are set on the activity.
        waitFor("photos uploaded", () -> activity.drivingLicense.getVehicleLicensePicture() != null && activity.roadTransportLicense != null);
        Thread.sleep(900);
        activity.plateNoInput.setText("川A99999");
        // The submit button is found by its label.
        clickButton(activity, "提交审核");
        waitFor("submitted", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已提交注册车辆"));
        // The new plate must then be in the driver's vehicle list on the server.
        assertTrue(get(server, "vehicles/vehicleList/1/1001").contains("川A99999"));
    }

    @Test
    public void authenticatedCarLocksItsFilledFields() throws Exception {
        // Car 2001 is read from the server and handed over whole as the CarInfo extra.
        EditAuthSuccessCarInfoActivity activity = open(EditAuthSuccessCarInfoActivity.class,
                intent(EditAuthSuccessCarInfoActivity.class).putExtra("CarInfo", carInfo(2001)));
        assertEquals("川A12345", activity.plateNoInput.getText().toString());
        // Once authenticated, the filled plate and car type are locked, while the engine number
        // stays editable.
        assertFalse(activity.plateNoInput.isEnabled());
        assertFalse(activity.carTypeButton.isEnabled());
        assertTrue(activity.engineNumberInput.isEnabled());
    }

    @Test
    public void carEditOffersTheVehicleTypesAndSavesThePickedOne() throws Exception {
        Vehicle vehicle = new Vehicle();
        vehicle.vehicleId = 2001L;
        vehicle.accountStatus = 1;
        EditorCarActivity editor = open(EditorCarActivity.class, intent(EditorCarActivity.class).putExtra("data", vehicle));
        waitFor("car detail", () -> editor.carInfo != null);
        // The authentication status row starts the authenticated-car editor; that recorded intent
        // is taken from the shadow and opened.
        click(editor.findViewById(R.id.ll_authen_status));
        EditAuthSuccessCarInfoActivity activity = open(EditAuthSuccessCarInfoActivity.class, shadowOf(editor).getNextStartedActivity());
        settle(); // the vehicle dictionary
        click(activity.vehicleTypeButton);
        // The vehicle types open in a popup list. Position 1 must be 高栏, and it is then picked.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("高栏", types.getItemAtPosition(1));
        shadowOf(types).performItemClick(1);
        // The first using-nature choice is also picked before committing.
        activity.usingNatureButton.performItemClick(0);
        click(activity.findViewById(R.id.btn_commit));
        // The car counts as saved once car 2001, read back from the server, reports 高栏 as its
        // vehicle type.
        waitFor("car saved", () -> {
            try {
                return "高栏".equals(carInfo(2001).getVehicleTypeDesc());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void carEditShowsTheFuelTypeAsTextAndKeepsFilledFieldsEditable() throws Exception {
        EditCarInfoActivity activity = open(EditCarInfoActivity.class,
                intent(EditCarInfoActivity.class).putExtra("CarInfo", carInfo(2003)));
        // Car 2003 shows its fuel type as text. Its plate is locked but its car type stays
        // editable, unlike on the authenticated screen.
        assertEquals("燃油", activity.fuelTypeButton.getText().toString());
        assertFalse(activity.plateNoInput.isEnabled());
        assertTrue(activity.carTypeButton.isEnabled());
    }

    @Test
    public void emptyCarRowsShowTheCargoCountOfTheirRoute() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmptyCarMgmtFragment fragment = new EmptyCarMgmtFragment();
        // commitNow attaches the fragment at once, so its list starts loading before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor("empty cars listed", () -> !fragment.carList.isEmpty());
        // Rendering row 0 from the adapter gives the cargo count for the first empty car's route.
        android.view.View row = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_cargos_count)).getText().toString()); // 成都 to 重庆: cargo 4001
    }

    @Test
    public void publishingAnEmptyCarAsksForTheDepartureWhileOnlyItsPlaceholderShows() {
        PubCarInfoActivity activity = open(PubCarInfoActivity.class, intent(PubCarInfoActivity.class));
        // Publishing with no departure picked brings up a dialog saying the departure is empty;
        // the placeholder text alone does not count as a departure.
        activity.btnPubEmptyCarInfoOnClick(null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("出发地不能为空！"));
    }
}
