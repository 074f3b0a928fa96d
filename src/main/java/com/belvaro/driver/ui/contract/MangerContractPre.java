/*
 * Drives the two-step signing flow for MangerContractActivity. checkDriverCanSin asks the server
 * whether the driver still needs to sign, and only when it does is createContract called, whose
 * contract path is handed back to the activity for display. Each step shows the activity's loading
 * dialog at its start, and the observer callbacks dismiss it.
 */
package com.belvaro.driver.ui.contract;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.serverApi.IContractService;

import io.reactivex.Observable;

public class MangerContractPre {

    public MangerContractActivity activity;

    public MangerContractPre(MangerContractActivity activity) {
        this.activity = activity;
    }

    /**
     * When signing is needed, the ok branch leaves the dialog up and createContract shows it
     * again, so the dialog spans both requests until createContract's onCompleted.
     */
    public void checkDriverCanSin(final long driverId) {
        activity.showLoadingDialog();
        HttpClient.sendRequest(null, new HttpServicesHolder<IContractService, EntityResp<CheckDriverCanSinRep>>() {
            @Override
            public Observable<EntityResp<CheckDriverCanSinRep>> getHttpObservable(IContractService iContractService) {
                return iContractService.checkDriverCanSin(driverId);
            }
        }, new BaseHttpObserver<EntityResp<CheckDriverCanSinRep>>() {
            @Override
            public void handleResultOkResp(EntityResp<CheckDriverCanSinRep> entityResp) {
                // True chains into contract creation; false closes the dialog and tells the driver
                // they have already signed and should look in the list.
                if (entityResp.getData().isNeedSign()) {
                    createContract(driverId);
                } else {
                    activity.dismissLoadingDialog();
                    DialogUtils.showDefaultHintCustomDialog(activity, "您已签约，请在列表查看！");
                }
            }

            @Override
            public void handleResultOtherResp(EntityResp<CheckDriverCanSinRep> entityResp) {
                // Non-ok server responses keep the base handling and then close the dialog.
                super.handleResultOtherResp(entityResp);
                activity.dismissLoadingDialog();
            }

            // Network or parse failures likewise keep the base handling before the dialog is
            // closed.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.dismissLoadingDialog();
            }
        });
    }

    public void createContract(final long driverId) {
        activity.showLoadingDialog();
        HttpClient.sendRequest(null, new HttpServicesHolder<IContractService, EntityResp<SinContractBean>>() {
            @Override
            public Observable<EntityResp<SinContractBean>> getHttpObservable(IContractService iContractService) {
                return iContractService.createContract(driverId);
            }
        }, new BaseHttpObserver<EntityResp<SinContractBean>>() {
            @Override
            public void handleResultOkResp(EntityResp<SinContractBean> entityResp) {
                // The returned contract path is passed to the activity, which opens
                // ShowContractSinActivity with it.
                activity.createContractSuccess(entityResp.getData().getContractPath());
            }

            @Override
            public void onCompleted() {
                // The dialog is closed once the creation request's stream completes.
                activity.dismissLoadingDialog();
            }
        });
    }
}
