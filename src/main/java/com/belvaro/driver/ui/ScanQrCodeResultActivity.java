/*
 * Confirms a login from a scanned QR code. It shows the current user's name and avatar, takes the
 * id after the last "/" of the scanned text, and on the login button sends that id with the user's
 * token through QrLoginService. On success it closes the scanning screen and itself; response code
 * CODE_EXPIRED opens a dialog that closes this screen, and other failures show the server message.
 * The loading dialog opened by login is dismissed when the request completes.
 */
package com.belvaro.driver.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.scan.BrandQRScanHandleActivty;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.bean.QrLoginBody;
import com.belvaro.driver.service.api.QrLoginService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class ScanQrCodeResultActivity extends AbstractBaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 1200;
    /**
     * Response code that makes login show the expired-code dialog instead of a toast.
     */
    public static final int CODE_EXPIRED = 20081;
    @ViewResource(value = "userNameTv")
    public TextView userNameTextView;
    @ViewResource(value = "photoImg")
    public ImageView photoImageView;

    public ImageDownLoader imageLoader;
    public String qrContent;

    /**
     * Static accessors that take the activity as an argument; triggerExpiredDialog is what the
     * login observer calls to reach the private dialog method.
     */
    public static CommonBaseApplication getApp(ScanQrCodeResultActivity scanQrCodeResultActivity) {
        return scanQrCodeResultActivity.app;
    }

    public static String getQrContent(ScanQrCodeResultActivity scanQrCodeResultActivity) {
        return scanQrCodeResultActivity.qrContent;
    }

    public static void triggerExpiredDialog(ScanQrCodeResultActivity scanQrCodeResultActivity) {
        scanQrCodeResultActivity.showExpiredDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code_result);
        qrContent = getIntent().getStringExtra("qrContent");
        // Keeps only the text after the last "/", so "a/b/xyz" becomes "xyz"; text with no "/" is
        // kept whole, because lastIndexOf gives -1 and the start becomes 0.
        if(qrContent != null){
            qrContent = qrContent.substring(qrContent.lastIndexOf("/") + 1);
        }
        imageLoader = new ImageDownLoader(this);
        // Injection must happen before initData, which writes to the injected views.
        ViewInjector.inject(this);
        initData();
    }

    private void initData() {
        // With no app the views keep their layout defaults; concatenating with "" shows a null
        // user name as the text "null".
        if(app != null){
            userNameTextView.setText("" + app.getUserName());
            imageLoader.setImageView(photoImageView, app.getUserAvatar(), R.drawable.common_user_avatar_circle,false);
        }
    }

    @OnClickEvent("btn_back")
    public void back(View view){
        this.finish();
    }

    @OnClickEvent("cancel")
    public void finishActivity(View view){
        this.finish();
    }

    @OnClickEvent("login")
    public void login(View view){
        showLoadingDialog("正在登录，请稍等");
        // The request body is built only when the observable is requested, so it uses the token
        // and qrContent as they are at that moment.
        HttpClient.sendRequest(null, new HttpServicesHolder<QrLoginService,BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(QrLoginService s) {
                QrLoginBody body = new QrLoginBody();
                body.setToken(app.getToken());
                body.setVersionType(3);
                body.setId(qrContent);
                return s.login(body);
            }
        },new BaseHttpObserver<BaseResp>() {

            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                ToastUtil.showMessage("登录成功");
                // Closes the scanning activity through its static field before closing this
                // screen, so that field must still hold an activity.
                BrandQRScanHandleActivty.activty.finish();
                ScanQrCodeResultActivity.this.finish();
            }
            @Override
            public void handleResultOtherResp(BaseResp baseResp){
                // An expired code leaves the loading dialog to onCompleted and shows a dialog
                // whose button closes this screen.
                if(baseResp.getRescode() ==CODE_EXPIRED){
                    triggerExpiredDialog(ScanQrCodeResultActivity.this);
                }else {
                    ToastUtil.showMessage(baseResp.getMessage());
                }
            }
            @Override
            public void onCompleted() {
                // The loading dialog opened at the start of login is dismissed here.
                super.onCompleted();
                ScanQrCodeResultActivity.this.dismissLoadingDialog();
            }
        });

    }

    private void showExpiredDialog(){
        // Any button of the dialog finishes this activity, so the user must scan again.
        DialogUtils.showDefaultDriverCustomDialog(
                this,
                "二维码已过期，请更新二维码",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        );
    }

}
