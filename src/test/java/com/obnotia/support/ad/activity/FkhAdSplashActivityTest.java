/*
 * Drives FkhAdSplashActivity through a small subclass. The subclass builds a container that
 * already holds one child and a TextView as the close view, and it counts forceGoMain calls
 * instead of opening a screen. After setup the count must still be 0. A single click on the close
 * view must hide and empty the container, hide the close view itself, and raise the count to
 * exactly 1.
 */
package com.obnotia.support.ad.activity;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash base: its close button leaves the ad once. */
@RunWith(RobolectricTestRunner.class)
public class FkhAdSplashActivityTest {

    /** A splash as the launcher's subclass builds it: an ad container and a skip button. */
    public static class SplashWithClose extends FkhAdSplashActivity {
        FrameLayout container;
        TextView close;
        /**
         * Counts forceGoMain calls so the test can require exactly one.
         */
        int goMain;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            container = new FrameLayout(this);
            // The placeholder child lets the test see the container emptied by the close click.
            container.addView(new View(this));
            close = new TextView(this);
            root.addView(container);
            root.addView(close);
            setContentView(root);
            // Set to false before loadAd. The test then expects setup alone to make no forceGoMain
            // call.
            mForceGoMain = false;
            loadAd();
        }

        @Override
        public ViewGroup getAdContainer() {
            return container;
        }

        @Override
        public String getAdCodeId() {
            return "test-splash";
        }

        @Override
        public View getCloseView() {
            return close;
        }

        @Override
        public void forceGoMain() {
            goMain++;
        }
    }

    @Test
    public void closeButtonClearsTheAdAndGoesToMainOnce() {
        ActivityController<SplashWithClose> controller = Robolectric.buildActivity(SplashWithClose.class).setup();
        SplashWithClose activity = controller.get();
        // Creating and resuming the splash must not leave it yet.
        assertEquals(0, activity.goMain);
        activity.close.performClick();
        assertEquals(1, activity.goMain);
        // The close click must leave the container hidden and with no children.
        assertEquals(View.GONE, activity.container.getVisibility());
        assertEquals(0, activity.container.getChildCount());
        assertEquals(View.GONE, activity.close.getVisibility());
    }
}
