/*
 * Shows the coupons of one merchant in a pull-to-refresh list and lets the user claim each one.
 * onCreate reads merchantId and queryType, builds an adapter over the shared coupons list, and
 * loads the first page. onRefresh and onLoadMore fetch page 1 or the next page through
 * loadCoupons, which merges each reply into coupons and redraws the adapter. pageInfo, set from
 * each successful reply, decides which page comes next. Claims go through
 * InnerGetMerchantCouponClickListener, and pull-to-refresh is switched off while a request runs
 * and back on in its onCompleted.
 */
package com.belvaro.fkhcoupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhcoupon.builder.EntityBuilder;
import com.belvaro.fkhcoupon.entity.AvaliableCoupons;
import com.belvaro.fkhcoupon.entity.BasicResponse;
import com.belvaro.fkhcoupon.entity.MerchantCoupon;
import com.belvaro.fkhcoupon.event.MerchantCouponClickListener;
import com.belvaro.fkhcoupon.logic.LogicParamEntity;
import com.belvaro.fkhcoupon.service.CouponRuntime;
import com.belvaro.fkhcoupon.service.api.ICouponService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class CouponActivity extends CommonAbstractBaseActivity implements XListView.IXListViewListener {
	
	@ViewResource("lv_list_coupon")
	public XListView couponListView;
	
	public LogicParamEntity logicParam;
	
	/**
	 * Created in onCreate only when both ids are set; otherwise it stays null, and
	 * getCouponAdapter then returns null.
	 */
	public CommonAdapter<MerchantCoupon> couponAdapter;
	/**
	 * -1 marks a value that was not supplied; onCreate closes the screen if either this or
	 * queryType still holds it.
	 */
	public long merchantId = -1;
	public int queryType = -1;
	
	public static final String MERCHANT_ID = "merchantId";//商户编号id
	public static final String QUERY_TYPE = "queryType";
	public static final int INDEX_LIFE = 0;
	public static final int INDEX_ENTERTAINMENT = 1;
	public static final int INDEX_AUTOMOBILE_ACCESSORIES = 2;
	/**
	 * Paging state from the last successful reply; while it is null, onLoadMore asks for page 1.
	 */
	public PageInfo pageInfo = null;

	
	/**
	 * Backing list for couponAdapter; the loaders clear and append to it in place, so the adapter
	 * is notified after each change.
	 */
	public List<MerchantCoupon> coupons = new ArrayList<MerchantCoupon>();
	
	
	@Override
	public void initDataFromExtras() {
		// getExtras() is used without a null check, so the starting intent must carry these
		// extras.
		merchantId = this.getIntent().getExtras().getLong(MERCHANT_ID);
		queryType = this.getIntent().getExtras().getInt(QUERY_TYPE);
	}

	@Override
	public void initViews() {
	}
	@OnClickEvent("btn_back")
	public void onBackClicked(View view){
		finish();
	}
	@Override
	public void onBackEvent() {
		this.finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		ViewInjector.inject(this);
		if(merchantId != -1 && queryType != -1){
			couponAdapter = new CommonAdapter<MerchantCoupon>(context,coupons,R.layout.conpon_list_item) {

				@Override
                public void convert(ViewHolder helper, MerchantCoupon item) {
	                // Each row shows one of two layouts by coupon type and hides the other type's
	                // icon; a coupon of any other type shows a toast each time its row is bound,
	                // and its views are not changed.
	                if (item.getCouponType() == CouponType.VOUCHER.value) {
	                	helper.getView(R.id.ic_conpon_discount).setVisibility(View.INVISIBLE);
	                	helper.getView(R.id.ic_conpon_voucher).setVisibility(View.VISIBLE);
	                	helper.getView(R.id.img_coupon_voucher_qrcode).setVisibility(View.INVISIBLE);
	                	helper.getView(R.id.tv_coupon_voucher_promite).setVisibility(View.VISIBLE);
	                	
	                	// The amount text comes from the CouponPoint that CouponUtil derives from
	                	// the coupon name.
	                	CouponPoint couponPoint = CouponUtil.getCouponPoint(item.getCouponName());
	                	helper.setText(R.id.tv_coupon_voucher_money, couponPoint.pointValue);
	                	helper.setText(R.id.tv_coupon_voucher_company_name,""+ item.getMerchantName());
	                	helper.setText(R.id.tv_coupon_voucher_start_time,DataFormatUtil.formatLongTime(item.getCouponStartTime(),DataFormatUtil.FORMAT_V2));
	                	helper.setText(R.id.tv_coupon_voucher_end_time,DataFormatUtil.formatLongTime(item.getCouponEndTime(), DataFormatUtil.FORMAT_V2));
	                	// Tapping the row body hands the coupon to MerchantCouponClickListener,
	                	// while the separate "get" area claims it.
	                	helper.getView(R.id.ll_exchange_parent_voucher).setOnClickListener(new MerchantCouponClickListener(getVoucherActivity(CouponActivity.this), item));
	                	helper.getView(R.id.rl_get_voucher_coupon).setOnClickListener(new InnerGetMerchantCouponClickListener(item));
	                	
                    }else if(item.getCouponType() == CouponType.DISCOUNT.value){
                    	helper.getView(R.id.ic_conpon_voucher).setVisibility(View.INVISIBLE);
                    	helper.getView(R.id.ic_conpon_discount).setVisibility(View.VISIBLE);
                    	helper.getView(R.id.img_coupon_discount_qrcode).setVisibility(View.INVISIBLE);
                    	helper.getView(R.id.tv_coupon_discount_promite).setVisibility(View.VISIBLE);

                    	CouponPoint couponPoint = CouponUtil.getCouponPoint(item.getCouponName());
	                	helper.setText(R.id.tv_coupon_discount_money, couponPoint.pointValue);
	                	helper.setText(R.id.tv_coupon_discount_company_name, item.getMerchantName());
	                	helper.setText(R.id.tv_coupon_discount_start_time,DataFormatUtil.formatLongTime(item.getCouponStartTime(), DataFormatUtil.FORMAT_V2));
	                	helper.setText(R.id.tv_coupon_discount_end_time,DataFormatUtil.formatLongTime(item.getCouponEndTime(),DataFormatUtil.FORMAT_V2));
	                	helper.getView(R.id.ll_exchange_pare_discount).setOnClickListener(new MerchantCouponClickListener(getDiscountActivity(CouponActivity.this),item));
                 		helper.getView(R.id.rl_get_discount_coupon).setOnClickListener(new InnerGetMerchantCouponClickListener(item));
                    }else{
                    	Toast.makeText(getToastActivity(CouponActivity.this), "没有相应类型的优惠券", Toast.LENGTH_SHORT).show();
                    }
                    
                }
			};
			
			couponListView.setAdapter(couponAdapter);
			couponListView.setXListViewListener(this);
			
			// pageInfo is still null on a new instance, so the first request asks for page 1.
			int page = 1;
			if(pageInfo != null){
				page = pageInfo.getCurrentPage();
			}
			// false: the first load counts as a page load, so an empty reply leaves the list as it
			// is.
			loadCoupons(false, page);
		}else{
			toast("没有相关的参数");
			this.finish();
		}
		
		
	}
	/**
	 * Claims one coupon for the logged-in user; any reply code other than PASS_OK is passed to
	 * onError with the server message.
	 */
	class InnerGetMerchantCouponClickListener implements View.OnClickListener{

		public MerchantCoupon coupon;
		
		public InnerGetMerchantCouponClickListener(MerchantCoupon coupon) {
			super();
			this.coupon = coupon;
		}
		@Override
		public final void onClick(View view) {
			// Taps that RepeatClickUtils flags as repeats are ignored.
			if(RepeatClickUtils.check())
				return;
			showLoadingDialog();
			// Pull-to-refresh stays off while the claim runs and is turned back on when the request
			// completes or fails.
			couponListView.setPullRefreshEnable(false);
			// Any running refresh or load-more animation is ended before the claim is sent.
			couponListView.stopRefresh();
			couponListView.stopLoadMore();
			couponListView.setRefreshTime(DateTimeUtils.getLongDateTime());
			
			HttpClient.sendRequest(CouponActivity.this, new HttpServicesHolder<ICouponService, MerchantCoupon>() {

				@Override
				public Observable<MerchantCoupon> getHttpObservable(ICouponService service) {
					return service.getCouponToUser(coupon.getId(), CouponRuntime.getUserId());
				}
			}, new BaseHttpObserver<MerchantCoupon>() {

				@Override
				public void onCompleted() {
					super.onCompleted();
					couponListView.setPullRefreshEnable(true);
				}

				@Override
				public void onNext(MerchantCoupon data) {
					int rescode = data.getRescode();
					if(rescode == ResultCode.PASS_OK.getId()){
						showSuccessToast(R.string.coupon_get_success);
					}else{
						onError(data.getMessage());
					}
				}
			});
		}
	}
	/**
	 * Requests one page of available coupons for this merchant, login user type and queryType. On
	 * PASS_OK the page is merged into coupons; NO_DATA clears the list only when isRefresh is
	 * true; any other code goes to onError with the server message.
	 */
	private void loadCoupons(boolean isRefresh,final int pageNo) {
		HttpClient.sendRequest(this, isRefresh, new HttpServicesHolder<ICouponService, AvaliableCoupons>() {

			@Override
			public Observable<AvaliableCoupons> getHttpObservable(ICouponService service) {
				return service.getAvaliableCoupons(merchantId, CouponRuntime.getLoginUserType(), queryType, pageNo);
			}
		}, new BaseHttpObserver<AvaliableCoupons>() {

			@Override
			public void onCompleted() {
				super.onCompleted();
				couponListView.setPullRefreshEnable(true);
			}

			@Override
			public void onNext(AvaliableCoupons data) {
				int rescode = data.getRescode();
				if(rescode == ResultCode.PASS_OK.getId()){
					// pageInfo is updated even when the page holds no coupons.
					pageInfo = data.getPageinfo();
					List<MerchantCoupon> respCoupons = data.getCuopons();
					if (respCoupons!=null && !respCoupons.isEmpty()) {
						// If the reply starts with the same coupon as the list, or this is a
						// refresh, the list is replaced; otherwise the page is appended. For example, the list [A,B]
						// and a reply of [A,B,C] give [A,B,C], and a next page of [D,E] then gives
						// [A,B,C,D,E].
						if(!coupons.isEmpty()){
							MerchantCoupon firResp = respCoupons.get(0);
							MerchantCoupon firCon = coupons.get(0);
							// Only the first entries are compared, so a reply whose first coupon
							// differs is appended even if it repeats later entries.
							if(firResp.getId() == firCon.getId() || isRefresh){
								//服务器返回的数据和列表中的首条数据一样，有新增数据，清空并替换初始化数据
								coupons.clear();
							}
						}
						coupons.addAll(respCoupons);
					}else{
						// A null or empty page clears the whole list only on refresh.
						if (isRefresh) {
							coupons.clear();
						}
					}
					// getCouponAdapter returns the same couponAdapter field.
					getCouponAdapter(CouponActivity.this).notifyDataSetChanged();
				}else if(rescode == ResultCode.NO_DATA.getId()){
					if (isRefresh) {
						coupons.clear();
						getCouponAdapter(CouponActivity.this).notifyDataSetChanged();
					}
				}else{
					onError(data.getMessage());
				}
			}
		});
	}
	private void showSuccessToast(int resId){
		toast(resId);
	}
	/**
	 * Handles the raw string reply of a claim: it parses the string with EntityBuilder and shows a
	 * success or error toast, and onNetResponsed turns pull-to-refresh back on after the base
	 * handling.
	 */
	public Handler getCouponHandler = new DefaultNetResultHandler() {

		@Override
		public void onNetResponsed(Message msg) {
			super.onNetResponsed(msg);
			couponListView.setPullRefreshEnable(true);
		}

		@Override
		public void onRecivedResultData(Message msg) {
			String respData = (String)msg.obj;
			BasicResponse response = EntityBuilder.getMerchantCoupon(respData);
			if(response.getRescode() == ResultCode.PASS_OK.getId()){
				showSuccessToast(R.string.coupon_get_success);
			}else{
				showToastMessage(response.getMessage());
			}
		}
	};
	/**
	 * Passes a raw list reply to onUpdateUI and reads msg.what == 1 as a refresh.
	 */
	public Handler couponListHandler = new DefaultNetResultHandler() {

		@Override
		public void onNetResponsed(Message msg) {
			super.onNetResponsed(msg);
			couponListView.setPullRefreshEnable(true);
		}

		@Override
		public void onRecivedResultData(Message msg) {
			String respData = (String)msg.obj;
			CouponActivity.this.onUpdateUI(respData, msg.what == 1);
		}
	};
	private void showToastMessage(String message){
		toast(message);
	}
	
	/**
	 * Same merge rule as loadCoupons, except that a null or empty page clears the list even when
	 * not refreshing.
	 */
	@Override
	public void onUpdateUI(Object data, boolean isRefresh) {
		String respData = (String)data;
		// data must be a String, or the cast throws ClassCastException.
		AvaliableCoupons response = EntityBuilder.getAvaliableCoupons(respData);
		
		int rescode = response.getRescode();
		if(rescode == ResultCode.PASS_OK.getId()){
			pageInfo = response.getPageinfo();
			List<MerchantCoupon> respCoupons = response.getCuopons();
			if (respCoupons!=null && !respCoupons.isEmpty()) {
				if(!coupons.isEmpty()){
					MerchantCoupon firResp = respCoupons.get(0);
					MerchantCoupon firCon = coupons.get(0);
					if(firResp.getId() == firCon.getId() || isRefresh){
						//服务器返回的数据和列表中的首条数据一样，有新增数据，清空并替换初始化数据
						coupons.clear();
					}
					
				}
				coupons.addAll(respCoupons);
			}else{
				coupons.clear();
			}
			couponAdapter.notifyDataSetChanged();
			
		}else if(rescode == ResultCode.NO_DATA.getId()){
			if (isRefresh) {
				coupons.clear();
				couponAdapter.notifyDataSetChanged();
			}
		}else{
			Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
	/**
	 * onRefresh and onLoadMore call this right after sending their request.
	 */
	private void onLoad() {
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		couponListView.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	@Override
	public void onLoadMore() {
		if(logicParam != null)
			logicParam.setIsRefresh(false);
		if(pageInfo == null){
			loadCoupons(false, 1);
		}else if(pageInfo.getCurrentPage() == pageInfo.getTotalPages()){
			toast(R.string.already_last_page);
		}else{
			loadCoupons(false,pageInfo.getCurrentPage()+1);
		}
		onLoad();
	}

	@Override
	public void onRefresh() {
		// Turned back on by the load's onCompleted.
		couponListView.setPullRefreshEnable(false);
		loadCoupons(true, 1);
		onLoad();
	}

	/**
	 * Static accessors used from the anonymous adapter and listeners; the three activity getters
	 * below all return the same getActivity() value.
	 */
	public static CommonAdapter getCouponAdapter(CouponActivity activity) {
		return activity.couponAdapter;
	}

	public static CommonAbstractBaseActivity getToastActivity(CouponActivity activity) {
		return activity.getActivity();
	}

	public static CommonAbstractBaseActivity getDiscountActivity(CouponActivity activity) {
		return activity.getActivity();
	}

	public static CommonAbstractBaseActivity getVoucherActivity(CouponActivity activity) {
		return activity.getActivity();
	}

}
