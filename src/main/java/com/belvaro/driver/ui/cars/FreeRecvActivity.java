/*
 * Lets the user pick a receiving party with a radio group and submits that choice for the two ID
 * strings passed in the launching intent. The radio handlers show or hide the bank info block.
 * Picking a card opens BankcardMgmtActivity in select mode, and onActivityResult stores the
 * returned card and shows its details. For the rb_owner party the user must also have a card and
 * an SMS code before btn_save sends bankId and smsCode; any other party sends bankId -1. A
 * successful update sets RESULT_OK and closes the screen.
 */
package com.belvaro.driver.ui.cars;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.IntentUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.service.api.IGetSMSCodeService;
import com.belvaro.paylib.ui.card.BankcardMgmtActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;
import com.elmeno.view.annotation.event.OnCompoundButtonCheckedChangeEvent;

import io.reactivex.Observable;

import java.util.HashMap;

public class FreeRecvActivity extends CommonAbstractBaseActivity {
   	@ViewResource("rg_recv_object")            public RadioGroup  recvObjectGroup; // 收款方
	@ViewResource("ll_bank_info")              public View        bankInfoLayout;
	
   	@ViewResource("tv_bank_account")           public TextView    bankAccountText;
   	@ViewResource("tv_bank_owner")             public TextView    bankOwnerText;
   	@ViewResource("tv_owner_account")          public TextView    ownerAccountText;
   	@ViewResource("tv_onwer_mobile")           public TextView    ownerMobileText;

   	@ViewResource("et_smsCode")                public EditText    smsCodeEdit;
   	@ViewResource("tv_sms_sender")             public TextView    smsSenderText;
   	/**
   	 * Stays null until a card comes back from the picker; btn_save refuses to submit for rb_owner
   	 * while it is null.
   	 */
   	public PayBankListEntity  selectedBank;
   	
   	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		setContentView(R.layout.activity_free_recv);
   		// Runs after setContentView so the annotated view fields and event handlers can be bound
   		// to the inflated layout.
   		ViewInjector.inject(this);
   	}
   	
   	@OnCompoundButtonCheckedChangeEvent("rb_balance")
   	public void rb_balance(CompoundButton buttonView, boolean isChecked){
   		// Hides the bank info block while rb_balance is checked and shows it again when it is
   		// unchecked.
   		ViewUtil.setVisibility(bankInfoLayout, isChecked ? false : true);
   	}
   	@OnCompoundButtonCheckedChangeEvent("rb_owner")
   	public void rb_owner(CompoundButton buttonView, boolean isChecked){
   		// rb_owner works the opposite way to rb_balance and rb_driver: the block is visible only
   		// while it is checked.
   		if(!isChecked) {
   			ViewUtil.setVisibility(bankInfoLayout,false);
   		}else {
   			ViewUtil.setVisibility(bankInfoLayout,true);
   		}
   	}
   	@OnCompoundButtonCheckedChangeEvent("rb_driver")
   	public void rb_driver(CompoundButton buttonView, boolean isChecked){
   		// When the user switches from rb_driver to rb_owner, the unchecked call here and the
   		// checked call on rb_owner both leave the block visible.
   		if(isChecked) {
   			ViewUtil.setVisibility(bankInfoLayout,false);
   		}else {
   			ViewUtil.setVisibility(bankInfoLayout,true);
   		}
   	}
   	@OnCompoundButtonCheckedChangeEvent("rb_bank")
   	public void rb_bank(CompoundButton buttonView, boolean isChecked){
   		// Shows the block while rb_bank is checked, the same as rb_owner.
   		ViewUtil.setVisibility(bankInfoLayout, isChecked ? true : false);
   		
   	}
	@OnClickEvent("tv_select_bank")
	public void tv_select_bank(View view){
		// Returns early when RepeatClickUtils.check() is true, so a repeated tap does not open a
		// second picker.
		if (RepeatClickUtils.check()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("SELECT_MODE", true);
		// Request code 10 must match the check in onActivityResult, or the chosen card is never
		// read back.
		UIHelper.startActivityForResult(FreeRecvActivity.this, 10, BankcardMgmtActivity.class, bundle);
	}
	@OnClickEvent("btn_save")
	public void btn_save(View view) {
		
		if (RepeatClickUtils.check()) {
			return;
		}
		
		HashMap<String, Object> params = new HashMap<>();
		params.put("idPassStr", getIntent().getStringExtra("idPassStr"));
		params.put("idNoPassStr", getIntent().getStringExtra("idNoPassStr"));
		// getCheckedRadioButtonId() returns -1 when nothing is checked, so having no selection
		// also takes this branch and submits bankId -1 without asking for a card or code.
		if (recvObjectGroup.getCheckedRadioButtonId() != R.id.rb_owner) { // 非发送短信的收款方
			params.put(NameSpace.bankId, -1);
			submitBankId(params);
		} else { // 发送短信的收款方
			// Both checks run before any request, so a missing card or empty code only shows a
			// hint dialog.
			if(selectedBank == null){
				DialogUtils.showDefaultHintCustomDialog(this, "请选择银行卡");
				return;
			}
			String smsCode = ViewUtil.getText(smsCodeEdit);
			if (TextUtils.isEmpty(smsCode)) {
				DialogUtils.showDefaultHintCustomDialog(this, "请输入验证码");
				return;
			}
			params.put(NameSpace.bankId, selectedBank.getId());
			params.put(NameSpace.smsCode, smsCode);
			submitBankId(params);
		}

	}

	@OnClickEvent("btn_send_smsCode")
	public void btn_send_smsCode(View view) {
		if (RepeatClickUtils.check()) {
			return;
		}

		HttpServicesHolder<IGetSMSCodeService, SysSMSCodeResp> holder = new HttpServicesHolder<IGetSMSCodeService, SysSMSCodeResp>(){

			@Override
			public Observable<SysSMSCodeResp> getHttpObservable(IGetSMSCodeService proxy) {
				// Requests the code for the current user id, with the fixed arguments 1L and null.
				return proxy.getSMSCodeService(getCommonAppForSms().getUserId_2(), 1L, null);
			}
		};
		HttpClient.sendRequest(FreeRecvActivity.this, holder, new BaseHttpObserver<SysSMSCodeResp>() {
			@Override
			public void handleResultOkResp(SysSMSCodeResp resp) {
				// Tells the user which mobile number the code goes to, taken from the response
				// rather than from the selected card.
				ViewUtil.setText(smsSenderText, "短信验证码将下发至 "
						+ resp.getUserMobileNo());
			}
		});
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code leaves selectedBank and the shown details
		// unchanged.
		if (10 == requestCode && resultCode == RESULT_OK) {
			selectedBank = (PayBankListEntity) IntentUtil.getSerializable(data, "PayBankListEntity");
			// The text fields are only rewritten when the returned intent actually holds a
			// PayBankListEntity.
			if (null != selectedBank) {
			    ViewUtil.setText(bankAccountText, selectedBank.getBankAccountNo());
			    ViewUtil.setText(bankOwnerText, selectedBank.getBankAccountName());
			    ViewUtil.setText(ownerAccountText, selectedBank.getIdCard());
			    ViewUtil.setText(ownerMobileText, selectedBank.getPreMobileNo());
			}
		}
	}

	/**
	 * params is final because the anonymous holder reads it when the request is built.
	 */
	private void submitBankId(final HashMap<String, Object> params){
		HttpServicesHolder<IUserService, BaseResp> bankHolder = new HttpServicesHolder<IUserService, BaseResp>() {

			@Override
			public Observable<BaseResp> getHttpObservable(IUserService proxy) {
				return proxy.updateVehicleBankId(getCommonAppForUpdate().getUserId_2(), params);
			}
		};
		HttpClient.sendRequest(this, bankHolder, new BaseHttpObserver<BaseResp>() {

			@Override
			public void handleResultOkResp(BaseResp resp) {
				ToastUtil.showMessage(resp.getMessage());
				// setResult runs before finish so the launching screen receives RESULT_OK; on a
				// failed response the screen stays open.
				setResult(RESULT_OK);
				FreeRecvActivity.this.finish();
			}
		});
	}

	/**
	 * This method and getCommonAppForSms both return the same inherited app field.
	 */
	private CommonBaseApplication getCommonAppForUpdate() {
		return app;
	}

	private CommonBaseApplication getCommonAppForSms() {
		return app;
	}

}
