/*
 * Modal dialog fragment where a driver enters an offer price; an accepted price is handed to an
 * OnOfferFinishListener and the dialog closes. onCreateView opens the keyboard, removes the title
 * and background, inflates the layout and injects the views before applying an input filter to the
 * price field. The ensure button rejects prices below 50, and cancel just closes. showDialog adds
 * the fragment only when it is not already added, clearing any leftover text.
 */
package com.belvaro.driver.ui.cargo;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.math.BigDecimal;

public class CargoOfferDialog extends DialogFragment {

    @ViewResource("et_cargo_offer_price")
    public EditText priceEditText;

    @ViewResource("btn_cargo_offer_cancel")
    public Button cancelButton;

    @ViewResource("btn_cargo_offer_ensure")
    public Button ensureButton;

    public interface OnOfferFinishListener {
        void onOfferFinish(String price);
    }

    /**
     * Optional; when null the confirmed price goes nowhere, but the dialog still closes.
     */
    public OnOfferFinishListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化布局控件
        setCancelable(false);
        // The keyboard opens with the dialog so the price can be typed at once; with
        // setCancelable(false) above, back presses and outside taps do not close it, leaving the
        // two buttons.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent color lets the layout's own background act as the dialog's.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.fragment_cargo_offer_dialog,
            container,
            false);
        ViewInjector.inject(this, view);
        // The filter must follow injection, because priceEditText is null until ViewInjector fills
        // it.
        priceEditText.setFilters(RegexFilters.SInputFilter_MAX_MONEY_VALUE_62);

        return view;
    }

    @OnClickEvent("btn_cargo_offer_cancel")
    public void onCancelClick(View v) {

        if(RepeatClickUtils.check()){
            return;
        }

        dismissAllowingStateLoss();
    }

    @OnClickEvent("btn_cargo_offer_ensure")
    public void onEnsureClick(View v) {

        if(RepeatClickUtils.check()){
            return;
        }

        final String price = priceEditText.getText().toString();
        // Example: "49.99" compares below 50 and is rejected, while "50" compares equal and
        // passes; text BigDecimal cannot parse gets the same toast. A string that fails
        // isStringValid skips these checks and reaches the listener as it is.
        if(CommonUtils.isStringValid(price)){
            final BigDecimal priceDec;
            try {
                priceDec = new BigDecimal(price);
                final BigDecimal minPrice = new BigDecimal("50");
                if(priceDec.compareTo(minPrice) < 0){
                    ToastUtil.showMessage("报价金额不能小于50元");
                    return;
                }
            } catch (NumberFormatException ignore){
                ToastUtil.showMessage("报价金额不能小于50元");
                return;
            }
        }

        if(listener != null){
            listener.onOfferFinish(price);
        }

        dismissAllowingStateLoss();
    }

    public void setOnOfferFinishListener(OnOfferFinishListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager, String tag){
        // Showing an instance that is already added would throw, so repeat calls are ignored; the
        // field is null before the first onCreateView, hence the null check.
        if(! isAdded()){
            if(priceEditText != null){
                priceEditText.setText("");
            }
            this.show(fragmentManager, tag);
        }
    }
}
