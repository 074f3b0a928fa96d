/*
 * Binds the views of an OilCardBaseActivity layout onto the activity's fields and wires clicks on
 * the chargeOil view to onViewClicked. The constructor looks up each view by id under a root view
 * and assigns it. unbind later nulls every one of those fields and detaches the click listener, so
 * it may run at most once per binding.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.common.views.listviews.MyListView;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;

/**
 * Auto-generated code. Do not modify.
 */
public class OilCardBaseActivity_ViewBinding implements Unbinder {

    /**
     * Activity that receives the views. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private OilCardBaseActivity target;

    /**
     * Kept apart from target.chargeOil so unbind can still remove the click listener after the
     * activity field is cleared.
     */
    private View chargeOilView;

    @UiThread
    public OilCardBaseActivity_ViewBinding(OilCardBaseActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OilCardBaseActivity_ViewBinding(final OilCardBaseActivity target, View view) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, and the message names the field.
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.mTitle, "field 'mTitle'", TitleBar.class);
        target.allMoneyTv = Utils.findRequiredViewAsType(view, R.id.allMoney, "field 'allMoneyTv'", TextView.class);
        target.flCardItem = Utils.findRequiredViewAsType(view, R.id.fl_card_item, "field 'flCardItem'", LinearLayout.class);
        target.oilCardMoney = Utils.findRequiredViewAsType(view, R.id.oilCardMoney, "field 'oilCardMoney'", TextView.class);
        target.shouxinMoney = Utils.findRequiredViewAsType(view, R.id.shouxinMoney, "field 'shouxinMoney'", TextView.class);
        View chargeOil = Utils.findRequiredView(view, R.id.chargeOil, "field 'chargeOil' and method 'onViewClicked'");
        target.chargeOil = Utils.castView(chargeOil, R.id.chargeOil, "field 'chargeOil'", TextView.class);
        chargeOilView = chargeOil;
        // The debouncing listener drops taps that come in quick succession, so one double tap does
        // not call onViewClicked twice.
        chargeOilView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.commomOilTitle = Utils.findRequiredViewAsType(view, R.id.commomOil_title, "field 'commomOilTitle'", TextView.class);
        target.commomOilMoney = Utils.findRequiredViewAsType(view, R.id.commomOilMoney, "field 'commomOilMoney'", TextView.class);
        target.specielOilCardList = Utils.findRequiredViewAsType(view, R.id.specielOilCardList, "field 'specielOilCardList'", MyListView.class);
        target.headBg = Utils.findRequiredView(view, R.id.headBg, "field 'headBg'");
        target.specielOil_title = Utils.findRequiredViewAsType(view, R.id.specielOil_title, "field 'specielOil_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OilCardBaseActivity target = this.target;
        // A second call fails here rather than touching the fields of an activity that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.allMoneyTv = null;
        target.flCardItem = null;
        target.oilCardMoney = null;
        target.shouxinMoney = null;
        target.chargeOil = null;
        target.commomOilTitle = null;
        target.commomOilMoney = null;
        target.specielOilCardList = null;
        target.headBg = null;
        target.specielOil_title = null;

        chargeOilView.setOnClickListener(null);
        chargeOilView = null;
    }
}
