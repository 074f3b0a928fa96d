/*
 * Binds the charge screen's views onto OilCardChargeActivity and routes taps on the submit button
 * to onViewClicked. unbind nulls the same fields and detaches the listener, and may be called only
 * once.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;

/**
 * Auto-generated code. Do not modify.
 */
public class OilCardChargeActivity_ViewBinding implements Unbinder {

    private OilCardChargeActivity target;

    /**
     * Held apart from target.btnSubmit so unbind can still remove the listener after that field is
     * cleared.
     */
    private View submitButtonView;

    @UiThread
    public OilCardChargeActivity_ViewBinding(OilCardChargeActivity target) {
        // The decor view is the lookup root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OilCardChargeActivity_ViewBinding(final OilCardChargeActivity target, View view) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, with the field name in
        // the message.
        target.chargeNumber = Utils.findRequiredViewAsType(view, R.id.chargeNumber, "field 'chargeNumber'", EditText.class);
        target.changeChargeNumber = Utils.findRequiredViewAsType(view, R.id.changeChargeNumber, "field 'changeChargeNumber'", TextView.class);
        target.walletMoney = Utils.findRequiredViewAsType(view, R.id.walletMoney, "field 'walletMoney'", TextView.class);
        View submitButton = Utils.findRequiredView(view, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(submitButton, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitButtonView = submitButton;
        // Debounced so that quick repeated taps do not start the password flow twice.
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.mTitle, "field 'mTitle'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilCardChargeActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chargeNumber = null;
        target.changeChargeNumber = null;
        target.walletMoney = null;
        target.btnSubmit = null;
        target.mTitle = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
