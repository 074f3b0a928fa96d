/*
 * Collects the driver's ID card number, validates it, and sends it with the account's name as a
 * contract-agreement request. The "count" extra decides whether the input area and submit button
 * are shown at all. onCreate reads the extras and injects the annotated views, and only then runs
 * init, because init touches those views. subMit runs checkData and calls sendAgreeRequest only
 * when checkData returns no message. A server reply with result code 20591 carries a new count in
 * its message, which refreshCountView applies, while skip_sign hands every intent extra to
 * ConfirmTouchSenderWaybillLogic instead of sending the agreement.
 */
package com.belvaro.driver.ui.transport;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.logic.ConfirmTouchSenderWaybillLogic;
import com.belvaro.driver.request.AgreenContractReq;
import com.belvaro.driver.serverApi.IContractService;
import com.belvaro.driver.ui.AbstractBaseActivity;

import io.reactivex.Observable;

public class AuthResultActivity extends AbstractBaseActivity {

    @ViewInject(R.id.userName)
    public EditText userName;
    @ViewInject(R.id.userId)
    public EditText userId;
    @ViewInject(R.id.submit)
    public Button submit;
    @ViewInject(R.id.tv_skip)
    public View tv_skip;
    @ViewInject(R.id.skip_sign)
    public Button skip_sign;
    @ViewInject(R.id.inputContentLin)
    public View inputContentLin;
    @ViewInject(R.id.count)
    public TextView count;
    /**
     * projectId and contractId default to 0 when the extras are absent; which of them is sent
     * depends on the enter_from_manager extra.
     */
    public long projectId;
    public long contractId;
    /**
     * Remaining count shown on screen; zero or below hides the input and submit controls.
     */
    public int count_num;
    /**
     * Filled by checkData and read later by sendAgreeRequest, so the request carries the number
     * that passed validation.
     */
    public String idCardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_result);

        count_num = getIntent().getIntExtra("count",0);
        projectId = getIntent().getLongExtra("projectId", 0);
        contractId = getIntent().getLongExtra("contractId", 0);

        TemplateTitleUtil.setTitle(this, "认证结果");
        TemplateTitleUtil.registerBackEnvent(this);
        // Must run before init, which dereferences the injected fields.
        FunnyView.inject(this);
        init();
    }

    private void init() {

        userId.setFilters(RegexFilters.IDCardInputFilter);
        // When the ID field gains focus, its input type is switched to numeric through ViewUtil,
        // on top of the ID card input filter.
        userId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtil.setEditTextInputType(userId, InputType.TYPE_CLASS_NUMBER);
                }
            }
        });

        // A missing extra defaults to true, so the skip button and skip text both show unless the
        // caller passes false.
        boolean skip_sign = getIntent().getBooleanExtra("skip_sign",true);

        ViewUtil.setVisibility(this.skip_sign,skip_sign);
        ViewUtil.setVisibility(tv_skip,skip_sign);
        // The name is prefilled from the app and locked, so the real name sent is the account's
        // own.
        userName.setText(app.getUserName());
        userName.setEnabled(false);

        refreshCountView();
    }

    /**
     * Returns a message to toast, or an empty string once the number is non-empty and passes
     * ValidateUtils.validateIsIdCard; subMit treats the empty result as valid.
     */
    public String checkData(){
        idCardNo = userId.getText().toString();
        if(TextUtils.isEmpty(idCardNo)){
            return "请输入身份证号码";
        }else if( !ValidateUtils.validateIsIdCard(idCardNo)){
            return "请输入正确的身份证号码";
        }
        return "";
    }

    @OnClick(R.id.skip_sign)
    public void skip_sign(View view){
        // Ignores rapid repeated taps.
        if (RepeatClickUtils.check()) return;
        // extras is null only when the launching intent carried none; in that case an error toast
        // replaces the call.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtil.showMessage(R.string.local_error_param);
            return;
        }

        ConfirmTouchSenderWaybillLogic.touchSend(mThisActivity , app , extras);
    }

    @OnClick(R.id.submit)
    public void subMit(View view){
        String error = checkData();
        if(TextUtils.isEmpty(error)){
            sendAgreeRequest();
        }else{
            ToastUtil.showMessage(error);
        }
    }

    private void refreshCountView() {
        if (count_num <= 0) {
            inputContentLin.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
        } else {
            inputContentLin.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        }
        // Example: count_num 3 shows "3次" with the input visible; 0 hides the input and button but
        // still shows "0次".
        count.setText(count_num+"次");
    }

    private void sendAgreeRequest() {
        HttpClient.sendRequest(this, new HttpServicesHolder<IContractService , BaseResp>() {


            @Override
            public Observable<BaseResp> getHttpObservable(IContractService iContractService) {
                AgreenContractReq req = new AgreenContractReq();
                // Upper-cased so that any letter in the number is sent in capitals.
                req.setCardNo(idCardNo.toUpperCase());
                req.setRealName(userName.getText().toString());
                // From the manager entry the request sends contractId with type 2; otherwise it
                // sends projectId with type 1.
                if(getIntent().getBooleanExtra("enter_from_manager",false)){
                    return iContractService.driverAgree(app.getUserId_2() , contractId , 2 ,req);
                }
                return iContractService.driverAgree(app.getUserId_2() , projectId , 1  ,req);
            }
        } , new BaseHttpObserver<BaseResp>() {

            @Override
            public void handleResultOkResp(BaseResp resp) {
                ToastUtil.showMessage(resp.getMessage());
                // RESULT_OK lets the caller, such as ShowContractActivity, finish itself as well.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }

            @Override
            public void handleResultOtherResp(BaseResp resp) {
                // The message of a 20591 reply is parsed as an integer count; for example "2"
                // gives count_num 2 and re-shows the inputs. Any other non-OK code only toasts its
                // message.
                if(resp.getRescode() == 20591){
                    count_num = Integer.parseInt(resp.getMessage());
                    refreshCountView();
                }else{
                    ToastUtil.showMessage(resp.getMessage());
                }
            }
        });
    }
}
