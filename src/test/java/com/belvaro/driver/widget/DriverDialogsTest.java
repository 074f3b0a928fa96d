/*
 * Checks the app's two dialogs on a bare Activity. The login prompt's submit button must close it
 * and start the login screen. The upload dialog must show the given size text, stay up on back,
 * and close only when hiddenDialog is called.
 */
package com.belvaro.driver.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.belvaro.driver.R;
import com.belvaro.driver.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's own dialogs: the login prompt and the upload progress. */
@RunWith(RobolectricTestRunner.class)
public class DriverDialogsTest {

    @Test
    public void loginPromptOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToLoginDialog dialog = new ToLoginDialog(activity);
        dialog.show();
        dialog.submitButton.performClick();
        assertFalse(dialog.isShowing());
        // The login screen may be started through the activity or through the application context,
        // so both queues are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void uploadDialogShowsTheSizeAndIgnoresBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UploadDialog dialog = new UploadDialog(activity);
        dialog.showDialog();
        dialog.showContnt("1.2M/3.4M");
        assertEquals("1.2M/3.4M", dialog.sizeText.getText().toString());
        dialog.onBackPressed();
        // The main looper is run so that any dismiss posted by back would already have happened
        // before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.hiddenDialog();
        assertFalse(dialog.isShowing());
    }
}
