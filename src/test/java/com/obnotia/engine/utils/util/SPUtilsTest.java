/*
 * Checks that SPUtils writes to the shared-preferences file named spUtils, and that its default
 * and multi-process instances read each other's values. It also checks what missing or removed
 * keys return.
 */
package com.obnotia.engine.utils.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvaro.runtime.context.ContextEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SPUtilsTest {

    /** The traffic-report state is kept in the spUtils preferences file and read back from there. */
    @Test
    public void valuesPersistInTheSpUtilsFile() {
        // This is set before any getInstance call so that the preferences are opened on the
        // Robolectric application.
        ContextEngine.mApplication = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put("TRAFFIC_REPORT_DATA_KEY", "{\"a\":1}");
        // The value is written through the multi-process instance and read back through the
        // default one, so both instances must use the same file.
        SPUtils.getInstance(Context.MODE_MULTI_PROCESS).put("TRAFFIC_REPORT_IS_SENDING_KEY", true);

        // Reading the file directly by name shows where the value was stored.
        assertEquals("{\"a\":1}", RuntimeEnvironment.getApplication()
                .getSharedPreferences("spUtils", Context.MODE_PRIVATE).getString("TRAFFIC_REPORT_DATA_KEY", null));
        assertTrue(SPUtils.getInstance().getBoolean("TRAFFIC_REPORT_IS_SENDING_KEY", false));

        SPUtils.getInstance().remove("TRAFFIC_REPORT_DATA_KEY");
        // After remove, getString without a default returns an empty string, not null.
        assertEquals("", SPUtils.getInstance().getString("TRAFFIC_REPORT_DATA_KEY"));
        assertFalse(SPUtils.getInstance().getBoolean("missing", false));
    }
}
