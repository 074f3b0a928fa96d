/*
 * Shows a fixed catalogue of insurers as logo rows in a list that neither refreshes nor loads
 * more, and routes taps onward. initExtras fills mDatas, initAdapter binds that list, and each
 * row's logo gets a listener holding that row's type code. A logo tap passes the code to the
 * agreement list screen under "insuranceType", while the header button opens the order list
 * instead.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhinsurancelib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mywallet/insurance/cargo_insurance")
public class InsuranceListActivity extends CommonAbstractBaseActivity {
	@ViewResource("lv_insurance_list")
	public XListView lv_exchange;
	@ViewResource("btn_insurance_order_list")
	public TextView btn_insurance_order_list;
	public List<InsuranceType> mDatas=new ArrayList<InsuranceType>();
	public CommonAdapter<InsuranceType> mAdapter;

	/**
	 * One catalogue row. logo is a drawable resource id shown in the row, and type is the code
	 * forwarded when the logo is tapped; name is stored but the adapter never renders it.
	 */
	private class InsuranceType{
		public int logo;
		public String name;
		public int type;
		public InsuranceType(String name, int src, int type){
			this.logo=src; this.name=name; this.type=type;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		public int getType() {
			return type;
		}
		
		public int getLogo() {
			return logo;
		}
		
		public void setType(int type) {
			this.type = type;
		}
		
		public void setLogo(int logo) {
			this.logo = logo;
		}
	}
	
	@OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v){
		// Click handlers here act only when RepeatClickUtils.check() returns false, and return
		// early otherwise.
		if(!RepeatClickUtils.check()){
			onBackEvent();
		}
	}
	
	@OnClickEvent("btn_insurance_order_list")
	public void onOrderListClick(View view){
		if(RepeatClickUtils.check())return;
		ActivityUtils.gotoModel(context, InsuranceOrderListActivity.class, null);
	}
	@Override
	public void onBackEvent() {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_list);
		onInit();
		ViewInjector.inject(this);
		initExtras();
		initViews();
	}

	private void initExtras() {
	    InsuranceType logo_sun = new InsuranceType("平安保险", R.drawable.insurance_list_logo_sun, 1);
		mDatas.add(logo_sun);
	}

	@Override
	public void initViews() {
		initAdapter();
		// Both pull gestures are off because the catalogue is built locally and never fetched or
		// paged.
		lv_exchange.setPullLoadEnable(false);
		lv_exchange.setPullRefreshEnable(false);
	}

	private void initAdapter() {
		mAdapter = new CommonAdapter<InsuranceType>(context, mDatas, R.layout.insurance_list_item) {
			@Override
			public void convert(ViewHolder holder, InsuranceType item) {
				ImageView insurance_logo = holder.getView(R.id.iv_insurance_logo);
				insurance_logo.setImageResource(item.getLogo());
				insurance_logo.setOnClickListener(new MyOnClickListener(holder.getPosition(), item));
			}
		};
		lv_exchange.setAdapter(mAdapter);
	}

	@Override
	public void onUpdateUI(Object model, boolean isListEmpty) {
	}

	public class MyOnClickListener implements View.OnClickListener {
		public InsuranceType type;
		public int position;

		public MyOnClickListener(int position, InsuranceType type) {
			this.position = position;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			if (RepeatClickUtils.check()) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putInt("insuranceType", type.getType());
			ActivityUtils.gotoModel(context, InsuranceAgreementListActivity.class,bundle);
 		}
	}
}
