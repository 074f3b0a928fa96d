/*
 * Drives the manual-location activity under Robolectric and checks that two taps on its start/stop
 * view turn the application-wide manual location flag on and then off again.
 */
package com.belvaro.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.swlib.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Manual location: the button switches the app-wide manual location flag on and off. */
@RunWith(RobolectricTestRunner.class)
public class ManualLocationScreenTest extends ScreenTestSupport {

	@Test
	public void buttonStartsAndStopsManualLocation() {
		ManualLocationActivity a = Robolectric.buildActivity(ManualLocationActivity.class).setup().get();
		FkhApplication app = a.fkhApplication;
		// The flag lives on the application object, not the activity, so it is set off first to
		// give the first tap a known starting state.
		app.setManualLocation(false);
		a.findViewById(R.id.function_start_or_stop).performClick();
		assertTrue(app.isManualLocation());
		assertTrue(a.operatorText.getText().toString().startsWith("已开始通过APP定位"));
		a.findViewById(R.id.function_start_or_stop).performClick();
		assertFalse(app.isManualLocation());
		// The condition can never become true, so this only gives queued work time to run before
		// the test ends; its result is ignored.
		waitFor(() -> false);
	}
}
