/*
 * Shows the outcome of an oil payment described by a pushed message. The message id comes from the
 * launching intent through getIntentParamter, and onCreate fetches that message's detail once and
 * fills either the success area or the failure area from its contact record. The content area is
 * made visible only after an OK response, so a failed request leaves the result content as laid
 * out.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.widget.TitleBar;
import com.belvaro.message.api.IMessageService;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.domain.PushMsgContact;

import io.reactivex.Observable;

public class OilPayResultActivity extends AbstractBaseActivity {


    @ViewInject(R.id.titleBar)
    public TitleBar titleBar;

    @ViewInject(R.id.rl_content)
    public View contentArea;

    @ViewInject(R.id.img_pay_result)
    public ImageView payResultImage;

    @ViewInject(R.id.payState)
    public TextView payStateText;

    @ViewInject(R.id.ll_pay_success_area)
    public View successArea;

    @ViewInject(R.id.payMoney)
    public TextView payMoneyText;

    @ViewInject(R.id.tv_success_info)
    public TextView successInfoText;

    @ViewInject(R.id.ll_pay_failure_area)
    public View failureArea;

    @ViewInject(R.id.tv_failure_resone)
    public TextView failureReasonText;

    /**
     * Set from the "msgId" extra, 0 when the extra is absent; it is the id sent in the detail
     * request.
     */
    public long msgId;

    /**
     * The back control only finishes this screen.
     */
    @OnClick(R.id.tv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public boolean checkExtraData() {
        // A zero id returns true directly instead of deferring to the base check.
        if(0 == msgId){
            return true;
        }
        return super.checkExtraData();
    }

    @Override
    public void getIntentParamter(Intent intent) {
        msgId = intent.getLongExtra("msgId", 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_oil_money_result);
        FunnyView.inject(this);

        titleBar.setTitle("支付结果");

        // Sent once per creation; this screen has no retry path if the request fails.
        HttpClient.sendRequest(this, new HttpServicesHolder<IMessageService, PushMsgCargoDetailResp>() {
            @Override
            public Observable<PushMsgCargoDetailResp> getHttpObservable(IMessageService messageservice) {
                return messageservice.getMessageDetail(app.getUserId_2(), msgId);
            }
        }, new BaseHttpObserver<PushMsgCargoDetailResp>() {
            @Override
            public void handleResultOkResp(PushMsgCargoDetailResp resp) {
                ViewUtil.setVisibility(contentArea , View.VISIBLE);
                PushMsgContact contact = resp.getContact();
                // Only status 1 counts as success; any other status value is shown as failure with
                // the reason text from the contact record.
                if (contact.getStatus() == 1) {
                    ViewUtil.setImageResource(payResultImage , R.drawable.pay_oil_success);
                    ViewUtil.setText(payStateText , "支付成功");
                    ViewUtil.setVisibility(successArea , View.VISIBLE);
                    // The amount goes through formatTosepara3 before display.
                    ViewUtil.setText(payMoneyText , DataFormatUtil.formatTosepara3(contact.getAmount()));
                    // Company, site, gun number and oil category are joined with commas into one
                    // line.
                    ViewUtil.setText(successInfoText , StringUtils.getStringArrayBuilder()
                        .addString(contact.getCompanyName())
                        .addString(contact.getOilSiteName())
                        .addString(contact.getOilGunNo())
                        .addString(contact.getOilCategory())
                        .build(","));
                } else {
                    ViewUtil.setImageResource(payResultImage , R.drawable.pay_oil_fail);
                    ViewUtil.setText(payStateText , "支付失败");
                    ViewUtil.setVisibility(failureArea , View.VISIBLE);
                    ViewUtil.setText(failureReasonText , contact.getReason());
                }
            }
        });
    }
}
