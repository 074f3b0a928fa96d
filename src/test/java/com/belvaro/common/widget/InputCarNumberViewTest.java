/*
 * Robolectric test that drives InputCarNumberView's own keyboard through onKey. After init and
 * showKeyboardView the view is in the province stage, and one province key ends that stage. Later
 * keys are appended in upper case; the delete and done keys edit the text and close the keyboard.
 */
package com.belvaro.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputCarNumberViewTest {

    /** Province key first, then letters and digits in upper case, at most eight characters; delete takes the last one. */
    @Test
    public void keysAssembleThePlate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputCarNumberView view = new InputCarNumberView(activity);
        activity.setContentView(view);
        view.init(activity);
        view.showKeyboardView(activity);
        assertTrue(view.isKeyboardShown());
        assertTrue(view.isProvinceStage());

        view.onKey("川");
        assertFalse(view.isProvinceStage());
        // These are eight keys after the province, which would make ten characters. The plate
        // stops at eight, so 6 and 7 are dropped and the text ends at 5.
        for (String k : new String[]{"a", "1", "2", "3", "4", "5", "6", "7"}) {
            view.onKey(k);
        }
        assertEquals("川A123456", view.getText().toString());

        view.onKey(InputCarNumberView.KEY_DELETE);
        assertEquals("川A12345", view.getText().toString());

        view.onKey(InputCarNumberView.KEY_DONE);
        assertFalse(view.isKeyboardShown());
    }
}
