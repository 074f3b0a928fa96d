/*
 * Shows a page-loaded list of the driver's waybill history in one of two modes chosen by
 * historyType: cargo history (1) or offered history (2). getInstance stores the mode in the
 * arguments, onCreateView copies it into historyType, and getHttpServicesHolder sends it with each
 * page request. renderListDatas appends each page's waybills to mDatas, which the adapter renders.
 * A row tap opens CargoDetailActivity with request code 1, and a qualifying result refreshes the
 * list. In cargo history mode a cancel button asks for confirmation, after which cancelWaybill
 * calls the server and drops the row on success.
 */
package com.belvaro.driver.ui.qcargo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.constant.WaybillCarStatus;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.config.EnumConstUtils;
import com.belvaro.driver.resp.WaybillListResp;
import com.belvaro.driver.service.api.waybill.CancelWaybillServices;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.cargo.CargoDetailActivity;
import com.belvaro.driver.utils.XListStyle;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;


public class QCargoHistoryFragment extends RefreshListRetrofitFragment<XListView,WaybillSimple, WaybillListResp>{
	/**
	 * Keeps TYPE_CARGO_HISTORY when the fragment has no arguments; it decides both the request
	 * sent and how rows are drawn.
	 */
	public int historyType = 1;

	public static final String TYPE_KEY = "HISTORY_TYPE_KEY";
	public final static int TYPE_CARGO_HISTORY = 1;
	public final static int TYPE_OFFERED_HISTORY = 2;

	/**
	 * Created per bound view and carrying that row's waybill; the row body uses action 0 and the
	 * cancel button action 1.
	 */
	public class MyOnClickListener implements View.OnClickListener{
		public WaybillSimple simple;
		/** 0:查看运单 1:取消抢单*/
        public int actionType;
		/**
		 * Passed on to cancelWaybill, which locates the row by waybill id instead.
		 */
		public int position;

		public MyOnClickListener(WaybillSimple simple,int actionType,int position){
			this.simple = simple;
			this.actionType = actionType;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// A true result from RepeatClickUtils.check() ends the click with no action.
			if(RepeatClickUtils.check()){
				return;
			}
			if(actionType==0){
				showCargoDetail(simple);
			}else if(actionType==1){
			    // Only the dialog's last listener acts, cancelling this waybill; the other
			    // listener is null.
			    DialogUtils.showDefaultDriverCustomDialog(getActivity(),"提示","否","是","您是否要取消该抢单",null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelWaybill(simple.getId(),position);
                    }
                });
			}
		}
	}
	
	@Override
	public BaseAdapter createTempBaseAdapter(){
		// convert runs for every row shown, recycled views included, so each text, visibility and
		// listener is set again on every call.
		return new CommonAdapter<WaybillSimple>(context, mDatas, R.layout.q_waybill_history_item){
			 @Override
			public void convert(ViewHolder viewHolder, WaybillSimple item){
				 viewHolder.setText(R.id.tv_waybill_no, item.getWaybillNo());
				 viewHolder.setText(R.id.tv_waybill_time, DateTimeUtils.formatDateTime(item.getLastUpdateTime(),"yyyy-MM-dd HH:mm"));
				 
				 CargoCityLayout cityLayout = viewHolder.getView(R.id.view_cargo_city_layout);
				 cityLayout.setStartCity(item.getDepartureCity());
				 cityLayout.setEndCity(item.getArrivalCity());
				 cityLayout.setStartDetailedAddr(item.getDeparturePoint());
				 cityLayout.setEndDetailedAddr(item.getArrivalPoint());
				 
				 viewHolder.setText(R.id.tv_cargo_type, item.getCargoType());
				 String carNum = item.getCargoNum();
                 // Server placeholder words are widened for display: cargo number 不详 becomes 数量不详,
                 // and freight 面议 becomes 运费面议; other values are shown unchanged.
                 if(StringUtils.isNotEmpty(carNum) && carNum.equals("不详")){
                     viewHolder.setText(R.id.tv_cargo_weight,"数量不详");
                 } else {
                     viewHolder.setText(R.id.tv_cargo_weight,item.getCargoNum());
                 }

                 String carfreight = item.getFreight();
                 if(StringUtils.isNotEmpty(carfreight) && carfreight.equals("面议")){
                     viewHolder.setText(R.id.tv_cargo_freight,"运费面议");
                 } else {
                     viewHolder.setText(R.id.tv_cargo_freight,item.getFreight());
                 }

                 String carlength = item.getCarLength();
             	// An empty car length or 不限 both show as 车长不限.
             	if(!StringUtils.isEmpty(carlength)&&!carlength.equals("不限"))
             	{
             		viewHolder.setText(R.id.tv_carlength,carlength);
             	}else 
             	{
             		viewHolder.setText(R.id.tv_carlength,"车长不限");
				 }
				 TextView statusView = viewHolder.getView(R.id.tv_waybill_status);
                 // A null status maps to -1, which matches none of the special cases below.
                 int waybillCarStatus = item.getWaybillCarStatus() != null ? item.getWaybillCarStatus() : -1;
                 float payAmt = 0;
				 // Any exception while reading the pay amount leaves payAmt at 0, which offered
				 // mode shows as 未报价.
				 try{
					  payAmt = Float.valueOf(item.getPayAmount());
				 }catch(Exception e){

				 }
				 final int j=viewHolder.getPosition();
				 // Offered history judges a row by amount alone: payAmount 50 passes "50.0" to
				 // CommonUtils.formatFloatString inside 已报价…元, while 0 gives 未报价, and no cancel
				 // button is offered.
				 if(historyType == TYPE_OFFERED_HISTORY){
                     //报价历史时，根据报价金额展示是否已报价
                     if(payAmt > 0){
                         statusView.setText("已报价"+ CommonUtils.formatFloatString("" + payAmt) + "元");
                     }else {
                         statusView.setText("未报价");
                     }
                     viewHolder.getView(R.id.btn_waybill_cancel).setVisibility(View.GONE);
                 }else {
                     // Status 10 and 12 show the amount with paid or refunded wording; any other
                     // status, -1 included, takes its text from
                     // WaybillCarStatus.getQHistoryWaybillCarStatus, and every status takes its
                     // color from EnumConstUtils.
                     if (waybillCarStatus == 10){
                         statusView.setText("已付信息费"+ CommonUtils.formatFloatString("" + payAmt) + "元");
                     }else if (waybillCarStatus == 12){
                         statusView.setText("已退信息费"+ CommonUtils.formatFloatString("" + payAmt) + "元");
                     }else {
                         statusView.setText(WaybillCarStatus.getQHistoryWaybillCarStatus(waybillCarStatus));
                     }
                     statusView.setTextColor(getResources().getColor(EnumConstUtils.getWaybillCarStatusColor(waybillCarStatus)));
                     TextView tv_waybill_cancel = viewHolder.getView(R.id.btn_waybill_cancel);
                     // Cancelling is offered only while status is 0; the listener is set
                     // regardless, but the button is hidden otherwise.
                     if(waybillCarStatus==0){
                         tv_waybill_cancel.setVisibility(View.VISIBLE);
                     }else {
                         tv_waybill_cancel.setVisibility(View.GONE);
                     }
                     viewHolder.getView(R.id.btn_waybill_cancel).setOnClickListener(new MyOnClickListener(item,1,j));
                 }
				 // In both modes the whole row opens the detail screen.
				 viewHolder.getView(R.id.ll_item_layout).setOnClickListener(new MyOnClickListener(item,0,j));
	          }
			 
			 
		};
	}
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The mode is read after the base class builds the view; without arguments historyType
		// keeps its default.
		View v = super.onCreateView(inflater,container,savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			historyType = bundle.getInt(TYPE_KEY);
		}
		return v;
	}

	@Override
	public HttpServicesHolder<?, WaybillListResp> getHttpServicesHolder(long pageIndex) {
		return new HttpServicesHolder<IWaybillService, WaybillListResp>(){
			@Override
			public Observable<WaybillListResp> getHttpObservable(IWaybillService iWaybillService) {
				// Each page request carries the user id, historyType and pageIndex; historyType is
				// read when the observable is built.
				return iWaybillService.getWaybillLstResp(app.getUserId_2(),1,
						historyType,0,null,null,null,pageIndex);
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		// RESULT_OK or a result code of 1 reloads the list; requestCode is not checked, so any
		// child activity returning these codes triggers it.
		if(resultCode == Activity.RESULT_OK || resultCode==1){
			refreshData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public  void showCargoDetail(WaybillSimple simple){
		Bundle bundle = new Bundle();
		int isRush=simple.getIsRush();

		bundle.putLong("cargoId", simple.getId());
		bundle.putInt("isRush", isRush);
		bundle.putString("start_city", simple.getDepartureCity());
		bundle.putString("end_city", simple.getArrivalCity());
		bundle.putString("start_point", simple.getDeparturePoint());
		bundle.putString("end_point", simple.getArrivalPoint());

        bundle.putString("cargo_type", simple.getCargoType());
		bundle.putString("cargo_weight", simple.getCargoNum());
		bundle.putString("freight", simple.getFreight());
		bundle.putString("car_length",simple.getCarLength());
		bundle.putString("car_type",simple.getCarType());
		bundle.putString("cargo_desc", simple.getCargoDesc());
		Date lastDate = simple.getLastUpdateTime();
		// load_time is left out when the item has no last update time.
		if(lastDate != null){
			bundle.putString("load_time", DateTimeUtils.formatDateTime(lastDate, "yyyy-MM-dd HH:mm:ss"));
		}

		String mileage = simple.getMileage();
        if(StringUtils.isNotEmpty(mileage)){
        	// A bare number gets the kilometre unit: 35 becomes 35公里, while 800米 or 12公里 stay as
        	// they are; an empty mileage adds no key.
        	if(!mileage.endsWith("米") && !mileage.endsWith("公里")){
        		mileage+="公里";
        	}
        	bundle.putString("mileage",mileage);
        }
		bundle.putString("contactMobileNo", simple.getManagerMobileNo());
		bundle.putString("backupMobileNo", simple.getBackupMobileNo());
		bundle.putString("contactDeptName", simple.getFreightDeptName());
		bundle.putString("contactName", simple.getManagerName());
		bundle.putString("contactDeptAddr",simple.getFreightDeptAddr());
        bundle.putFloat("payAmount",simple.getPayAmount());
		bundle.putString("freightDeptIcon",simple.getFreightDeptIcon());
        bundle.putLong("freightDeptSendCount",simple.getFreightDeptSendCount());
        bundle.putLong("freightDeptTurnover",simple.getFreightDeptTurnover());
		int waybillCarStatus = simple.getWaybillCarStatus() != null ? simple.getWaybillCarStatus() : -1;
		// Status is reduced to three values for the detail screen: 0 stays 0, 10 becomes 1, and
		// anything else, a missing status included, becomes 2.
		int status = 2;
		if(waybillCarStatus == 0){
			status = 0;
		}else if(waybillCarStatus == 10){
			status = 1;
		}
		bundle.putInt("waybillStatus",status);

		bundle.putLong("waybillCarId", simple.getWaybillCarId());

		// freightDeptId is put only when present, so the detail screen sees no key rather than a
		// default.
		if(simple.getFreightDeptId() != null){
            bundle.putLong("freightDeptId", simple.getFreightDeptId());
        }

		// For waybillFrom 1 the item's own contact name and department replace the values put
		// under the same keys above.
		if(simple.getWaybillFrom() != null && simple.getWaybillFrom() == 1){
			bundle.putString("projectName",simple.getProjectName());
			bundle.putInt("waybillFrom",simple.getWaybillFrom());
			bundle.putString("contactDeptName", simple.getContactDeptName());
			bundle.putString("contactName", simple.getContactName());
		}

		Intent intent = new Intent();
		intent.setClass(context, CargoDetailActivity.class);
		intent.putExtras(bundle);
		// Request code 1 lets onActivityResult refresh the list when the detail screen returns
		// RESULT_OK or 1.
		startActivityForResult(intent, 1);
	}

	@Override
	public void updateXListViewAttribute(XListView listView) {
		XListStyle.setXListNewStyleV3(listView, getResources());
	}


	@Override
	public void renderListDatas(List<WaybillSimple> mDatas, WaybillListResp result) {
		// Each page's waybills are appended to mDatas, the list the adapter reads.
		mDatas.addAll(result.getWaybills());
	}

	/**
	 * Putting the mode in the arguments lets it survive fragment recreation, and onCreateView
	 * reads it back.
	 */
	public static QCargoHistoryFragment getInstance(int historyType){
		QCargoHistoryFragment fragment = new QCargoHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE_KEY, historyType);
		fragment.setArguments(bundle);
		return fragment;
	}

    private void cancelWaybill(final long waybillId,final int position){
        // The TCAgent event is recorded before the request is sent, whatever the outcome.
        TCAgent.onEvent(app,"取消抢单");
        HttpClient.sendRequest(this, new HttpServicesHolder<CancelWaybillServices,BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(CancelWaybillServices cancelWaybillServices) {
                return cancelWaybillServices.cancelWaybill(waybillId,app.getUserId_2());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                // 1200 means success. Only then is the row removed, found by its waybill id.
                if(baseResp.getRescode()==ResultCode.PASS_OK.getId()){
                    Toast.makeText(context,"成功取消抢单！", Toast.LENGTH_LONG).show();
                    // Searching by id rather than the clicked position keeps the right row even if
                    // the list changed meanwhile; only the first match is removed, and the adapter
                    // is refreshed either way.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (Long.valueOf(waybillId).equals(mDatas.get(i).getId())) {
                            mDatas.remove(i);
                            break;
                        }
                    }
                    mBaseAdapter.notifyDataSetChanged();
                }else{
                    // Otherwise the server's message is shown and the list is left as is.
                    Toast.makeText(context,baseResp.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
