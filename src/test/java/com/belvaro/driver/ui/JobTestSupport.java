package com.belvaro.driver.ui;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.widget.SinglePictureView;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.ApiServer;

/** Shared steps of the screen tests: the stand-in server, a logged-in driver 1001, waiting for network results. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("fkh.api.base", server.start());
        return server;
    }

    public static void stopServer(ApiServer server) {
        server.stop();
        System.clearProperty("fkh.api.base");
    }

    /**
     * Logs driver 1001 (13800000001 / 123456) in at the stand-in server that fkh.api.base names, and keeps
     * the answer the way the login screen does (LoginService.updateConfig).
     */
    public static FkhApplication login() {
        FkhApplication app = (FkhApplication) RuntimeEnvironment.getApplication();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("fkh.api.base") + "logins/driver").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.getOutputStream().write("{\"userMobileNo\":\"13800000001\",\"userPassword\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
            LoginService.updateConfig(app, RetrofitHelper.getGsonInstance().fromJson(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8), LoginResp.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return app;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the network threads work, until the condition holds (at most 5 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        idle();
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /** Lets queued network work finish (a fixed, short wait). */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** The texts of all shown TextViews under a view, joined by '|'. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the nth certificate picture of a screen and answers the picture picker with a small photo. */
    public static void pickPhoto(Activity activity, int nth) throws Exception {
        click(views(activity.getWindow().getDecorView(), v -> v instanceof SinglePictureView).get(nth));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = new File(activity.getCacheDir(), "photo" + nth + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("index", picker.getIntExtra("index", 0)).putExtra("photo_path", photo.getPath()));
    }

    /** The views under a view that pass the test, in layout order. */
    public static List<View> views(View v, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(v)) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) v).getChildAt(i), test));
        }
        return found;
    }

    /** The grid of places in the city picker that the last tap opened. */
    public static GridView placeGrid() {
        return (GridView) views(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                v -> v instanceof GridView).get(0);
    }

    /** Picks each place in turn in the open city picker. */
    public static void pickPlaces(String... names) {
        GridView grid = placeGrid();
        for (String name : names) {
            int i = 0;
            while (i < grid.getAdapter().getCount() && !name.equals(grid.getAdapter().getItem(i))) {
                i++;
            }
            if (i == grid.getAdapter().getCount()) {
                fail(name + " not offered");
            }
            grid.performItemClick(grid, i, i);
        }
    }

    /** Opens a field's date picker, sets the day (and the time, where it has one) and confirms it. */
    public static void pickDate(View field, Calendar when) {
        click(field);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View root = picker.getWindow().getDecorView();
        ((DatePicker) views(root, v -> v instanceof DatePicker).get(0))
                .updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        for (View time : views(root, v -> v instanceof TimePicker)) {
            ((TimePicker) time).setHour(when.get(Calendar.HOUR_OF_DAY));
            ((TimePicker) time).setMinute(when.get(Calendar.MINUTE));
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the button of a screen that shows the text. */
    public static void clickButton(Activity activity, String text) {
        click(views(activity.getWindow().getDecorView(), v -> v instanceof Button && text.contentEquals(((Button) v).getText())).get(0));
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Reads a path of the stand-in server directly (to see the state a screen left there). */
    public static String get(ApiServer server, String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks and lets the main looper run (butterknife's debouncer re-enables clicks from there). */
    public static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /** Presses the right (confirm) button of the app's latest CustomDialog. */
    public static void confirmLatestDialog() {
        ((com.belvaro.common.views.dialog.CustomDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getRightButton().performClick();
        idle();
    }

    /** Types into the first text field of the latest dialog (the pay password dialog takes six digits so). */
    public static void typeInLatestDialog(String text) {
        firstEditText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
        idle();
    }

    private static android.widget.EditText firstEditText(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Posts to a path of the stand-in server directly (to set up state the way another screen would). */
    public static String post(ApiServer server, String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().close();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
