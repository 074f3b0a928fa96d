/*
 * Lets the driver mark a vehicle as using oil or gas and saves that choice. initView reads the
 * plate number and vehicle id from the launching Intent. The click handler keeps the two
 * checkboxes from both being checked. Save sends updateFuelType and, on an OK response, returns
 * RESULT_OK to the caller and finishes.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.R;
import com.belvaro.driver.service.api.IDriverSerivce;

import java.util.HashMap;

public class PerfectTruckInfoActivity extends BaseActivity {
    @BindView(R.id.checkOil)
    CheckBox checkOil;
    @BindView(R.id.checkGas)
    CheckBox checkGas;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.plateNum)
    TextView plateNum;
    IDriverSerivce driverService = RetrofitHelper.createService(IDriverSerivce.class);
    /**
     * This stays 0 when the Intent has no vehicleId extra.
     */
    long vehicleId = 0;
    @Override
    public int getLayout() {
        return R.layout.activity_olcard_perfect_truckinfo;
    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        String licensePlateNo=intent.getStringExtra("licensePlateNo");
        vehicleId = intent.getLongExtra("vehicleId", 0);
        plateNum.setText(licensePlateNo);
    }

    @OnClick({R.id.checkOil, R.id.checkGas, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkOil:
                // Clicking one box always clears the other, but clicking a checked box unchecks
                // it, so both can end up unchecked.
                checkGas.setChecked(false);
                break;
            case R.id.checkGas:
                checkOil.setChecked(false);
                break;
            case R.id.save:
                LoadingDialog.show(this);
                // The fuel type is 1 when oil is checked and 2 otherwise, which includes the case
                // where neither box is checked.
                RetrofitHelper.sendRequest(null,
                        driverService.updateFuelType(
                                vehicleId,
                                checkOil.isChecked() ? 1 : 2,
                                new HashMap<>()), new BaseHttpObserver(){
                    @Override
                    public void handleResultOkResp(Object obj) {
                        onUpdateSuccess((BaseResp) obj);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // This hides the loading dialog that was shown before the request, once
                        // the observer completes.
                        LoadingDialog.hide();
                    }

                    protected void onUpdateSuccess(BaseResp baseResp) {
                        // The base OK handling runs first. Then the caller receives RESULT_OK and
                        // this screen closes.
                        super.handleResultOkResp(baseResp);
                        PerfectTruckInfoActivity.this.setResult(RESULT_OK);
                        PerfectTruckInfoActivity.this.finish();
                    }
                });
                break;
        }
    }


}
