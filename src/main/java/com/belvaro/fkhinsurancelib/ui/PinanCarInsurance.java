/*
 * Offers a single button that opens the shared web display route with a page address, a title and
 * close_button_mask set to true. Nothing else is loaded on this screen.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.fkhinsurancelib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class PinanCarInsurance extends CommonAbstractBaseActivity {

    @ViewResource("pinan_car_insurance_button")
    public Button payButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinan_car_insurance);
        ViewInjector.inject(this);
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @Override
    public void initViews() {
    }

    @OnClickEvent("pinan_car_insurance_button")
    public void onButtonClick(View view){
        // A repeated tap returns before any bundle is built.
        if (RepeatClickUtils.check()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "https://www.portal.example/insurancepingan/fromhome.do");
        bundle.putString("key_title", "平安车险");
        bundle.putBoolean("close_button_mask", true);
        ARouter.getInstance().build("/public/web/display").with(bundle).navigation();
        // Finishing after navigation drops this screen from the back stack, so leaving the web
        // page returns to whatever opened it.
        finish();
    }

    @Override
    public void onUpdateUI(Object rtn, boolean hasMore) {

    }
}
