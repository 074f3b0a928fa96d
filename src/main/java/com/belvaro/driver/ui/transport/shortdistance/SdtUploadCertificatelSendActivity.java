/*
 * Loading variant of the voucher screen. It sets the title from the TITLE_TEXT extra or a default
 * and keeps the layout's labels. It reports the location with flag true, then posts the send net
 * weight, photo URL and current location through uploadSendCargoCertificate. On success it sets
 * result 2, broadcasts the status change and finishes.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.request.UploadWaybill;
import com.belvaro.driver.service.api.waybill.IWaybillService;

import io.reactivex.Observable;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/driver/transport/short/uploadcertificatelRecive")
public class SdtUploadCertificatelSendActivity extends SdtUploadCertificatelActivity {
  @Override
  public void initView() {
    super.initView();
    // A missing or empty TITLE_TEXT falls back to the default loading title.
    String title = getIntent().hasExtra("TITLE_TEXT")
        ? getIntent().getStringExtra("TITLE_TEXT") : "";
    title = TextUtils.isEmpty(title) ? "提交装车凭证" : title;
    toolBar.setTitleText(title);
  }

  @Override
  public void onSubmitClick(String weight, String invoice) {
    // Unlike the unloading screen, this passes true to sendLocation. The Boolean result is not
    // checked before onsubmit runs.
    PublicModel.sendLocation(this, waybillId, true, new IResultListener<Boolean>() {
      @Override
      public void onResult(Boolean result) {
        onsubmit(weight, invoice);
      }
    });
  }

  @Override
  public void onsubmit(String netWeight, String photo) {
    final UploadWaybill uploadWaybill = new UploadWaybill();
    uploadWaybill.setInvoice(photo);
    // The weight is stored as the send net weight, already checked above zero by onViewClicked.
    uploadWaybill.setSendNetWeight(DigitUtil.orgParseDouble(netWeight));
    uploadWaybill.setLocation(
        new Location(app.getLongitude(), app.getLatitude(), app.getLocality()));
    uploadWaybill.setDriverPerfectBill(true);
    LoadingDialog.show(this);
    HttpClient.sendRequest(null, new HttpServicesHolder<IWaybillService, BaseResp>() {
      @Override
      public Observable<BaseResp> getHttpObservable(IWaybillService serviceApi) {
        // The user id and waybillCarId go in as path or query arguments, and the request body
        // carries the assembled uploadWaybill.
        return serviceApi.uploadSendCargoCertificate(app.getUserId_2(), waybillCarId,
            uploadWaybill);
      }
    }, new BaseHttpObserver<BaseResp>() {

      @Override
      public void handleResultOkResp(BaseResp resp) {
        ToastUtil.showMessage("操作成功");
        // Result code 2 tells the caller that the loading voucher was submitted. Only the
        // status-changed broadcast is sent.
        setResult(2);
        // 装车
        AndroidUtil.sendBroadcast(SdtUploadCertificatelSendActivity.this,
            "com.belvaro.waybill.status.changed");
        finish();
      }

      @Override
      public void onComplete() {
        // Hides the loading dialog shown before the request once the stream completes.
        super.onComplete();
        LoadingDialog.hide();
      }
    });
  }

  /**
   * PermissionGen calls these through the base class's onRequestPermissionsResult for request code
   * 100.
   */
  @PermissionFail(requestCode = 100)
  public void perFail() {
    ToastUtil.showMessage("缺少读写权限，无法上传图片");
  }

  @Override
  @PermissionSuccess(requestCode = 100)
  public void perSucccess() {
    selectPhotoToUpload();
  }

  /**
   * Supplies the send-side messages used by onViewClicked's checks and confirmation.
   */
  @Override
  public String getEmptyText() {
    return SEND_NT;
  }

  @Override
  public String getInput0Text() {
    return RIGHT_SEND;
  }

  @Override
  public String getSureNetMsg() {
    return SURE_SUBMIT_SEND;
  }
}
