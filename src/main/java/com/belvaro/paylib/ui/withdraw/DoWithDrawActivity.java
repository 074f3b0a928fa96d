/*
 * Runs a withdrawal screen that moves the user's balance to a chosen bank card. On create it gets
 * a balance response in one of three ways: from an intent extra, built from intent amounts in the
 * Shipper app, or fetched from the server. From that balance it builds the channel list, picks a
 * card, and checks each typed amount against the balance of the selected channel. Submitting shows
 * a confirmation, then a pay-password step, then an SMS-code step, and then sends the withdrawal
 * request. Several methods share state: userBalanceResp, the selected channel
 * mCustomItemChoosenEntityImpl, bankEntity and inputAmount.
 */
package com.belvaro.paylib.ui.withdraw;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.AppType;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.constant.UserType;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.ITaskCaller;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntityImpl;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.textviews.TextWatcherImpl;
import com.belvaro.paylib.R;
import com.belvaro.paylib.adapter.BankItemHelper;
import com.belvaro.paylib.entity.ApplyDoWithDrawRequ;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.PayBankListResp;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.serverApi.IWithdrawService;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.service.api.IGetSMSCodeService;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.runtime.logger.LogEngine;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DoWithDrawActivity extends CommonAbstractBaseActivity {
    public static final int TO_CHOICE_PROJECT = 20;
    @ViewResource("btn_submit")
    public Button               submitButton;
    @ViewResource("cicb_withdraw_channel")
    public CustomItemChosenButton cicb_withdraw_channel;
    @ViewResource("et_withdraw_balance")
    public EditText             et_withdraw_balance;
    @ViewResource("tv_sum_desc")
    public TextView             tv_sum_desc;
    @ViewResource("cicb_withdraw_main_body")
    public CustomItemChosenButton cicb_withdraw_main_body;
    @ViewResource("main_body_lay")
    public View main_body_lay;

    @ViewResource("ll_channel_container")
    public View ll_channel_container;
    @ViewResource("main_body_kv")
    public View                 main_body_kv;
    @ViewResource("selectBaCardLay")
    public View selectBaCardLay;
    @ViewResource("ll_card_bank")
    public View                 ll_card_bank;
    @ViewResource("paymentChannelLable")
    public TextView              paymentChannelLable;

    /**
     * The card the withdrawal goes to. Only renderBankCard sets it, and btnOnSubmitClick refuses
     * to continue while it is null.
     */
    public PayBankListEntity    bankEntity;
    /**
     * The selected withdrawal channel. It is null when loadWithdrawChannel lists no channel, and
     * getUserBalance then falls back to the normal balance.
     */
    public CustomItemChoosenEntityImpl mCustomItemChoosenEntityImpl;
    /**
     * The amount last parsed by handleTextChanged. The confirmation dialog shows this value, but
     * the request sends the raw field text.
     */
    public double        inputAmount;
    /**
     * Rebuilt in place by loadWithdrawChannel each time a balance arrives, and handed to the
     * channel selector.
     */
    public final List<CustomItemChoosenEntityImpl> customItemList = new ArrayList<>();
    public GetUserBalanceResp   userBalanceResp              = null;
    public PayBankListResp      bankListResp                = null;
    /**
     * Request code used when opening the set-pay-password screen from showGoPayDialog.
     */
    public static final int REQUST_CODE_PAY_PASS = 1001;

    public boolean                firstLoad                   = true;
     /**
      * Result code set after the password-only flow; the SMS-code flow sets RESULT_OK instead.
      */
     public static final int WITHDRAWAL_OK = 100;

    /**
     * Shows the server's message, and on confirm opens the forgot-pay-password screen.
     */
    private void showForgetPasswdDialog(String msg) {
        DialogUtils.showForgetPayPassword(context, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityUtils.gotoModel(context, ForgetPayPwdActivity.class, null);
            }
        });
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @Override
    public boolean checkExtraData() {
        // Both extras are optional for the balance; when the balance extra is absent,
        // doInitSubOnCreate builds or fetches it.
        userBalanceResp = (GetUserBalanceResp)getIntent().getSerializableExtra("GetUserBalanceResp");
        bankListResp = (PayBankListResp)getIntent().getSerializableExtra("PayBankListResp");
        // With no bank list extra this returns true without consulting the superclass check.
        if (bankListResp == null) return true;
        return super.checkExtraData();
    }

    @OnClickEvent("btn_submit")
    public void btnOnSubmitClick(View view) {
        // Checks run in order: repeat tap, subclass hook, then a chosen card. Any failure stops
        // before the confirmation dialog.
        if (RepeatClickUtils.check()) return;
        if (!submitCheck()) return;
        if(bankEntity == null){
            DialogUtils.alert(this, "提示", "请选择提现到的银行卡");
            return;
        }
        // The text shows inputAmount formatted. Continuing passes the field's raw text and
        // isImmediate true, so the request goes out with a delay of 0 hours.
        DialogUtils.showDefaultDriverCustomDialog(this, "确认提现", "取消", "继续提现", "预计提现到账" + DataFormatUtil.DF_41_22.format(inputAmount) + "元", null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCodeAndPasswordDialog(et_withdraw_balance.getText().toString(), bankEntity, true);
                    }
                });
    }

    /**
     * Hook that always passes here; subclasses can override it to block submission.
     */
    public boolean submitCheck() {
        return true;
    }

    @Override
    public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_do_withdraw_paylib);
        // Injection must happen before initViews, because the annotated view fields stay unset
        // until then.
        ViewInjector.inject(this);
        // initViews runs before the balance request finishes, so its first channel list uses the
        // extra balance or none at all.
        initViews();
        HttpClient.sendRequest(this, new HttpServicesHolder<IBalanceService, GetUserBalanceResp>() {
            @Override
            public Observable<GetUserBalanceResp> getHttpObservable(IBalanceService service) {
                // A balance passed in through the intent is reused, and no network call is made.
                if (userBalanceResp != null) {
                    return Observable.just(userBalanceResp);
                } else {
                    // In the Shipper app the balance is built locally from intent doubles, each
                    // defaulting to 0.0 when missing. Fleet users get three amounts, shipper users
                    // two, and other users only withdrawAmount.
                    if (app.getAppType() == AppType.Shipper.getType()) {
                        userBalanceResp = new GetUserBalanceResp();
                        userBalanceResp.setRescode(ResultCode.PASS_OK.getId());

                        if (UserType.isFleet(app.getUserType())) {
                            userBalanceResp.setUserBalance(intent.getDoubleExtra("withdrawAmount", 0.0));
                            userBalanceResp.setMybankV2WithdrawBalance(intent.getDoubleExtra("mybankV2WithdrawAmount", 0.0));
                            userBalanceResp.setEVERCNBJHZ1_AvaliableBalance(intent.getDoubleExtra("mybankV3WithdrawAmount", 0.0));
                        } else if (UserType.isShipper(app.getUserType())) {
                            userBalanceResp.setUserBalance(intent.getDoubleExtra("withdrawAmount", 0.0));
                            userBalanceResp.setEVERCNBJHZ1_AvaliableBalance(intent.getDoubleExtra("mybankV3WithdrawAmount", 0.0));
                        } else {
                            userBalanceResp.setUserBalance(intent.getDoubleExtra("withdrawAmount", 0.0));
                        }

                        return Observable.just(userBalanceResp);
                    }
                    // Otherwise the balance is requested from the server with the user id and the
                    // current time.
                    return service.getUserBlance(app.getUserId_2(), DateTimeUtils.getCurrentTimeMillis());
                }
            }
        }, new BaseHttpObserver<GetUserBalanceResp>() {
            @Override
            public void handleResultOkResp(GetUserBalanceResp resp) {
                userBalanceResp = resp;
                // Rebuilding the channels with the real balance re-runs performChannelClicked.
                // That refreshes the description, revalidates the typed amount and rescans the
                // cards.
                loadWithdrawChannel(userBalanceResp);

                tv_sum_desc.setTextColor(getResources().getColor(R.color.color_666666_black));
                tv_sum_desc.setText(getResources().getString(R.string.withdraw_desc_1, NumberUtils.getMoneyString(getUserBalance())));

            }
        });

    }


    // 按所选渠道返回可提现余额
    public double getUserBalance() {
       // Without a balance nothing can be withdrawn. For example, selecting channel CEB_BANK
       // returns the EVERCNBJHZ1 available balance, and having no channel at all returns the
       // normal balance.
       if (userBalanceResp == null) {
           return 0.00;
       }
       if (mCustomItemChoosenEntityImpl != null) {
           if ("MYBANK".equals(mCustomItemChoosenEntityImpl.getInfo("code"))) {
               return userBalanceResp.getNormalBalance();
           } else if ("MYBANK_CLOUD".equals(mCustomItemChoosenEntityImpl.getInfo("code"))) {
               return userBalanceResp.getMybankV2WithdrawBalance();
           } else if ("CEB_BANK".equals(mCustomItemChoosenEntityImpl.getInfo("code"))) {
               return userBalanceResp.getEVERCNBJHZ1_AvaliableBalance();
           }
       } else {
           return userBalanceResp.getNormalBalance();
       }
       // Reached when a channel is selected but its code matches none of the three known codes.
       return 0.00;
   }



    /**
     * Opens the card chooser with the current card. publicType is 1 for shipper, 2 for fleet and 0
     * otherwise. SameNameFlag is true only on the MYBANK_CLOUD channel.
     */
    public void goPersonCard(PayBankListEntity bankEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KV_1", bankEntity);
        if (UserType.isShipper(app.getUserType())) {
            bundle.putInt("publicType", 1);
        } else if (UserType.isFleet(app.getUserType())) {
            bundle.putInt("publicType", 2);
        } else {
            bundle.putInt("publicType", 0);
        }
        bundle.putBoolean("SameNameFlag", needSameNameCredit());
        // 从货主进入 -- 隐藏添加按钮, 否则沿用传入的标志位
        if (app.getAppType() == AppType.Shipper.getType()) {
            bundle.putBoolean("isAddBlank", false);
        } else {
            // In other apps the isAddBlank flag this screen received is passed through unchanged.
            IntentUtil.moveAttributeBoolean(getIntent(), bundle, "isAddBlank");
        }
        // Request code 110 is matched in onActivityResult to take back the chosen card.
        UIHelper.startActivityForResult(getActivity(), 110, PersonCreditCardActivity.class, bundle);
    }


    public void handleTextChanged(String content) {
       // An empty field or a balance not yet loaded keeps submit disabled and leaves inputAmount
       // unchanged.
       if (userBalanceResp == null || TextUtils.isEmpty(content)) {
           submitButton.setEnabled(false);
           return;
       }
       inputAmount = DigitUtil.parseDouble(content);
       // Example with a balance of 100: "150" shows the red over-limit text and disables submit,
       // while "50" restores the normal text and enables it.
       if (inputAmount > getUserBalance()) {
           tv_sum_desc.setTextColor(getResources().getColor(R.color.color_ff3333_red));
           tv_sum_desc.setText("输入金额超出可提现金额");
           submitButton.setEnabled(false);
       } else {
           // Amounts under 0.005, such as 0.004, come to 0.00 at two decimals, so submit stays
           // disabled. The description is not reset on this path.
           if(inputAmount<0.005){
               submitButton.setEnabled(false);
               return;
           }
           tv_sum_desc.setTextColor(getResources().getColor(R.color.color_666666_black));
           tv_sum_desc.setText(getResources().getString(R.string.withdraw_desc_1, NumberUtils.getMoneyString(getUserBalance())));
           submitButton.setEnabled(true);
       }
   }


    @Override
    public void initViews() {
        // Choosing a channel stores it, refreshes the balance-dependent views, and then calls the
        // onChannelChanged hook.
        cicb_withdraw_channel.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
            @Override
            public void onItemChoosenButtonClick(CustomItemChosenButton chosenButton, int type, CustomItemChoosenEntity entity) {
                mCustomItemChoosenEntityImpl =(CustomItemChoosenEntityImpl)entity;
                performChannelClicked();
                onChannelChanged(mCustomItemChoosenEntityImpl);
            }
        });

        // First channel build, using the extra balance or null; a null balance yields an empty
        // list.
        loadWithdrawChannel(this.userBalanceResp);

        // 车队端提现的时候是要选择银行卡的
        if ( !UserType.isFleet( app.getUserType() ) ) {
            renderBankCard(CollectionUtil.scanDataList(this.bankListResp.getUserbankcards(), new ITaskCaller<PayBankListEntity, Boolean>() {
                @Override
                public Boolean callTask(PayBankListEntity value, Boolean source) {
                    if(needSameNameCredit()){
                        return value.isSameNameFlag();
                    }
                    return source;
                }
            }));
        }

         // 设置过滤
        et_withdraw_balance.setFilters(RegexFilters.SInputFilter_number_92);
        // Every edit, including the one made by withdraw-all, revalidates the amount.
        et_withdraw_balance.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void doAfterTextChanged(Editable s) {
                handleTextChanged(s.toString());
            }
        });
    }



    /**
     * Only the CEB_BANK channel is ever added, and only when its balance exceeds 0.001. For
     * example, a balance of 0.0 gives an empty list, a null selection, and the normal balance on
     * display.
     */
    public void loadWithdrawChannel(GetUserBalanceResp ln) {
        customItemList.clear();

        if (ln != null && ln.getEVERCNBJHZ1_AvaliableBalance() > 0.001) {
            customItemList.add(new CustomItemChoosenEntityImpl("光大渠道").putInfo("code",
                    "CEB_BANK"));
        }
        cicb_withdraw_channel.setCustomItemList(customItemList);
        // The first listed channel becomes the default selection, so a new balance resets any
        // earlier choice.
        if(!customItemList.isEmpty()){
            mCustomItemChoosenEntityImpl=customItemList.get(0);
        }else{
            mCustomItemChoosenEntityImpl=null;
        }
        performChannelClicked();
        // The selector is shown only when there is more than one channel to pick from.
        if (customItemList.size() > 1) {
            ll_channel_container.setVisibility(View.VISIBLE);
        } else {
            ll_channel_container.setVisibility(View.GONE);
        }

    }

    /**
     * True only when the MYBANK_CLOUD channel is selected; card scans and the card chooser then
     * require same-name cards.
     */
    public boolean needSameNameCredit() {
        return mCustomItemChoosenEntityImpl != null && "MYBANK_CLOUD".equals(mCustomItemChoosenEntityImpl.getInfo("code"));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the card chooser opened by goPersonCard with request code 110.
        if (resultCode == RESULT_OK && requestCode == 110) {
            PayBankListResp _bankListResp = (PayBankListResp) IntentUtil.getSerializable(data, "PayBankListResp");
            // Keeps the previous card list when the chooser returns none.
            if (null != _bankListResp) {
                bankListResp = _bankListResp;
            }

            PayBankListEntity bankEntity = (PayBankListEntity) IntentUtil.getSerializable(data, "PayBankListEntity");
            if (null != bankEntity) {
                // A missing card in the result leaves the current card in place.
                renderBankCard(bankEntity);
            }
        }
    }


    /**
     * Refreshes everything that depends on the selected channel. Both channel setup and channel
     * clicks call it.
     */
    public void performChannelClicked() {
        tv_sum_desc.setTextColor(getResources().getColor(R.color.color_666666_black));
        tv_sum_desc.setText(getResources().getString(R.string.withdraw_desc_1, NumberUtils.getMoneyString(getUserBalance())));

        // Rechecks the typed amount against the new channel's balance, which may now be lower.
        handleTextChanged(et_withdraw_balance.getText().toString());

        // Rescans the cards with the channel's same-name rule. renderBankCard ignores a null
        // result, so the previous card stays.
        renderBankCard(CollectionUtil.scanDataList(this.bankListResp.getUserbankcards(), new ITaskCaller<PayBankListEntity, Boolean>() {
            @Override
            public Boolean callTask(PayBankListEntity value, Boolean source) {
                if(needSameNameCredit()){
                    return value.isSameNameFlag();
                }
                return source;
            }
        }));
    }

    /**
     * Empty hook called after a channel click, for subclasses.
     */
    public void onChannelChanged(CustomItemChoosenEntityImpl customItemChoosenEntityImpl) {

    }

    @OnClickEvent("tv_withraw_all")
    public void onWithdrawAllClick(View view) {
        if (RepeatClickUtils.check()) return;
        // Setting the text fires the text watcher, so the full balance is validated like typed
        // input.
        et_withdraw_balance.setText(DataFormatUtil.DF_31_22.format(getUserBalance()));
    }


    public void showCodeAndPasswordDialog(final String mount, final PayBankListEntity bankEntity, final boolean isImmediate) {
        // mount is parsed with Double.parseDouble for the dialog, so it must be numeric text.
        PayPassDialog.Builder passDialogBuilder = PayPassDialog.defaultPassDialogBuilder(this, Double.parseDouble(mount));
        PayUtils.reqCheckPayPassAndSendSms(app, app.getUserId_2(), passDialogBuilder, new PayUtils.CheckDialogListener.CheckPassListener() {
            @Override
            public void onFail(PayPassDialog dialog, String errorMsg) {
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            public void onNotSetPass(PayPassDialog dialog) {

            }

            @Override
            public void onBalancePwd(final PayPassDialog dialogPass, final String password) {
                // The password is kept on the dialog so the code step can read it back once the
                // SMS code is entered.
                dialogPass.keepData("balancePwd", password);
                // 货主端用户类型 31 时验证码发往 mainAccountId
                if (app.getAppType() == AppType.Shipper.getType()
                        && app.getUserType() == 31) {
                    sendSmsCode(dialogPass, app.getMainAccountId());
                } else {
                    sendSmsCode(dialogPass, app.getUserId_2());
                }
            }

        }, new PayUtils.CheckDialogListener.CheckIdentifyListener() {
            @Override
            public void onIdentifyCode(final PayPassDialog identifyDialog, String identifyCode) {
				// Ignores another code submission under the "doWithDraw" key within 1000 ms, so
				// one code cannot start two withdrawals.
				if (RepeatClickUtils.check("doWithDraw", 1000L, 1)) {
					LogEngine.idt("检测到重复提现操作!!!");
					return;
				}
                String balancePwd = identifyDialog.getData("balancePwd");
                applyWithdraw(bankEntity, mount, balancePwd, identifyCode, isImmediate, new BaseHttpObserver<BaseResp>() {
                    @Override
                    public void handleResultOkResp(BaseResp resp) {
                        identifyDialog.dismiss();
                        ToastUtil.showMessage("提现成功");
                        // RESULT_OK tells the caller the withdrawal went through before this
                        // screen closes.
                        setResult(RESULT_OK);
                        DoWithDrawActivity.this.finish();
                    }

                    @Override
                    public void handleResultOtherResp(BaseResp resp) {
                        // 2055 closes the dialog and prompts to set a pay password, and 2059
                        // offers password recovery. 2009 keeps the dialog open with the error so
                        // the code can be retried; every other code closes it and shows the
                        // message.
                        if (resp.getRescode() == 2055) {
                            identifyDialog.dismiss();
                            showGoPayDialog();
                        } else if (2059 == resp.getRescode()) {
                            identifyDialog.dismiss();
                            showForgetPasswdDialog(resp.getMessage());
                        } else if (2049 == resp.getRescode()) {
                            identifyDialog.dismiss();
                            ToastUtil.showMessage(resp.getMessage());
                        } else if (2009 == resp.getRescode()) {
                            identifyDialog.setError(resp.getMessage());
                            ToastUtil.showMessage(resp.getMessage());
                        } else {
                            identifyDialog.dismiss();
                            ToastUtil.showMessage(resp.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        super.onError(errMsg);
                        // Errors whose text contains the verification-code phrase stay in the
                        // dialog for another try; empty or other errors close it and show a toast.
                        if (TextUtils.isEmpty(errMsg) || !errMsg.contains("验证码")) {
                            identifyDialog.dismiss();
                            ToastUtil.showMessage(errMsg);
                        } else {
                            identifyDialog.setError(errMsg);
                        }
                    }

                });
            }

            @Override
            public void onReSendIdentifyCode(PayPassDialog identifyDialog) {
                // A resent code goes to the same account as the first code, chosen by the same app
                // and user-type rule.
                if (app.getAppType() == AppType.Shipper.getType()
                        && app.getUserType() == 31) {
                    sendSmsCode(identifyDialog, app.getMainAccountId());
                } else {
                    sendSmsCode(identifyDialog, app.getUserId_2() );
                }
            }
        });
    }


    // 未设置支付密码时引导去设置
    public void showGoPayDialog() {
        // Confirming opens the set-pay-password screen in mode 2.
        DialogUtils.showSettingPayPassword(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DoWithDrawActivity.this, SetPayPasswdActivity.class);
                intent.putExtra("setFlag", 2);
                startActivityForResult(intent, REQUST_CODE_PAY_PASS);
            }
        });
    }


    /**
     * Password-only flow with no SMS code; a successful request finishes with WITHDRAWAL_OK
     * instead of RESULT_OK.
     */
    public void showPasswordDialog(final String mount, final PayBankListEntity bankEntity, final boolean isImmediate) {
        PayUtils.displayInputPasswordDialog(PayUtils.createWithdrawBuilder(this).setPasswordInputListener(new PayPassDialog.OnInputDoneListener() {
            @Override
            public void onInputDone(final PayPassDialog payPassDialog, String inputContent) {
                // The dialog closes before the request, so results appear as toasts or dialogs,
                // not inside the password dialog.
                payPassDialog.dismiss();
                applyWithdraw(bankEntity, mount, inputContent, null, isImmediate, new BaseHttpObserver<BaseResp>() {
                    @Override
                    public void handleResultOkResp(BaseResp resp) {
                        ToastUtil.showMessage("申请成功，请等待处理");
                        setResult(WITHDRAWAL_OK);
                        DoWithDrawActivity.this.finish();
                    }

                    @Override
                    public void handleResultOtherResp(BaseResp resp) {
                        if (resp.getRescode() == 2055) {
                            showGoPayDialog();
                        } else if (2059 == resp.getRescode()) {
                            DoWithDrawActivity.this.showForgetPasswdDialog(resp.getMessage());
                        } else if (2049 == resp.getRescode()) {
                            ToastUtil.showMessage(resp.getMessage());
                        } else {
                            ToastUtil.showMessage(resp.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onCancel(PayPassDialog payPassDialog) {

            }
        }));
    }

    private void renderBankCard(final PayBankListEntity bankEntity) {
        // A null card is ignored, and the card already shown stays selected.
        if (null != bankEntity) {
            this.bankEntity = bankEntity;
            // Tapping the rendered card opens the chooser with that card, so the user can switch
            // cards.
            BankItemHelper.renderPayBankListEntity(this, ll_card_bank, bankEntity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goPersonCard(bankEntity);
                }
            });
        }
    }

    /**
     * Empty hook that lets subclasses add fields to the request just before it is sent.
     */
    public void appendApplyDoWithdrawParams(ApplyDoWithDrawRequ requ) {

    }

    private void applyWithdraw(final PayBankListEntity bankEntity, final String amount, final String balancePwd, final String snsCode, final boolean isImmediate, BaseHttpObserver<BaseResp> baseHttpObserver) {
        // Records a "提现" tracking event before each withdrawal request.
        app.handleTCEvent(FkhApplicationHolder.getFkhApplication().getContext(), "提现");
        HttpClient.sendRequest(this.mThisActivity, new HttpServicesHolder<IWithdrawService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IWithdrawService service) {
                ApplyDoWithDrawRequ requ = new ApplyDoWithDrawRequ();
                // The user id and type come from the application holder, not from a copy taken
                // when the screen opened.
                requ.setUserId(FkhApplicationHolder.getFkhApplication().getUserId_2());
                requ.setUserType(FkhApplicationHolder.getFkhApplication().getUserType());
                requ.setAmount(amount);
                // bankEntity must be non-null here; btnOnSubmitClick checks this before either
                // dialog flow can start.
                requ.setBankCardId(bankEntity.getId());
                requ.setBalancePwd(balancePwd);
                // An immediate withdrawal asks for no delay; any other asks for a 24-hour delay.
                requ.setDelayHours(isImmediate ? 0 : 24);
                requ.setSmsCode(snsCode);
                appendApplyDoWithdrawParams(requ);
                return service.applyDoWithdraw(requ);
            }
        }, baseHttpObserver);
    }

    private void sendSmsCode(final PayPassDialog dialog, final long userId) {
        // Loading stays on until the request succeeds or completes.
        dialog.showLoading();
        HttpClient.sendRequest(this, new HttpServicesHolder<IGetSMSCodeService, SysSMSCodeResp>() {
            @Override
            public Observable<SysSMSCodeResp> getHttpObservable(IGetSMSCodeService service) {
                return service.getSMSCodeService(userId, 3L, null);
            }

        }, new BaseHttpObserver<SysSMSCodeResp>() {
            @Override
            public void handleResultOkResp(SysSMSCodeResp resp) {
                dialog.hideLoading();
                // The code step shows the phone number as formatted by PayUtils from the server
                // reply.
                dialog.showIdentifyDialog(PayUtils.formatetPayIdentifyTelText(resp.getUserMobileNo()));
            }

            @Override
            public void onComplete() {
                // Hides loading again when the request stream completes, so the spinner also
                // clears for replies that are not OK.
                super.onComplete();
                dialog.hideLoading();
            }
        });

    }
}
