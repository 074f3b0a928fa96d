/*
 * Hosts a single WaybillProcessingFragment in mainContent and reloads it whenever a waybill
 * status-changed broadcast arrives. onCreate registers the receiver, creates the fragment and asks
 * it for a delayed refresh before the replace transaction attaches it. onDestroy unregisters the
 * same receiver instance.
 */
package com.belvaro.driver.ui.waybill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.driver.R;

/**
 * 运单管理
 */
@Route(path = "/driver/transport/history/waybillList")
public class DriverWaybillMangerActivity extends CommonAbstractBaseActivity {

    public WaybillProcessingFragment mWaybillProcessingFragment;
    public WaybillStateChange waybillStateChange;   //接收运单状态改变广播

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_waybill_manger);
        waybillStateChange = new WaybillStateChange();
        // Registered in onCreate and unregistered in onDestroy, so each created activity has one
        // registration to match.
        registerWaybillStateChange();
        mWaybillProcessingFragment = new WaybillProcessingFragment();
        // Called before the fragment is attached by showView.
        mWaybillProcessingFragment.refreshDataDelayed();
        showView();
    }

    private void registerWaybillStateChange() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belvaro.waybill.status.changed");
        registerReceiver(waybillStateChange, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs the receiver registered in onCreate; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(waybillStateChange);
    }

    private void showView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace swaps out any fragment already in mainContent.
        transaction.replace(R.id.mainContent, mWaybillProcessingFragment);
        transaction.commit();
    }


    class WaybillStateChange extends BroadcastReceiver {
        public WaybillStateChange() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every "com.belvaro.waybill.status.changed" broadcast reloads the fragment's list while
            // this activity is alive.
            if (mWaybillProcessingFragment != null) {
                mWaybillProcessingFragment.refreshData();
            }
        }
    }

}
