/*
 * Robolectric tests of two base screens. A minimal PasswordScreen on
 * SafeKeyBoardBaseCompatActivity checks that Back first hides the safe keyboard instead of
 * leaving. BaseTitleActivity is checked to place the layout it is given below its title bar.
 */
package com.belvaro.driver.base;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.driver.BaseTitleActivity;
import com.belvaro.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver app's base screens: the title bar base and the safe-keyboard base. */
@RunWith(RobolectricTestRunner.class)
public class DriverBaseScreensTest {

    /** A pay-password style screen on the safe-keyboard base. */
    public static class PasswordScreen extends SafeKeyBoardBaseCompatActivity {
        /**
         * Package-private so the test can hand the field to keyboardUtil.showKeyBoard.
         */
        EditText password;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            password = new EditText(this);
            root.addView(password);
            setContentView(root);
            // Registers the field with the base's safe keyboard once the view tree is set.
            bindEditTexts(password);
        }
    }

    @Test
    public void backFirstHidesTheSafeKeyboard() {
        PasswordScreen activity = Robolectric.buildActivity(PasswordScreen.class).setup().get();
        activity.keyboardUtil.showKeyBoard(activity.password);
        assertTrue(activity.keyboardUtil.isShow);
        // onKeyDown returns true because Back was used up by closing the keyboard, which is why
        // the activity is not finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.keyboardUtil.isShow);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void titledScreenPutsTheTitleBarAboveTheContent() {
        BaseTitleActivity activity = Robolectric.buildActivity(BaseTitleActivity.class).setup().get();
        activity.setContentView(R.layout.activity_discover);
        activity.initTitle("发现");
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the content root is the title bar and child 1 the inflated layout, which must
        // still hold btn_back.
        assertSame(activity.mTitleBar, root.getChildAt(0));
        assertNotNull(root.getChildAt(1).findViewById(R.id.btn_back));
        assertTrue(com.belvaro.driver.ui.JobTestSupport.texts(activity.mTitleBar).contains("发现"));
    }
}
