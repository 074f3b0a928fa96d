/*
 * Robolectric tests of DialogUtils, each on a freshly set-up Activity. The builders return the
 * CustomDialog they show, so the tests press its buttons and read their texts. A shared
 * StringBuilder logs which recorded listener fired, in order. The concatenated names therefore
 * prove which button called which listener and that no other listener fired.
 */
package com.belvaro.common.views.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    private Activity activity;
    /**
     * Collects listener names across the dialogs of one test; JUnit creates a new instance for
     * each test, so it starts empty every time.
     */
    private final StringBuilder clicks = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a listener that appends only its name to clicks and ignores the button index passed
     * in.
     */
    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.append(name);
            }
        };
    }

    /** Confirm dialogs: the positive text is the right button; each button closes the dialog and calls its own listener. */
    @Test
    public void positiveIsRightAndNegativeIsLeft() {
        CustomDialog dialog = DialogUtils.alert(activity, true, "确认删除？", "msg", "确定", "取消",
                record("ok"), record("cancel"));
        assertEquals("确定", dialog.getRightButton().getText().toString());
        dialog.getRightButton().performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ok", clicks.toString());

        // The overload without button texts still puts the positive listener on the right button,
        // so a left tap appends only cancel.
        dialog = DialogUtils.alert(activity, true, "t", "m", record("ok"), record("cancel"));
        dialog.getLeftButton().performClick();
        assertEquals("okcancel", clicks.toString());
    }

    /** Default-style dialogs fall back to 取消/确定 when callers pass empty texts; hints have one button only. */
    @Test
    public void emptyButtonTextsFallBackAndHintsHaveOneButton() {
        CustomDialog dialog = DialogUtils.showDefaultDriverCustomDialog(activity, "", "", "", "是否移除车辆?", null, record("remove"));
        assertTrue(dialog.isShowing());
        assertEquals("取消", dialog.getLeftButton().getText().toString());
        assertEquals("确定", dialog.getRightButton().getText().toString());
        dialog.getRightButton().performClick();
        assertEquals("remove", clicks.toString());

        CustomDialog hint = DialogUtils.showDefaultHintCustomDialog(activity, "请输入您的密码");
        // The hint keeps a single visible button on the right; the left one is GONE, not merely
        // blank.
        assertEquals(View.GONE, hint.getLeftButton().getVisibility());
        assertEquals(View.VISIBLE, hint.getRightButton().getVisibility());
    }

    /** Nothing is shown over a finishing screen. */
    @Test
    public void finishingActivityGetsNoDialog() {
        activity.finish();
        assertEquals(null, DialogUtils.alert(activity, "提示", "msg"));
    }
}
