/*
 * Displays a QR code built from the KEY_QRCODE extra, under a title taken from the "title" extra.
 * getIntentParamter stores the code string, and onCreate draws it into the QRCodeView only when it
 * is non-empty. The activity is registered with AppManager on create and removed again on destroy.
 */
package com.belvaro.driver.ui.transport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.utils.AppManager;

public class TransportDetailQrcodeActivity extends AbstractBaseActivity {

    public static final String KEY_QRCODE = "KEY_QRCODE";
    public QRCodeView qrCodeView;
    public String qrcode;
    public String title;

    @Override
    public void getIntentParamter(Intent intent) {
        // onCreate reads qrcode after super.onCreate, so this must have run by then for the code
        // to be drawn.
        qrcode = intent.getStringExtra(KEY_QRCODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_detail_qrcode);
        AppManager.getAppManager().addActivity(this);

        title = getIntent().getStringExtra("title");
        TemplateTitleUtil.setTitle(this, title);
        TemplateTitleUtil.registerBackEnvent(this);
        qrCodeView = (QRCodeView) findViewById(R.id.qr_image);
        if(!TextUtils.isEmpty(qrcode)){
            qrCodeView.update(qrcode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }
}
