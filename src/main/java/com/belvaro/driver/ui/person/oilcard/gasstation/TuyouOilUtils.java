/*
 * Starts the payment flow for a station through two chained requests. goPay shows a loading
 * dialog, loads and stores the company configuration, then fetches the user's oil card for the
 * station's company, and only after that opens OrderConfirmActivity with the site, the card data
 * and the quick-pay flag. The dialog is hidden when the card request completes or when the
 * configuration request reports an error.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.content.Intent;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.resp.oilcardresp.OilCompanyConfig;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.driver.ui.person.oilcard.OilConfigManager;

import io.reactivex.Observable;

public class TuyouOilUtils {
	
	/**
	 * 从站点列表跳转支付
	 * 1.获取配置
	 * 2.获取用户当前气卡类型         
	 * @param activity
	 * @param app
	 * @param site
	 */
	public static void goPay(final CommonAbstractBaseActivity activity, final CommonBaseApplication app, final TuyouOilSites site){
		// Entry point for normal payment: the same flow with quick pay off.
		goPay(activity, app, site, false);
	}
	
	/**
	 * 从站点列表跳转支付
	 * 1.获取配置
	 * 2.获取用户当前气卡类型         
	 * @param activity
	 * @param app
	 * @param site
	 * @param isQuickPay 快捷支付
	 */
	public static void goPay(final CommonAbstractBaseActivity activity, final CommonBaseApplication app, final TuyouOilSites site, final boolean isQuickPay){
		LoadingDialog.show(activity);
		OilConfigManager.getTuyuOilConfig(null, new BaseHttpObserver() {
			@Override
			public void handleResultOkResp(Object o) {
				onConfigLoaded((OilCompanyConfig) o);
			}
			protected void onConfigLoaded(OilCompanyConfig data){
				// The configuration is stored in OilConfigManager before the card request starts,
				// so it is already there when the confirm screen opens.
				super.handleResultOkResp(data);
				OilConfigManager.setOilCompanyConfig(data);
				RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
					@Override
					public Observable getHttpObservable(Object iBaseService) {
						return requestOilCard((IOilCardService)iBaseService);
					}
					
					public Observable<OilCardData> requestOilCard(IOilCardService apiService) {
						// The user id and the site's company id select the card; the literal "1"
						// is sent with them unchanged.
						return apiService.getOilCard(app.getUserId_2(), "1", site.oilSiteCompanyId);
					}
				}, new BaseHttpObserver() {
					@Override
					public void handleResultOkResp(Object o) {
						openOrderConfirm((OilCardData) o);
					}
					
					protected void openOrderConfirm(OilCardData item){
						Intent i = new Intent(activity, OrderConfirmActivity.class);
						i.putExtra(OilGasConstant.TUYOU_EXTRA_KEY, site);
						i.putExtra("oilCardData", item);
						// The flag is passed through as given, so the confirm screen knows whether
						// the user accepted the far-away warning.
						i.putExtra("isQuickPay", isQuickPay);
						activity.startActivity(i);
					}

					@Override
					public void onComplete() {
						// Closes the dialog opened at the start of goPay once the card request
						// finishes.
						LoadingDialog.hide();
						super.onComplete();
					}
				});
			};
			
			@Override
			public void onError(String error) {
				// If the configuration request fails the card request never starts, so the dialog
				// is closed here instead.
				LoadingDialog.hide();
				super.onError(error);
			}
		});
	}

}
