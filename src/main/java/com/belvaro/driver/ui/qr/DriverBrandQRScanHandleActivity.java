/*
 * Handles URLs read by the brand QR scanner. A URL that AppUtils.isScanToFetchWaybill accepts is
 * first checked with the server using its "param" query value, and only an OK reply passes it to
 * the base activity's handling. Every other URL goes straight to the base handling. The result of
 * the check is left in the static ScanQrUtils.showScanQrAuthInfo flag.
 */
package com.belvaro.driver.ui.qr;

import android.net.Uri;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.ui.scan.BrandQRScanHandleActivty;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.utils.AppUtils;
import com.belvaro.driver.utils.ScanQrUtils;

public class DriverBrandQRScanHandleActivity extends BrandQRScanHandleActivty {

    public IWaybillService   waybillService = HttpClient.createService(IWaybillService.class);

    @Override
    public void handleHttpUrlString(final String url){
        if (AppUtils.isScanToFetchWaybill(url)){
            try{
                Uri mUri = Uri.parse(url);
                // getQueryParameter gives null when the URL has no "param", and that null is sent
                // on unchanged; a parse failure is caught below and its message is toasted.
                final String  waybillParam = mUri.getQueryParameter("param");
                requestNeedAuthDriverInfo(url,waybillParam);
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.showMessage(e.getMessage());
            }
        }else{
            super.handleHttpUrlString(url);
        }

    }

    public void requestNeedAuthDriverInfo(final String url,String param){
        HttpClient.sendRequest(waybillService.waybillNeedAuthDriverInfo(app.getUserId_2(),param), new BaseHttpObserver<BaseResp>(){

            @Override
            public void handleResultOkResp(BaseResp data) {
                super.handleResultOkResp(data);
                ScanQrUtils.showScanQrAuthInfo = 0;
                // The qualified super call reaches the base handler rather than this override, so
                // the URL is not checked a second time.
                DriverBrandQRScanHandleActivity.super.handleHttpUrlString(url);
            }

            @Override
            public void handleResultOtherResp(BaseResp data) {
                super.handleResultOtherResp(data);
                finish();
                // The flag becomes 2 for rescode 1900 and 1 for any other non-OK code; 0 is set
                // only on success.
                ScanQrUtils.showScanQrAuthInfo = data.getRescode()==1900?2:1;
            }

        }.autoErrorToast(false));
    }


}
