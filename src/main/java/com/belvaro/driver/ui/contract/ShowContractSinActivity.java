/*
 * Signing screen opened after a contract is created; it reuses the contract viewer from
 * ShowContractActivity and replaces agree so that it posts the agreement for the current user.
 */
package com.belvaro.driver.ui.contract;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.driver.serverApi.IContractService;
import com.belvaro.driver.ui.transport.ShowContractActivity;

import io.reactivex.Observable;

public class ShowContractSinActivity extends ShowContractActivity {
    public static final int REQUEST_CODE=1001;
    @Override
    public void agree() {
        // This activity is passed to sendRequest, where the presenter passes null; the loading
        // dialog is dismissed when the stream completes.
        HttpClient.sendRequest(this, new HttpServicesHolder<IContractService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IContractService iContractService) {
                return iContractService.agreeContract(app.getUserId_2());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                ToastUtil.showMessage(baseResp.getMessage());
                // Finishing returns to MangerContractActivity, whose onActivityResult then
                // refreshes the contract list.
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }
        });
    }
}
