/*
 * Screen that switches app-based manual location on and off and shows the current state. The flag
 * lives on the shared application object, so it outlives this activity. Views are bound by
 * annotated resource names once the layout is set. Each tap flips the flag, redraws the text,
 * image and keep-screen-on setting, then requests waybill state. onResume redraws as well, so the
 * screen matches the flag whenever it returns to the foreground.
 */
package com.belvaro.location;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.driver.R;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.service.FkhApplication;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class ManualLocationActivity extends CommonAbstractBaseActivity{

    @ViewResource("toolBar")
    public ToolBar toolBar;

    @ViewResource("function_start_or_stop")
    public ImageView startOrStopImage;

    @ViewResource("tv_operator")
    public TextView  operatorText;

    @OnClickEvent("function_start_or_stop")
    public void function_start_or_stop(View view){
        // Toggles the application-wide flag; refreshLocationState reads it back, so this write
        // must come before the redraw.
        fkhApplication.setManualLocation(!fkhApplication.isManualLocation());
        refreshLocationState();
       // Asks for waybill state after every toggle, using the user id and context supplied by the
       // base class.
       PublicModel.getWayBillState(app.getUserId_2(), context);
    }

    public FkhApplication fkhApplication;
    @Override
    public void installAppContext(Application application) {
        super.installAppContext(application);
        // Cast requires the running Application to be an FkhApplication; any other type throws
        // ClassCastException here.
        fkhApplication = (FkhApplication)application;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_location);
        // Runs after setContentView so the annotated fields and click handler can be bound from
        // this layout.
        ViewInjector.inject(this);
        // 初始化头部标题控件
        toolBar.setLeftFunClickListener(null);
        // Back navigation is wired to the right-side button, since the left one gets no listener.
        toolBar.setRightFunClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                triggerBack(ManualLocationActivity.this);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLocationState();

    }

    private void refreshLocationState(){
        if(fkhApplication.isManualLocation()){//手动定位
            operatorText.setText("已开始通过APP定位，点击“停止定位”结束操作。");
            startOrStopImage.setImageResource(R.drawable.icon_manuel_location_red);
            // Keeps the display awake only while manual location is active; the other branch
            // clears it.
            startOrStopImage.setKeepScreenOn(true);
        }else {
            operatorText.setText("若需要通过APP定位，请点击“开始定位”。");
            startOrStopImage.setImageResource(R.drawable.icon_manuel_location_org);
            startOrStopImage.setKeepScreenOn(false);
        }
    }

    /**
     * 响应返回逻辑
     * @param manualLocationActivity manualLocationActivity
     */
    public static void triggerBack(ManualLocationActivity manualLocationActivity){
        // Delegates to the base activity's back handling.
        manualLocationActivity.onBackEvent();
    }

}
