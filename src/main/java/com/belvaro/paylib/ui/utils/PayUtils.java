/*
 * Static helpers for the payment screens. They build and show password and SMS dialogs, hash the
 * entered payment password, and call the password, balance, SMS, bind-card and trade-creation
 * services. Results go to listeners or to result screens. A quick payment runs reqPayOrder, then
 * reqCheckPayPassAndSendSms to verify the password, then sendSms, then quickPay into createTrade;
 * the PayPassDialog carries the hashed password and the bank transaction id between these steps
 * through keepData and getData. The last known balance is shared through a preferences file that
 * saveBlance writes and getBlance reads, and bank card lists become PayActionBean rows in source
 * order, so a clicked position indexes straight back into the source list.
 */
package com.belvaro.paylib.ui.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.net.encrypt.DigestUtils.ALGORITHM;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResponseListener;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.paylib.R;
import com.belvaro.paylib.constant.CardType;
import com.belvaro.paylib.constant.OrderType;
import com.belvaro.paylib.constant.PaymentMethod;
import com.belvaro.paylib.entity.GetUserBalanceResp;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.QuickPayBankEntity;
import com.belvaro.paylib.entity.request.TradeCreateReq;
import com.belvaro.paylib.entity.response.GetBindBankCardSignResp;
import com.belvaro.paylib.entity.response.RechargeSmsResp;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.entity.response.TradereateResp;
import com.belvaro.paylib.paylogic.PayContextHolder;
import com.belvaro.paylib.service.api.IBalanceService;
import com.belvaro.paylib.service.api.IGetSMSCodeService;
import com.belvaro.paylib.service.api.IPayService;
import com.belvaro.paylib.service.api.RPingAnPayService;
import com.belvaro.paylib.service.impl.PingAnPayServiceImpl;
import com.belvaro.paylib.ui.WebViewActivity;
import com.belvaro.paylib.ui.card.AddCreditCardActivity;
import com.belvaro.paylib.ui.payReasult.KeyValuePayResultActivity;
import com.belvaro.paylib.ui.record.RecordDetailActivity;
import com.belvaro.paylib.ui.security.ForgetPayPwdActivity;
import com.belvaro.paylib.ui.security.SetPayPasswdActivity;
import com.belvaro.paylib.ui.utils.PayUtils.CheckDialogListener.CheckIdentifyListener;
import com.belvaro.paylib.ui.utils.PayUtils.CheckDialogListener.CheckPassListener;
import com.belvaro.paylib.view.PayActionDialog;
import com.belvaro.paylib.view.PayActionDialog.PayActionBean;
import com.belvaro.paylib.view.PayActionDialog.PayActionListener;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.paylib.view.PayPassDialog.OnInputDoneListener;
import com.belvaro.paylib.view.PayPassDialogListener;
import com.tools.logger.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.BankImage;

import okhttp3.ResponseBody;

/**
 * 支付工具类
 */
public class PayUtils {
	/**
	 * Card-type labels taken from CardType. formatBank and formatBank2 put one of these inside the
	 * bank-type text of each list row.
	 */
	public static final String		DEBIT_CARD_NAME	= CardType.DEBIT_CARD_NAME.getName();
	public static final String		CREDIT_CARD_NAME	= CardType.CREDIT_CARD_NAME.getName();
	
	/**
	 * Added before and after the raw password before MD5 hashing, in both makeMD5Password and
	 * sendVerifyPayPassword, so both give the same digest for the same input.
	 */
	public static final String		SIGN_SALT			= "cdfkhwl";
	
	/**
	 * Request code used when starting the set-password screen for a result; the calling activity
	 * receives it in onActivityResult.
	 */
	public static final int 		REQUEST_CODE_PAY_PASS = 1001;
	
	/**
	 * Maps withdrawal cards to dialog rows one for one and in the same order. The action-list
	 * helpers rely on this when they turn a clicked position back into bankList.get(position). An
	 * empty list gives an empty result.
	 */
	public static List<PayActionBean> WithDrawBindCard2PayActionBean(List<PayBankListEntity> paymentBankCardList){
		List<PayActionBean> beans = new ArrayList<PayActionBean>();
		for (PayBankListEntity entity : paymentBankCardList) {
			PayActionBean bean = new PayActionBean();
			formatBank2(entity, bean);
			beans.add(bean);
		}
		return beans;
	}

	/**
	 * Forwards every argument unchanged to sendVerifyPayPassword; the password is still plain text
	 * here.
	 */
	public static void verifyPayPassword(final Context context,long userId,
							 			String pass,boolean isNeedToast,
							 			final PayPassDialog payPassDialog
										, final VerifyPayPassListener verifyPasswordListener){
		sendVerifyPayPassword(context,userId,pass,isNeedToast,payPassDialog,verifyPasswordListener);
	}
//	1.网络请求，校验密码
	/**
	 * 发起校验密码请求
	 * @param context				上下文
	 * @param userId				用户ID
	 * @param payMentPassword		密码
	 * @param isNeedToast			是否需要处理Toast
	 * @param verifyPasswordListener 校验密码的监听回调接口
	 */
	public static void sendVerifyPayPassword(final Context context, long userId,
			String payMentPassword, final boolean isNeedToast,
			final PayPassDialog payPassDialog,
			final VerifyPayPassListener verifyPasswordListener) {
		// Only the salted MD5 digest is sent to the server. onSuccess hands back that same digest,
		// so later calls such as trade creation reuse it instead of the typed password.
		final String md5Password = DigestUtils.encode(SIGN_SALT+payMentPassword+SIGN_SALT, ALGORITHM.MD5);
		
		// Automatic error toasts are switched off on the observer below, so what the user sees
		// depends only on isNeedToast and the branches in handleResultOtherResp.
		HttpClient.sendRequest(null, new HttpServicesHolder<ISecurityService, BaseResp>(){
			
			@Override
			public Observable<BaseResp> getHttpObservable(ISecurityService iSecurityService) {
				return iSecurityService.verifyPassword(userId,md5Password);
			}
			
		}, new BaseHttpObserver<BaseResp>(){
			
			// A result-OK response means the server accepted the digest.
			@Override
			public void handleResultOkResp(BaseResp baseResp) {
				verifyPasswordListener.onSuccess(md5Password);
			}
			
			@Override
			public void handleResultOtherResp(BaseResp baseResp) {
				// Code 2055 takes the not-set route. The set-password prompt is shown only when
				// the context is an Activity, and the listener is told through onNotSetPass rather
				// than onFail.
				if(baseResp.getRescode() == 2055){ //控制用户设置密码
					if (context instanceof Activity) {						
						displayJumpSettingPasswordDialog((Activity) context);
					}
					verifyPasswordListener.onNotSetPass();
				}else if(2059 == baseResp.getRescode()){ //弹框提示重置支付密码
					String msg = baseResp.getMessage();
					if (TextUtils.isEmpty(msg)) {
						msg = "密码错误";
					}
					
					if (null != payPassDialog) {
						payPassDialog.dismiss();
					}
					
					if (isNeedToast) {
						showForgetPasswdDialog(context, baseResp.getMessage());
					}					
					verifyPasswordListener.onFail(msg);
				}else{
					if (isNeedToast) {
						com.belvaro.common.utils.ToastUtil.showMessage(baseResp.getMessage());
					}					
					verifyPasswordListener.onFail(baseResp.getMessage());
				}
			}
			
			@Override
			public void onError(String e) {
				// Both error overloads run the base handling and then also report through onFail,
				// so the caller can leave its waiting state.
				super.onError(e);
				verifyPasswordListener.onFail(e);
			}
			
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				// A null Throwable still counts as a failure and is reported with a generic
				// payment-error text.
				if (null != e) {
					verifyPasswordListener.onFail(e.toString());					
				} else {
					verifyPasswordListener.onFail("支付异常");
				}
			}
		}.setAutoErrorToast(false));
	}
	
	/**
	 * 数据校验接口
	 * 如果密码正确则进行相关回调
	 *  onSuccess(md5Password)： 校验密码成功
     *      onNotSetPass()：        密码未设置
     *      onFail(msg)：           校验错误
	 */
	public interface VerifyPayPassListener{
		/**
		 * Receives the salted MD5 digest, not the typed password.
		 */
		void onSuccess(String md5Password);
		void onNotSetPass();
		void onFail(String msg);
	}
	
	/**
	 * 判断是否已设置支付密码
	 */
	public static boolean checkSetPayPassword(Activity activity){
		// Returns false and shows the set-password prompt only when the application is a
		// CommonBaseApplication that reports no password; any other application type is treated as
		// having one. jumpToSettingPassword makes the same check with the result inverted.
		Application application = activity.getApplication();
		if (application instanceof CommonBaseApplication) {
			boolean hasBalancePwd = ((CommonBaseApplication) application).getHasBalancePwd();
			if (!hasBalancePwd) {
				PayUtils.displayJumpSettingPasswordDialog(activity);
				return false;
			}
		}
		
		return true;
	}

	/**
	 * 显示Dialog
	 * @param builder
	 * @return
	 */
	public static PayPassDialog displayInputPasswordDialog(final PayPassDialog.Builder builder){
		// The builder's own listener is captured before being replaced, so the wrapper can pass it
		// the hashed password. The builder must already hold a listener, or the first callback
		// fails on null.
		final PayPassDialog passDialog = builder.build();
		final PayPassDialog.OnInputDoneListener originalListener = passDialog.getOnPasswordInputDoneListener();
		
		passDialog.setPasswordInputListener(new OnInputDoneListener() {
			
			@Override
			public void onInputDone(PayPassDialog dialog, String pwd) {
				// Listeners shown through this helper receive the salted MD5 digest instead of the
				// typed digits.
				String md5Password = makeMD5Password(pwd);
				originalListener.onInputDone(dialog, md5Password);
			}

			@Override
			public void onCancel(PayPassDialog dialog) {
				originalListener.onCancel(dialog);
			}
		});
		
		passDialog.show();
		return passDialog;
	}
	
	public static PayPassDialog displayPayPassDialog(final PayPassDialog.Builder builder){
		// No hashing wrapper is installed here; the dialog keeps the builder's listener as it is.
		final PayPassDialog passDialog = builder.build();
		passDialog.show();
		return passDialog;
	}
	
	/**
	 * 显示Dialog
	 * @param builder
	 * @return
	 */
	public static PayPassDialog displayPayDialog(final PayPassDialog.Builder builder,final PayPassDialogListener listener){
		// The dialog is shown before its listener is set. Every callback is forwarded to listener,
		// and onPass hashes the password first.
		final PayPassDialog payDialog = builder.build();
		payDialog.show();
		payDialog.setPayPassDialogListener(new PayPassDialogListener() {
			
			@Override
			public void onIdentifyCode(PayPassDialog dialog, String code) {
				listener.onIdentifyCode(dialog, code);
			}
			
			@Override
			public void onCancle(PayPassDialog dialog) {
				listener.onCancle(dialog);
			}
			
			@Override
			public void onReSendIdentifyCode(PayPassDialog dialog) {
				listener.onReSendIdentifyCode(dialog);
				
			}
			
			@Override
			public void onPass(PayPassDialog dialog, String balancePwd) {
				listener.onPass(dialog, PayUtils.makeMD5Password(balancePwd));
				// Loading is shown after the caller's onPass returns, so the dialog stays in its
				// waiting state until the caller hides or dismisses it.
				payDialog.showLoading();
			}
		});
		return payDialog;
		
	}

	//	2.跳转到设置支付密码页面
	/**
	 * 跳转设置密码
	 * @param activity
	 */
	public static void displayJumpSettingPasswordDialog(final Activity activity){
		// The Intent is built only when the user confirms the prompt. setFlag 2 goes to
		// SetPayPasswdActivity, and the result returns under REQUEST_CODE_PAY_PASS.
		DialogUtils.showSettingPayPassword(activity, new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity,SetPayPasswdActivity.class);
				intent.putExtra("setFlag", 2);
				activity.startActivityForResult(intent, REQUEST_CODE_PAY_PASS);
			}
		});
		
	}
	
	/**
	 * 未设置支付密码时弹框跳转设置
	 * @param activity
	 */
	public static boolean jumpToSettingPassword(Activity activity){
		// Same check as checkSetPayPassword, but true here means the prompt was shown.
		// Applications that are not CommonBaseApplication always give false.
		Application application = activity.getApplication();
		if (application instanceof CommonBaseApplication) {
			boolean hasBalancePwd = ((CommonBaseApplication) application).getHasBalancePwd();
			if (!hasBalancePwd) {
				PayUtils.displayJumpSettingPasswordDialog(activity);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 密码进行MD5编码
	 * @param pwd
	 * @return
	 */
	public static String makeMD5Password(String pwd){
		// Example: for pwd "123456" the digest input is SIGN_SALT + "123456" + SIGN_SALT. The
		// result matches what sendVerifyPayPassword sends for the same input.
		return DigestUtils.encode(SIGN_SALT+pwd+SIGN_SALT, ALGORITHM.MD5);
	}

	/**
	 * 显示短信验证码弹框
	 * @param context
	 * @param phoneNo
	 * @param identifyListener
	 */
	public static PayPassDialog reqSendSms(final Context context, String phoneNo, final CheckIdentifyListener identifyListener){
		// The dialog shows the phone number in its message and opens straight in code-entry mode.
		final PayPassDialog dialog = new PayPassDialog.Builder(context)
			.identifyMessage("验证码已发送至"+phoneNo+",请验证身份" ).build();
			dialog.show();
			dialog.showIdentifyDialog();
			// Cancel and password callbacks are ignored; only code entry and resend reach
			// identifyListener.
			dialog.setPayPassDialogListener(new PayPassDialogListener() {
			
			@Override
			public void onIdentifyCode(PayPassDialog dialog, String code) {
				identifyListener.onIdentifyCode(dialog, code);
			}
			
			@Override
			public void onCancle(PayPassDialog dialog) {
			}

			@Override
			public void onReSendIdentifyCode(PayPassDialog dialog) {
				identifyListener.onReSendIdentifyCode(dialog);
			}

			@Override
			public void onPass(PayPassDialog dialog, String balancePwd) {
				
			}
		});
		return dialog;
	}
	
	/**
	 * Groups the two callback contracts used by the password-then-SMS flows.
	 */
	public static class CheckDialogListener{
		public interface CheckPassListener{
			/**
			 * Receives the salted MD5 digest after the server has accepted it, together with the
			 * dialog that collected it.
			 */
			public void onBalancePwd(PayPassDialog dialog, String balancePwd);
			public void onNotSetPass(PayPassDialog dialog);
			public void onFail(PayPassDialog dialog, String msg);
		}
		
		public interface CheckIdentifyListener{
			/**
			 * Receives the code the user typed into the identify view.
			 */
			public void onIdentifyCode(PayPassDialog dialog, String carkKey);
			public void onReSendIdentifyCode(PayPassDialog dialog);
		}
	}
	
	public static void showForgetPasswdDialog(final Context context, String msg){
		// A null or empty message becomes an empty string before the dialog is built. Confirming
		// opens ForgetPayPwdActivity.
		DialogUtils.showForgetPayPassword(context, StringUtils.isEmpty(msg) ? "" : msg, new OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ActivityUtils.gotoModel(context, ForgetPayPwdActivity.class, null);
			}
		});
	}
//	3.网络请求，获取用户余额
	/**
	 * 同步余额 发起网络请求，获取用户余额，请求成功时同时保存余额数据
	 * @param context	上下文
	 */
	public static void syncBlance(Context context) {
		syncBlance(context, null);
	}

	public static void syncBlance(final Context context,final BaseHttpObserver<GetUserBalanceResp> callback) {
			// The request carries the current user id from PayContextHolder and the current time
			// in milliseconds.
			HttpClient.sendRequest(null, new HttpServicesHolder<IBalanceService, GetUserBalanceResp>(){

				@Override
				public Observable<GetUserBalanceResp> getHttpObservable(IBalanceService iBalanceService) {
					return iBalanceService.getUserBlance(PayContextHolder.getUserId(),DateTimeUtils.getCurrentTimeMillis());
				}

			}, new BaseHttpObserver<GetUserBalanceResp>() {

				@Override
				public void onNext(GetUserBalanceResp t) {
					// Only a PASS_OK response overwrites the stored balance; other codes go to
					// this observer's String onError. The callback receives the response through
					// onNext in both cases, so it must check the result code itself.
					if (t.getRescode() == ResultCode.PASS_OK.getId()) {
						saveBlance(context, t.getNormalBalance());
                    } else {
						onError(t.getMessage());
					}
					if (callback != null) {
						callback.onNext(t);
					}
				}

				@Override
				public void onCompleted() {
					if (callback != null) {
						callback.onCompleted();
					}
				}
				
				@Override
				public void onError(Throwable e) {
					// Throwable errors are passed on as well. The String onError reached from
					// onNext is not overridden, so that path does not reach callback.
					super.onError(e);
					if (callback != null) {
						callback.onError(e);
					}
				}
			});
	}
	
	public static void saveBlance(Context context,double blance){
		// The balance is stored as text in the "payFile" preferences under "userBlance", after
		// formatting by NumberUtils.getTwoBitString. getBlance reads the same key.
		SharePrefsFileUtils.setSharePrefsFileValue(context, "payFile", 
				"userBlance", NumberUtils.getTwoBitString(blance));
	}
	
	public static double getBlance(Context context){
		String blance = SharePrefsFileUtils.getSharePrefsFileValue(context, "payFile", 
				"userBlance");
		// DigitUtil.orgParseDouble turns the stored text back into a number, including when
		// nothing has been saved yet.
		return DigitUtil.orgParseDouble(blance);
	}
	

	public static void showNoWithDrawCardDialog(final Context hostContext) {
		// Only the positive button has an action, which opens AddCreditCardActivity from the given
		// context; the other button has a null listener.
		DialogUtils.alert(hostContext, false, "", "您还没有绑定提现银行卡，是否前往绑定？", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(hostContext, AddCreditCardActivity.class);
				hostContext.startActivity(intent);
			}
			
		}, null);
	}
	
	public static PayPassDialog reqCheckPayPassAndSendSms(final Context context,final long userId,PayPassDialog.Builder builder,
														   CheckPassListener listener,CheckIdentifyListener identifyListener){
		// Calls the full overload with checkPayPass set to true.
		return reqCheckPayPassAndSendSms(context,userId, true, builder, listener, identifyListener);
	}

	/**
	 * 交易弹框
	 * @param context
	 * @param payPassDialogBuilder
	 * @param listener
	 * @param identifyListener
	 * @return
	 */
	public static PayPassDialog reqCheckPayPassAndSendSms(final Context context,final long userId,final boolean checkPayPass,PayPassDialog.Builder payPassDialogBuilder,
														  final CheckPassListener listener,final CheckIdentifyListener identifyListener){
		// The caller's builder is built into a dialog, which is shown before the listener is
		// attached.
		final PayPassDialog dialog = payPassDialogBuilder.build();
		dialog.show();
		dialog.setPayPassDialogListener(new PayPassDialogListener() {
			
			@Override
			public void onIdentifyCode(PayPassDialog dialog, String code) {
				identifyListener.onIdentifyCode(dialog, code);
			}
			
			@Override
			public void onCancle(PayPassDialog dialog) {
			}

			@Override
			public void onReSendIdentifyCode(PayPassDialog dialog) {
				identifyListener.onReSendIdentifyCode(dialog);
			}

			@Override
			public void onPass(final PayPassDialog dialog, final String balancePwd) {
				// The password is verified with isNeedToast false, so no toast or forget-password
				// prompt appears here. The dialog is still dismissed on code 2059, and each
				// outcome goes only to listener together with this dialog.
				verifyPayPassword(context,userId,balancePwd,false,dialog, new VerifyPayPassListener() {
					
					@Override
					public void onSuccess(String md5Password) {
						listener.onBalancePwd(dialog,md5Password);
					}
					
					@Override
					public void onNotSetPass() {
						listener.onNotSetPass(dialog);
					}
					@Override
					public void onFail(String msg) {
						listener.onFail(dialog,msg);
					}
				});
			}
		});
		return dialog;
	}

	/**
	 * 发送短信验证码
	 * @param dialog
	 * @param userId
	 * @param orderNo
	 * @param entity
	 * @param balancePwd
	 */
	public static void sendSms(final PayPassDialog dialog, long userId, String orderNo,QuickPayBankEntity entity,String balancePwd){
		// With no card selected nothing is sent, and the user is asked to choose a card.
		if (null == entity) {
			ToastUtil.showMessage("请选择银行卡");
			return;
		}
		// Each call creates its own service instance. The request sends the user id, order number,
		// the card's openId and account number, and the password value passed in.
		PingAnPayServiceImpl mPayService = new PingAnPayServiceImpl();
		mPayService.rechargeSms(String.valueOf(userId), orderNo, entity.getOpenId(), balancePwd, entity.getAccNo(), new ResponseListener<RechargeSmsResp>() {

			@Override
			public void onResponse(RechargeSmsResp response) {
				// The bank-side transaction id is kept on the dialog so that code entry can later
				// hand it to quickPay. The dialog then switches from loading to the code-entry
				// view.
				dialog.keepData("outerTxid", response.outerTxid);
				dialog.hideLoading();
				dialog.showIdentifyDialog();
			}

			@Override
			public void onError(String resCode, String resMsg) {
				// On failure the dialog is closed and the error text is set on it.
				dialog.hideLoading();
				dialog.dismiss();
				dialog.setError(resMsg);
			}
		});
	}

	public static PayActionDialog reqPayActionList(final Context context,final List<PayActionBean> helper,final PayActionListener listener){
		// Shows the rows without a title; the position passed to listener counts within helper.
		PayActionDialog dialog = new PayActionDialog(context,helper,listener);
		dialog.show();
		return dialog;
	}
	
	public static PayActionDialog reqWithDrawActionList(final Context context, String title, final List<PayBankListEntity> bankList, final SelectPayActionListener<PayBankListEntity> listener){
		List<PayActionBean> helper = new ArrayList<PayActionBean>();
		// Rows match bankList one for one, so the clicked position indexes bankList directly.
		helper.addAll(WithDrawBindCard2PayActionBean(bankList));
		return reqPayActionList(context, title, helper, new PayActionListener() {
			
			@Override
			public void onOther() {
				
			}
			
			@Override
			public void onAction(PayActionBean bean, int postion) {
				listener.onBankCard(bankList.get(postion));
			}
		});
	}
	
	public static PayActionDialog reqWithDrawActionListWithNew(final Context context, final String newCardText, String title, final List<PayBankListEntity> bankList, final SelectPayActionWithNewListener<PayBankListEntity> listener){
		List<PayActionBean> helper = new ArrayList<PayActionBean>();
		helper.addAll(WithDrawBindCard2PayActionBean(bankList));
		// The extra new-card row goes last. It is recognised by its label text, so every other
		// position still lines up with bankList.
		helper.add(new PayActionBean(newCardText, R.drawable.icon_bank_new));
		return reqPayActionList(context,title, helper, new PayActionListener() {
			
			@Override
			public void onOther() {
				
			}
			
			@Override
			public void onAction(PayActionBean bean, int postion) {
				// Example: with two bound cards, rows 0 and 1 map to bankList.get(0) and get(1),
				// and row 2 carries newCardText and triggers onNewCard.
				if (bean.getContent().contains(newCardText)) {
					listener.onNewCard();
				}else{
					listener.onBankCard(bankList.get(postion));
				}
			}
		});
	}
	
	public static PayActionDialog reqPayActionList(final Context context, String title, List<PayActionBean> helper, final PayActionListener listener){
		PayActionDialog dialog = new PayActionDialog(context,helper,listener);
		dialog.show();
		// The title is set after show, and only when it is not empty.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);		
		}
		return dialog;
	}
	
	public static PayActionDialog reqPayActionListWithNew(final Context context,final List<QuickPayBankEntity> payBankList, final SelectPayActionWithNewListener<QuickPayBankEntity> listener){
		List<PayActionBean> helper = new ArrayList<PayActionBean>();
		helper.addAll(paymentBankCard2PayActionBean(payBankList));
		// The new-card row is found again by this fixed label, so the text appended here and the
		// text matched in onAction must stay the same.
		helper.add(new PayActionBean("使用新卡支付", R.drawable.icon_bank_new));
		return reqPayActionList(context, helper, new PayActionDialog.PayActionListener() {
			
			@Override
			public void onOther() {
				
			}
			
			@Override
			public void onAction(PayActionBean bean, int postion) {
				if (bean.getContent().contains("使用新卡支付")) {
					listener.onNewCard();
				}else{
					listener.onBankCard(payBankList.get(postion));
				}
			}
		});
		
	}
	
	public static PayActionDialog reqPayActionListWithBlance(final Context context,final List<QuickPayBankEntity> payBankList, final SelectPayActionWithBlanceListener listener){
		List<PayActionBean> helper = new ArrayList<PayActionBean>();
		helper.addAll(paymentBankCard2PayActionBean(payBankList));
		// The balance row shows the value last saved by saveBlance, not a fresh server value.
		helper.add(new PayActionBean("余额（剩余"+ NumberUtils.getTwoBitString(getBlance(context))+")", R.drawable.icon_pop_yue));
		return reqPayActionList(context, helper, new PayActionDialog.PayActionListener() {
			
			@Override
			public void onOther() {
				
			}
			
			@Override
			public void onAction(PayActionBean bean, int postion) {
				if (bean.getContent().contains("余额（剩余")) {
					// The stored balance is read again on click, so the listener gets the stored
					// value at that moment.
					listener.onBlance(getBlance(context));
				}else{
					listener.onBankCard(payBankList.get(postion));
				}
			}
		});
	}
	
	/**
	 * <匹配银行样式>
	 * @param quickPayBankEntity
	 * @return
	 */
	public static PayActionBean formatBank(final QuickPayBankEntity quickPayBankEntity,PayActionBean bean) {
		bean.setContent(quickPayBankEntity.getPlantBankName());
		// Bank type "01" is shown as debit. Every other value, including null, is shown as credit.
		String type = "01".equals(quickPayBankEntity.getBankType())?DEBIT_CARD_NAME:CREDIT_CARD_NAME;
		// Example: type "01" and accNo "1234" give "|" + DEBIT_CARD_NAME + "(1234)". The account
		// number is used as given, not cut to four digits.
		bean.setBankType("|"+type+"("+quickPayBankEntity.getAccNo()+")");
		bean.setIcon(BankImage.getImageId(quickPayBankEntity.getBankCode()));
		return bean;
	}

	/**
	 * 提现银行卡转支付样式
	 * @param entity
	 * @param bean
	 * @return
	 */
	public static PayActionBean formatBank2(PayBankListEntity entity, PayActionBean bean) {
		// Unlike formatBank, this cuts the card number to its last four characters, and card type
		// 1 means debit.
		String bankCodeLast4 = getBankCodeLast4(entity.getBankCard());
		bean.setContent(entity.getBankName());
		String type = entity.getBankCardType() == 1 ? DEBIT_CARD_NAME : CREDIT_CARD_NAME;
		bean.setBankType("|"+type+"("+bankCodeLast4+")");
		bean.setIcon(BankImage.getImageId(entity.getBankCode()));
		return bean;
	}

	/**
	 * 银行名称后拼接去掉*号的卡号
	 */
	public static String formatBank1(String bankName, String cardNo) {
		// Example: ("Bank", "****1234") gives "Bank(1234)". cardNo must not be null.
		return bankName + "(" + cardNo.replaceAll("\\*", "") + ")";
	}

	/**
	 * 银行名称后拼接卡号后四位
	 */
	public static String formatBank2(String bankName, String cardNo) {
		// Example: ("Bank", "6222001234") gives "Bank(1234)".
		return bankName + "(" + getBankCodeLast4(cardNo) + ")";
	}

	public static String formatBankNameKeepLast4(String cardNo) {
		return "**** **** **** " + getBankCodeLast4(cardNo);
	}

	public static String formatetPayIdentifyTelText(String phoneNo) {
		return "验证码已发送至" + phoneNo + ",请查收";
	}

	/**
	 * 取卡号后四位，不足五位时原样返回
	 */
	public static String getBankCodeLast4(String cardNo) {
		// Example: "6222001234" (ten characters) gives "1234". "1234", an empty string or null
		// come back unchanged, because the cut needs more than four characters.
		return !TextUtils.isEmpty(cardNo) && cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4, cardNo.length()) : cardNo;
	}

	public static int getBankIcon(String bankName) {
		// Checks run in order and the first substring found wins. The new-card label is checked
		// before any bank name, anything unmatched gets the union icon, and bankName must not be
		// null.
		if (bankName.contains("新卡支付")) {
			return R.drawable.icon_bank_new;
		}
		if (bankName.contains("建设银行")) {
			return R.drawable.icon_bank_ccb;
		}
		if (bankName.contains("招商银行")) {
			return R.drawable.icon_bank_cmb;
		}
		if (bankName.contains("工商银行")) {
			return R.drawable.icon_bank_icbc;
		}
		if (bankName.contains("平安银行")) {
			return R.drawable.icon_bank_pinganbk;
		}
		return R.drawable.icon_bank_union;
	}

	public static int getBankIconByCode(String bankCode) {
		return BankImage.getImageId(bankCode);
	}

	/**
	 * 设置银行图标：优先使用base64图片，其次按银行编码取本地图标
	 */
	public static void setBankIcon(String base64Image, String bankCode, ImageView bankImageView) {
		if (bankImageView == null) {
			LogUtil.e("setBankIcon bankImageView is null");
			return;
		}
		if (!TextUtils.isEmpty(base64Image)) {
			// Any prefix up to the first comma, such as a data-URI header, is dropped before
			// decoding. With no comma indexOf gives -1, so the whole string is decoded, and a null
			// bitmap falls back to the default icon.
			Bitmap bitmap = ImageUtils.base64ToBitmap(base64Image.substring(base64Image.indexOf(",") + 1, base64Image.length()));
			if (bitmap != null) {
				bankImageView.setImageBitmap(bitmap);
			} else {
				bankImageView.setImageResource(R.drawable.icon_bank_default);
			}
		} else if (!TextUtils.isEmpty(bankCode)) {
			int bankIconByCode = getBankIconByCode(bankCode);
			// Decoding the resource and rounding its corners can throw, including on memory
			// exhaustion. In that case the plain resource is set without rounding.
			try {
				bankImageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(BitmapFactory.decodeResource(bankImageView.getResources(),
						bankIconByCode)));
			} catch (OutOfMemoryError | Exception e) {
				bankImageView.setImageResource(bankIconByCode);
			}
		} else {
			bankImageView.setImageResource(R.drawable.icon_bank_default);
		}
	}

	public static void goTransationDetailById(Context context, long transactionId) {
		RecordDetailActivity.start(context, transactionId);
	}

	public static void handleClickToOpenAccount(INetObserver netObserver, long userId, IResultListener<Boolean> resultListener) {
		// The listener receives true only when both arguments are present. Otherwise the missing
		// dependency is logged and no callback fires.
		if (netObserver != null && resultListener != null) {
			resultListener.onResult(true);
			return;
		}
		Logger.postLog("common", "NetObserver OR resultListener is null");
	}

	/**
	 * 支付银行卡转支付样式
	 * @param entityList
	 * @return
	 */
	public static List<PayActionBean> paymentBankCard2PayActionBean(List<QuickPayBankEntity> entityList){
		// Keeps source order, so a clicked position indexes entityList directly.
		List<PayActionBean> helper = new ArrayList<PayActionBean>();
		for (QuickPayBankEntity entity : entityList) {
			PayActionBean bean = new PayActionBean();
			formatBank(entity,bean);
			helper.add(bean);
		}
		return helper;
	}
	
	/**
	 * 绑定卡
	 * @param activity
	 * @param userId
	 */
	public static void reqBindBankCard(final CommonAbstractBaseActivity activity, final long userId){
		// displayInputPasswordDialog wraps this listener, so password here is already the salted
		// MD5 digest.
		PayPassDialog.Builder builder = createWithdrawBuilder(activity).setPasswordInputListener(new OnInputDoneListener() {
			
			@Override
			public void onInputDone(final PayPassDialog dialog, final String password) {
				// The password dialog is closed before the network call, so no loading state is
				// shown on it.
				dialog.dismiss();
				HttpClient.sendRequest(activity, new HttpServicesHolder<RPingAnPayService, GetBindBankCardSignResp>(){

					@Override
					public Observable<GetBindBankCardSignResp> getHttpObservable(
							RPingAnPayService imService) {
						return imService.getBindBankCardSign(String.valueOf(userId),password);
					}
					
				}, new BaseHttpObserver<GetBindBankCardSignResp>(){
					@Override
					public void handleResultOkResp(GetBindBankCardSignResp resp) {
						// The sign data is posted to the bank page. The returned HTML opens in
						// WebViewActivity with request code 10.
						requestBindCardPage(resp,new ResponseListener<String>() {

							@Override
							public void onResponse(final String html) {
								Intent startIntent = WebViewActivity.getStartIntent(activity,"绑定银行卡","",html);
								activity.startActivityForResult(startIntent, 10);
							}

							@Override
							public void onError(String resCode, String resMsg) {
								ToastUtil.showMessage(resMsg);
							}
						});
					}
					
					@Override
					public void handleResultOtherResp(GetBindBankCardSignResp resp) {
						// When CommonUtils.handleForgetPayPassword returns true, the response goes
						// on to the base handleOriginalResponse.
						if(com.belvaro.common.utils.CommonUtils.handleForgetPayPassword(activity, resp)) {      //正常，其他错误处理
							handleOriginalResponse(resp);
						}
					}
				});
			} 
			
			@Override
			public void onCancel(PayPassDialog dialog) {
				
			}
		});
		displayInputPasswordDialog(builder);
	}
	
	/**
	 * 弹出支付密码框并创建交易，需要时先发送短信验证码
	 */
	public static void createTrade(final INetObserver netObserver, PayPassDialog.Builder builder,final TradeCreateReq tradeCreateReq,final boolean isNeedSms,final BaseHttpObserver<TradereateResp> observer) {
		// One IPayService is created per call and shared by every createTradeRequest made from
		// this dialog.
		final IPayService iPayService = HttpClient.createService(IPayService.class);
		displayPayDialog(builder,new PayPassDialogListener() {
			
			@Override
			public void onPass(final PayPassDialog dialog, String balancePwd) {
				// displayPayDialog has already hashed the password, so the request carries the
				// digest. With isNeedSms the trade waits until a code arrives in onIdentifyCode.
				tradeCreateReq.setBalancePwd(balancePwd);
				if (isNeedSms) {
					requestSmsCode(dialog);
				}else{
					createTradeRequest(dialog);
				}
				
			}
			
			private void createTradeRequest(final PayPassDialog dialog){
				HttpClient.sendRequest(netObserver, iPayService.paTradeCreate(tradeCreateReq),new BaseHttpObserver<TradereateResp>() {
					
					@Override
					public void onNext(TradereateResp tradereateResp) {
						dialog.dismiss();
						// The dialog is dismissed first. When handleForgetPayPassword returns
						// true, observer is not called.
						if (com.belvaro.common.utils.CommonUtils.handleForgetPayPassword(builder.getContext(), tradereateResp)) {
							return;
						}
						observer.onNext(tradereateResp);

					}
					
					@Override
					public void onError(Throwable e) {
						// Errors dismiss the dialog after the base handling, without calling
						// observer.
						super.onError(e);
						dialog.dismiss();
					}
				});				
			}
						
			public void requestSmsCode(final PayPassDialog dialog) {
				HttpClient.sendRequest(netObserver, new HttpServicesHolder<IGetSMSCodeService, SysSMSCodeResp>() {

					@Override
					public Observable<SysSMSCodeResp> getHttpObservable(IGetSMSCodeService proxy) {
						// payUserId and id are strings on the request and must hold numeric text,
						// or Long.parseLong throws. The value 4L is passed as given.
						return proxy.getSMSCodeService(Long.parseLong(tradeCreateReq.payUserId), 4L, Long.parseLong(tradeCreateReq.id));
					}
					
				},new BaseHttpObserver<SysSMSCodeResp>() {
					@Override
					public void handleResultOkResp(SysSMSCodeResp sysSMSCodeResp) {
						dialog.hideLoading();
						// The phone number from the response is masked by StringUtils.mastMobile
						// before being shown.
						dialog.showIdentifyDialog("请输入验证码", "验证码已发送至"+StringUtils.mastMobile(sysSMSCodeResp.getUserMobileNo())+"手机号上，请查收");
					}
				});
			}
			
			@Override
			public void onCancle(PayPassDialog dialog) {
				
			}

			@Override
			public void onReSendIdentifyCode(PayPassDialog dialog) {
				// Resending uses the same request path as the first send.
				requestSmsCode(dialog);
			}

			@Override
			public void onIdentifyCode(PayPassDialog dialog, String code) {
				// The code is stored on the shared request, which already holds the hashed
				// password, and then the trade is created.
				tradeCreateReq.setVerifyCode(code);
				createTradeRequest(dialog);
			}
		});
	}
	
	public static void requestBindCardPage(GetBindBankCardSignResp resp,ResponseListener<String> listener) {
		// Forwards to postBindCardSign.
		postBindCardSign(resp, listener);
	}
	
	public static void postBindCardSign(final GetBindBankCardSignResp resp,final ResponseListener<String> listener) {
		HttpClient.sendRequest(null, new HttpServicesHolder<RPingAnPayService, ResponseBody>(){

			@Override
			public Observable<ResponseBody> getHttpObservable(RPingAnPayService imService) {
				// The target URL is the plain joining of apiUrl and action. The four sign fields
				// are posted as a map through postFullPath.
				String url = resp.signData.apiUrl+resp.signData.action;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orig", resp.signData.orig);
				map.put("sign", resp.signData.sign);
				map.put("returnurl", resp.signData.returnUrl);
				map.put("NOTIFYURL", resp.signData.notifyUrl);
				
				return imService.postFullPath(url,map);
			}
			
		}, new BaseHttpObserver<ResponseBody>(){
			@Override
			public void handleOriginalResponse(ResponseBody t) {
				// The raw body is read as a string and passed on. Read failures and String errors
				// are both reported with code "-1".
				try {
					listener.onResponse(t.string());
				} catch (Exception e) {
					e.printStackTrace();
					listener.onError("-1",e.getMessage());
				}
			}
			@Override
			public void onError(String e) {
				super.onError(e);
				listener.onError("-1",e);
			}
		});
	}
	/**
	 * 解绑银行卡弹框
	 * @param context
	 * @return
	 */
	public static PayPassDialog.Builder createUnBandBuilder(Context context){
		String title = "请输入支付密码";
		String message = "解绑提现银行卡";
		// Password title with an unbind-withdrawal-card message and no amount.
		return new PayPassDialog.Builder(context).passTitle(title).passMessage(message);
	}
	
	/**
	 * 验证码
	 * @param context
	 * @param title
	 * @param message
	 * @return
	 */
	public static PayPassDialog.Builder createCheckSmsCodeBuilder(Context context,String title,String message){
		return new PayPassDialog.Builder(context).passTitle(title).passMessage(message);
	}
	
	public static PayPassDialog.Builder createAddPayCardBuilder(Context context){
		String title = "请输入支付密码";
		String message = "请输入支付密码，以验证身份";
		return new PayPassDialog.Builder(context)
							    .passTitle(title)
							    .passMessageIcon(R.drawable.icon_pop_yue)
							    .passMessage(message);
	}
	
	/*-----支付弹框 开始------*/
	public static PayPassDialog.Builder createAddCardBuilder(Context context,String phoneNo){
		String title = "绑定提现银行卡";
		String message = "验证码已发送至"+phoneNo+",请查收";
		// Here the title text goes into passMessage and the phone number into the identify
		// message; no password title is set.
		return new PayPassDialog.Builder(context).passMessage(title).identifyMessage(message);
	}
	
	public static PayPassDialog.Builder createBalancePayBuilder(Context context, String amount){
		String title = "请输入支付密码";
		String message = "余额支付";
		return new PayPassDialog.Builder(context)
								.passTitle(title)
								.passMessageIcon(R.drawable.icon_pop_yue)
								.passMessage(message)
								.passMoney(amount);
	}
	
	/**
	 * 身份认证兑换
	 * @param context
	 * @param amount
	 * @return
	 */
	public static PayPassDialog.Builder createAuthenticationBuilder(Context context, String amount){
		String title = "请输入支付密码";
		String message = "身份认证兑换";
		return new PayPassDialog.Builder(context)
								.passTitle(title)
								.passMessageIcon(R.drawable.icon_pop_yue)
								.passMessage(message)
								.passMoney(amount);
	}
	
	
	
	public static PayPassDialog.Builder createConfirmLoadCargoBuilder(Context context,double amount){
		String title = "请输入支付密码";
		String message = "确认装货";
		return new PayPassDialog.Builder(context)
								.passTitle(title)
								.passMessage(message)
								.passMoney(NumberUtils.getTwoBitString(amount));
	}
	
	/**
	 * 提现验证身份
	 * 
	 * @param context
	 * @return
	 */
	public static PayPassDialog.Builder createWithdrawBuilder(Context context) {
		String title = "请输入支付密码";
		String message = "请输入支付密码，以验证身份";
		return new PayPassDialog.Builder(context).passTitle(title).passMessage(message);
	}
	
	/**
	 * 提现
	 * 
	 * @param context
	 * @param mobile
	 * @return
	 */
	public static PayPassDialog.Builder createWithdrawBuilder(Context context, String mobile,double withdrawFee) {
		String title = "请输入支付密码";
		String message = "提现金额";
		// The fee is formatted by NumberUtils.getTwoBitString and shown as the dialog amount, next
		// to a code-sent message for the given mobile.
		String money = NumberUtils.getTwoBitString(withdrawFee);
		String identifyMessage = "验证码已发送至"+mobile+",请查收";
		return new PayPassDialog.Builder(context).passTitle(title).passMessage(message).passMoney(money)
				.passMessageIcon(R.drawable.icon_pop_yue).identifyMessage(identifyMessage);
	}

	/**
	 * 余额支付
	 */
	public static void blancePay(CommonAbstractBaseActivity mActivity,
			String mAmount, String balacePwd, OrderType orderType,
			long transactionId, String orderNo, String orderType1) {
		// Balance payment passes PaymentMethod.BALANCE with no card, outerTxid or code. The last
		// String argument fills receiptObject.
		createTrade(mActivity,mAmount,balacePwd,orderType,transactionId,orderNo,orderType1,PaymentMethod.BALANCE,null,null,null);
	}
	
	/**
	 * 创建交易
	 * 发起网络请求，用户发送交易订单
	 * @param activity			当前的activity
	 * @param amount			支付的金额
	 * @param balancePassword	余额支付密码
	 * @param orderType			订单类型
	 * @param transactionId		订单ID
	 * @param orderNo			订单编号
	 * @param receiptObject		收款人
	 * @param paymentMethod		支付方式
	 * @param bankInfo			银行卡 非银行卡支付可为null
	 * @param outerTxid			银行卡支付的 交易流水号
	 * @param verifyCode		短信验证码
	 */
	public static void createTrade(final CommonAbstractBaseActivity activity, 
			String amount,
			String balancePassword, 
			final OrderType orderType,
			long transactionId,
			final String orderNo,
			final String receiptObject, 
			PaymentMethod paymentMethod, 
			QuickPayBankEntity bankInfo, 
			String outerTxid,
			String verifyCode) {
		
		final long userId = activity.getAttachedApp().getUserId_2();
		// The loading dialog opened here is closed in both onNext and onError.
		activity.showLoadingDialog();
		String payUserId = String.valueOf(userId);
		TradeCreateReq tradeCreateReq = new TradeCreateReq();
		tradeCreateReq.payUserId = payUserId;
		tradeCreateReq.orderAmount = amount;
		// paymentMethod and orderType must not be null, because their type codes are read
		// directly.
		tradeCreateReq.paymentMethod = paymentMethod.getTypeCode();
		tradeCreateReq.orderType = orderType.getTypeCode();
		tradeCreateReq.balancePwd = balancePassword;
		// An empty outerTxid leaves the request field at its default instead of sending an empty
		// string.
		if (!TextUtils.isEmpty(outerTxid)) {				
			tradeCreateReq.outerTxid = outerTxid;
		}
		// Card fields are filled only for PINGAN_KHPAYMENT with a card present; a quick payment
		// without a card goes out without them.
		if (paymentMethod == PaymentMethod.PINGAN_KHPAYMENT && null != bankInfo) {
			tradeCreateReq.openId = bankInfo.getOpenId();
			tradeCreateReq.verifyCode = verifyCode;//发送短信验证码参数改为用户输入的短信验证码		
			tradeCreateReq.issInsCode = bankInfo.getBankCode();
			tradeCreateReq.payCardType = bankInfo.getBankType();
		}
		tradeCreateReq.id = String.valueOf(transactionId);
		
		HttpClient.sendRequest(HttpClient.createService(IPayService.class).paTradeCreate(tradeCreateReq), new BaseHttpObserver<TradereateResp>() {

			@Override
			public void onNext(TradereateResp t) {
				// Only PASS_OK counts as success, and only success refreshes the stored balance
				// through syncBlance.
				boolean isSuccess = t.getRescode() == ResultCode.PASS_OK.getId();  
				if (isSuccess) {
					syncBlance(activity.getApplicationContext());
				}
				activity.dismissLoadingDialog();
				if (orderType == OrderType.PAY_ORDER) {
					KeyValuePayResultActivity.Builder builder = new KeyValuePayResultActivity.Builder();
					// LinkedHashMap keeps these rows in insertion order on the result screen. The
					// amount string is formatted with DataFormatUtil.RMB_Flex.
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("订单编号", orderNo);
					params.put("收款对象", receiptObject);
					params.put("支付类型", "定金支付");
					params.put("支付金额", DataFormatUtil.RMB_Flex.format(amount));
					builder.isSucess(isSuccess)
					.payResultMsg(isSuccess ? "支付成功" : "支付失败")
					.params(params);
					// On failure the server message is shown as a sub-line.
					if (!isSuccess) {
						builder.payResultSubMsg(t.getMessage());
					}
					jumpToPayResultActivity(activity, orderType, t.transactionId, builder);
				} else if(orderType == OrderType.TELEPHONE_CHARGE_CONVERSION){
					KeyValuePayResultActivity.Builder builder = new KeyValuePayResultActivity.Builder();
					LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
					params.put("订单编号", orderNo);
					params.put("收款对象", receiptObject);
					params.put("支付类型", "话费兑换");
					params.put("支付金额", DataFormatUtil.RMB_Flex.format(amount));
					builder.isSucess(isSuccess)
					.payResultMsg(isSuccess ? "支付成功" : "支付失败")
					.params(params);
					if (!isSuccess) {
						builder.payResultSubMsg(t.getMessage());
					}
					jumpToPayResultActivity(activity, orderType, t.transactionId, builder);
				}else{
					// Order types other than the two above get only a toast.
					com.belvaro.common.utils.ToastUtil.showMessage(isSuccess ? "支付成功" : "支付失败");
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				activity.dismissLoadingDialog();
			}
		});
		
	}
	
	public static void jumpToPayResultActivity(Activity activity,OrderType orderType,long transactionId,KeyValuePayResultActivity.Builder builder) {
		KeyValuePayResultActivity.start(activity, orderType, transactionId, builder);
	}
	
	public static void jumpToPayResultActivity(Activity activity,OrderType orderType,long transatoinId,boolean isSucess,String desc,LinkedHashMap<String, String> params){
		// Builds a result builder from the flag, text and rows, with no sub-message.
		jumpToPayResultActivity(activity,orderType,transatoinId,new KeyValuePayResultActivity.Builder().isSucess(isSucess)
				.payResultMsg(desc).params(params)
		);
	}
	
	public static void quickPay(final CommonAbstractBaseActivity activity, String amount, String pass, OrderType orderType, 
			long transactionId, String orderNo, String receiptObject, QuickPayBankEntity entity,String outerTxid,String verifyCode) {
		
		// A quick payment is createTrade with PINGAN_KHPAYMENT, so the card, outerTxid and code
		// all go on the request.
		createTrade(activity,amount,pass,orderType,transactionId,orderNo,receiptObject,PaymentMethod.PINGAN_KHPAYMENT,entity,outerTxid,verifyCode);
	}
	
	public interface SelectPayActionListener<T>{
		 /**
		  * Receives the picked item from the list given to the dialog helper.
		  */
		 void onBankCard(T object);
	}
	
	public interface SelectPayActionWithBlanceListener extends SelectPayActionListener<QuickPayBankEntity>{
		void onBlance(double blance);
	}
	
	public interface SelectPayActionWithNewListener<T> extends SelectPayActionListener<T>{
		void onNewCard();
	}
	
	public static void reqPayOrder(CommonAbstractBaseActivity activity, String amount, OrderType type, int orderId,
			String orderNo, String receiptObject, PaymentMethod paymentMethod) {
		// The int orderId widens to long, so this call reaches the overload that takes a card,
		// with none given.
		reqPayOrder(activity, amount, type, orderId, orderNo, receiptObject, paymentMethod, null);
	}
	
	/**
	 * 按支付方式发起订单支付
	 */
	public static void reqPayOrder(CommonAbstractBaseActivity activity, String amount, OrderType type, long orderId,
			String orderNo, String receiptObject, PaymentMethod paymentMethod, QuickPayBankEntity entity) {
		// Only BALANCE and PINGAN_KHPAYMENT are handled; other methods do nothing. A quick payment
		// without a card stops with a toast.
		if (paymentMethod == PaymentMethod.BALANCE) {
			reqPayOrderByBlance(activity, amount, type, orderId, orderNo, receiptObject);
		} else if (paymentMethod == PaymentMethod.PINGAN_KHPAYMENT) {
			if (entity == null) {
				ToastUtil.showMessage("请选择银行卡");
				return;
			}
			reqPayOrderByQuick(activity, amount, type, orderId, orderNo, receiptObject, entity);
		}
	}
	
	public static void reqPayOrderByBlance(final CommonAbstractBaseActivity activity,final String amount,final OrderType type,final long orderId,
			final String orderNo, final String receiptObject){
		final long userId = activity.getAttachedApp().getUserId_2();
		
		// The dialog shows the amount under a balance-payment message. After the server accepts
		// the password, the returned digest goes into blancePay.
		reqCheckPayPass(activity, userId, "余额支付", amount, new CheckPassListener() {
			
			@Override
			public void onNotSetPass(PayPassDialog dialog) {
				ToastUtil.showMessage("未设置支付密码");
			}
			
			@Override
			public void onFail(PayPassDialog dialog,String msg) {
				ToastUtil.showMessage(msg);
			}
			
			@Override
			public void onBalancePwd(PayPassDialog dialog,String balancePwd) {
				blancePay(activity,amount, balancePwd, type, orderId, orderNo, receiptObject);
			}
		});
	}
	
	/**
	 * 银行卡快捷支付：校验支付密码，发送短信验证码后创建交易
	 */
	public static void reqPayOrderByQuick(final CommonAbstractBaseActivity activity, final String amount, final OrderType type,
			final long orderId, final String orderNo, final String receiptObject, final QuickPayBankEntity entity) {
		final long userId = activity.getAttachedApp().getUserId_2();
		PayPassDialog.Builder builder = new PayPassDialog.Builder(activity);
		// Amount, message, icon and the SMS text with the card's phone number are set only for
		// PAY_ORDER; other order types get a bare builder.
		if (type == OrderType.PAY_ORDER) {
			builder.passMoney(amount).passMessage("支付定金")
					.identifyMessage("验证码已发送至" + entity.getTelephone() + ",请查收")
					.passMessageIcon(R.drawable.icon_pop_yue);
		}
		reqCheckPayPassAndSendSms(activity, userId, builder, new CheckPassListener() {
			
			@Override
			public void onBalancePwd(PayPassDialog dialog, String balancePwd) {
				// The digest is kept on the dialog so the resend and code-entry callbacks can read
				// it later. sendSms adds outerTxid once the bank answers.
				dialog.showLoading();
				dialog.keepData("balancePwd", balancePwd);
				sendSms(dialog, userId, orderNo, entity, balancePwd);
			}
			
			@Override
			public void onFail(PayPassDialog dialog, String msg) {
				ToastUtil.showMessage(msg);
			}
			
			@Override
			public void onNotSetPass(PayPassDialog dialog) {
				
			}
		}, new CheckIdentifyListener() {
			
			@Override
			public void onIdentifyCode(PayPassDialog dialog, String code) {
				dialog.showLoading();
				dialog.dismiss();
				// Both values were stored earlier on this dialog: balancePwd in onBalancePwd, and
				// outerTxid only after sendSms got a successful response.
				String balancePwd = dialog.getData("balancePwd");
				String outerTxid = dialog.getData("outerTxid");
				quickPay(activity, amount, balancePwd, type, orderId, orderNo, receiptObject, entity, outerTxid, code);
			}
			
			@Override
			public void onReSendIdentifyCode(PayPassDialog dialog) {
				// Resending reuses the stored digest, so the password is not asked for again.
				String balancePwd = dialog.getData("balancePwd");
				sendSms(dialog, userId, orderNo, entity, balancePwd);
			}
		});
	}

	public static PayPassDialog reqCheckPayPass(final Context context,final long userId,PayPassDialog.Builder builder,
												CheckPassListener listener){
		// The set-password check runs only for an Activity context whose application is a
		// CommonBaseApplication. When it reports no password, the prompt is shown and null is
		// returned, so callers must allow for a null dialog.
		if (context instanceof Activity) {	
			Activity activity = (Activity) context;	
			Application application = activity.getApplication();
			if (application instanceof CommonBaseApplication) {
				boolean hasBalancePwd = ((CommonBaseApplication) application).getHasBalancePwd();
				if (!hasBalancePwd) {
					PayUtils.displayJumpSettingPasswordDialog(activity);
					return null;
				}
			}
		}
		
		final PayPassDialog passDialog = builder.build();
		
		passDialog.show();
		
		passDialog.setPayPassDialogListener(new PayPassDialogListener() {
		
				@Override
				public void onCancle(PayPassDialog dialog) {
				}
		
				@Override
				public void onIdentifyCode(PayPassDialog dialog, String code) {
					
				}
		
				@Override
				public void onReSendIdentifyCode(PayPassDialog dialog) {
					
				}
		
				@Override
				public void onPass(final PayPassDialog dialog, final String balancePwd) {
					// Only onPass does anything. The password is verified with toasts enabled, and
					// each outcome goes to listener together with this dialog.
					verifyPayPassword(context,userId,balancePwd,true,dialog, new VerifyPayPassListener() {
						
						@Override
						public void onSuccess(String md5Password) {
							listener.onBalancePwd(dialog, md5Password);
						}
						
						@Override
						public void onNotSetPass() {
							listener.onNotSetPass(dialog);
						}
						@Override
						public void onFail(String msg) {
							listener.onFail(dialog,msg);
						}
					});
				}
			});
		
		return passDialog;
	}
	
	public static PayPassDialog reqCheckPayPass(final Context context, final long userId, 
			final CheckPassListener listener) {
		String title = "请输入支付密码，以验证身份";
		// No amount is given, so the dialog shows only the identity-check message.
		String money = null;
		return reqCheckPayPass(context, userId, title, money,listener);
	}
	
	/**
	 * @param context
	 * @param userId
	 * @param message 本交易操作支付宣示
	 * @param money	本交易操作支付金额
	 * @param listener
	 * @return
	 */
	public static PayPassDialog reqCheckPayPass(final Context context, final long userId, String message,String money,
			final CheckPassListener listener) {
		// The same password-set check runs again in the builder overload called below.
		if (context instanceof Activity) {	
			Activity activity = (Activity) context;	
			Application application = activity.getApplication();
			if (application instanceof CommonBaseApplication) {
				boolean hasBalancePwd = ((CommonBaseApplication) application).getHasBalancePwd();
				if (!hasBalancePwd) {
					PayUtils.displayJumpSettingPasswordDialog(activity);
					return null;
				}
			}
		}
		PayPassDialog.Builder builder = new PayPassDialog.Builder(context);
		// Sets the title, balance icon, message and amount; money may be null.
		builder.passTitle("请输入支付密码").passMessageIcon(R.drawable.icon_pop_yue).passMessage(message).passMoney(money);
		return reqCheckPayPass(context, userId, builder,listener);
	}
	
	/**
	 * 请求校验支付密码
	 * @param context
	 * @param userId
	 * @param money
	 * @param message
	 * @param listener
	 * @param identifyListener
	 * @return
	 */
	public static PayPassDialog reqCheckPayPassAndSendSms(final Context context,final long userId,
			String money, String message, final CheckPassListener listener, final CheckIdentifyListener identifyListener){
		PayPassDialog.Builder builder = new PayPassDialog.Builder(context);
		// The amount is shown only when it is not empty.
		if (!TextUtils.isEmpty(money)) {
			builder.passMoney(money);
		}
		// The dialog actually shown is the one built inside reqCheckPayPassAndSendSms from this
		// configured builder.
		builder.passTitle("请输入支付密码").passMessage("验证支付密码").build();
		return reqCheckPayPassAndSendSms(context, userId, builder, listener, identifyListener);
	}
	
}
