package com.obnotia.support.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.obnotia.support.ad.utils.FkhAdListener;
import com.obnotia.support.ad.utils.FkhSimpleAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FkhCSJAdSplashActivityTest {

    /** Splash as the launcher uses it: it asks for an ad in onCreate and goes on from the listener. */
    public static class SplashUnderTest extends FkhCSJAdSplashActivity {
        FrameLayout container;
        String failure;
        int goMain;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            container = new FrameLayout(this);
            setContentView(container);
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
        public void forceGoMain() {
            goMain++;
        }

        @Override
        public FkhAdListener<CSJSplashAd> getSplashAdLister() {
            return new FkhSimpleAdListener<CSJSplashAd>() {
                @Override
                public void loadFail(String msg) {
                    failure = msg;
                }
            };
        }
    }

    /**
     * No ad comes: the listener hears a failure within the SDK wait, the container is hidden, and
     * the first resume does not force the main screen a second time.
     */
    @Test
    public void missingAdIsReportedAsLoadFailure() {
        ActivityController<SplashUnderTest> controller = Robolectric.buildActivity(SplashUnderTest.class).setup();
        SplashUnderTest activity = controller.get();
        assertEquals(0, activity.goMain);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNotNull(activity.failure);
        assertEquals(View.GONE, activity.container.getVisibility());
        assertEquals(0, activity.goMain);
    }

    /** Coming back after leaving the splash (an ad click) goes straight to the main screen. */
    @Test
    public void resumeAfterLeavingGoesToMain() {
        ActivityController<SplashUnderTest> controller = Robolectric.buildActivity(SplashUnderTest.class).setup();
        controller.pause().stop().restart().start().resume();
        assertEquals(1, controller.get().goMain);
    }
}
