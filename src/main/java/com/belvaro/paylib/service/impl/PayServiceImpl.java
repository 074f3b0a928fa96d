/*
 * Pays an order from the balance through a password dialog. The dialog's listener hashes the
 * password and creates the order. OrderCreateObserver stores the new order id and then either asks
 * for an SMS code or submits the trade right away. The trade result goes to the caller's observer.
 * The listener's orderId and tradeCreateReq fields carry state between these steps, so the order
 * must be created before an SMS resend or a trade submit can use it.
 */
package com.belvaro.paylib.service.impl;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.paylib.entity.request.OrderCreateReq;
import com.belvaro.paylib.entity.request.TradeCreateReq;
import com.belvaro.paylib.entity.response.OrderCreateResp;
import com.belvaro.paylib.entity.response.SysSMSCodeResp;
import com.belvaro.paylib.entity.response.TradereateResp;
import com.belvaro.paylib.service.api.IPayService;
import com.belvaro.paylib.ui.utils.PayUtils;
import com.belvaro.paylib.view.PayPassDialog;
import com.belvaro.paylib.view.PayPassDialogListener;

import io.reactivex.Observable;

/**
 * 余额支付：弹出支付密码框，输入密码后下单并支付（见BalancePayListener），结果交给observer
 */
public class PayServiceImpl {

	/**
	 * Builds the dialog from the caller's builder, attaches a BalancePayListener for this order,
	 * shows the dialog and returns it so the caller can keep a reference.
	 */
	public static PayPassDialog convert(PayPassDialog.Builder builder, long payUserId, OrderCreateReq orderCreateReq,
										BaseHttpObserver observer) {
		PayPassDialog dialog = builder.build();
		dialog.setPayPassDialogListener(new BalancePayListener(payUserId, orderCreateReq, observer));
		dialog.show();
		return dialog;
	}

	public static final class BalancePayListener implements PayPassDialogListener
	{
		public final long payUserId;
		public final OrderCreateReq orderCreateReq;
		public final BaseHttpObserver observer;
		/**
		 * Stays 0 until order creation succeeds. Both the SMS resend and the trade submit read it,
		 * so they depend on that step having run first.
		 */
		public long orderId = 0;// 下单返回值放这
		/**
		 * One request object is reused for the whole flow. The password and payer come from
		 * onPass, the order id from OrderCreateObserver, and the verify code from onIdentifyCode.
		 */
		public final TradeCreateReq tradeCreateReq = new TradeCreateReq();
	
	    public BalancePayListener(long payUserId, OrderCreateReq orderCreateReq, BaseHttpObserver baseHttpObserver){
	        this.payUserId = payUserId;
	        this.orderCreateReq = orderCreateReq;
	        observer = baseHttpObserver;
	    }

		public static void submitTrade(BalancePayListener listener, PayPassDialog dialog) {
			listener.sendTradeCreate(dialog);
		}
	
		@Override
		public void onIdentifyCode(PayPassDialog payPassDialog, String s) {
			tradeCreateReq.verifyCode = s;
			sendTradeCreate(payPassDialog);
		}

		@Override
		public void onPass(final PayPassDialog dialog, String payWord) {
			// The raw password is never stored; only its MD5 form from PayUtils goes into the
			// request.
			tradeCreateReq.setBalancePwd(PayUtils.makeMD5Password(payWord)).setPayUserId(payUserId);
			   //调用下单接口
			dialog.showLoading();

			HttpClient.sendRequest(null, new HttpServicesHolder<IPayService, OrderCreateResp>() {
				@Override
				public Observable<OrderCreateResp> getHttpObservable(IPayService api) {
					return api.paOrderCreate(orderCreateReq);
				}
			}, new OrderCreateObserver(this, dialog));
		}

		@Override
		public void onCancle(PayPassDialog payPassDialog) {

		}

		@Override
		public void onReSendIdentifyCode(final PayPassDialog dialog) {

			HttpClient.sendRequest(null, new HttpServicesHolder<IPayService, SysSMSCodeResp>() {
				@Override
				public Observable<SysSMSCodeResp> getHttpObservable(IPayService api) {
					// orderId is read when the request is built, so it must already hold the id
					// set by OrderCreateObserver.
					return api.reSendIdentifyCode(orderId);
				}
			},new BaseHttpObserver<SysSMSCodeResp>(){
				@Override
				public void handleResultOkResp(SysSMSCodeResp sysSMSCodeResp) {
					dialog.hideLoading();
					// The prompt shows the mobile number that the server says the code was sent
					// to.
					dialog.showIdentifyDialog("请输入验证码","验证码已发送至" + sysSMSCodeResp.getUserMobileNo() + "手机号上，请查收");
				}
			});
		}

		private void sendTradeCreate(final PayPassDialog dialog) {

			HttpClient.sendRequest(null, new HttpServicesHolder<IPayService, TradereateResp>() {
				@Override
				public Observable<TradereateResp> getHttpObservable(IPayService api) {
					// The order id is copied into the request at the moment it is built, so the
					// latest id is the one that gets sent.
					tradeCreateReq.setOrderId(orderId);
					return api.tradeCreate(tradeCreateReq);
				}
			},new BaseHttpObserver<TradereateResp>(){
				@Override
				public void onNext(TradereateResp tradereateResp) {
					observer.onNext(tradereateResp);
				}

				@Override
				public void onCompleted() {
					// The dialog closes only when the trade finishes normally. On error it stays
					// open and only the outer observer is told.
					dialog.dismiss();
					observer.onCompleted();
				}

	            @Override
	            public void onError(Throwable throwable) {
	            	observer.onError(throwable);
	            }
	        });
		}
	}

	public static class OrderCreateObserver extends BaseHttpObserver<OrderCreateResp>{
	    public final BalancePayListener listener;
	    public final PayPassDialog dialog;

	    public OrderCreateObserver(BalancePayListener listener, PayPassDialog dialog) {
	        this.listener = listener;
	        this.dialog = dialog;
	    }

	    @Override
	    public void handleResultOkResp(OrderCreateResp orderCreateResp) {

	        // Saves the id on the listener as well as on the trade request, because the SMS resend
	        // reads the listener's field.
	        listener.orderId = orderCreateResp.getOrderId();
	        listener.tradeCreateReq.setOrderId(orderCreateResp.getOrderId());
	        // When the server asks for an SMS code, the trade waits until onIdentifyCode receives
	        // the user's code. Otherwise it is submitted at once.
	        if (orderCreateResp.isNeedSmsCode()){
	            listener.onReSendIdentifyCode(dialog);
	        }else {
	            BalancePayListener.submitTrade(listener, dialog);
	        }
	    }

	    @Override
	    public void onCompleted() {
	        // Hides the loading spinner started in onPass before the normal completion handling.
	        dialog.hideLoading();
	        super.onCompleted();
	    }
    
	}
}
