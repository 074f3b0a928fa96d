/*
 * Lists traffic-violation records passed in as JSON through the intent extras. onCreate injects
 * the views, then initViews builds the adapter over the shared records list and hands the JSON to
 * onUpdateUI. There it is parsed, and on error code 0 the records are appended and the adapter
 * refreshed. Pull-to-refresh and load-more are turned off, so the list shows only that one
 * payload; the XListView callbacks just reset the list's loading state.
 */
package com.belvaro.driver.ui.tools.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.entity.TrafficPeccancyInquiryRecord;
import com.belvaro.driver.resp.TrafficPeccancyInquiryResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章列表
 * 
 */
public class TrafficPeccancyListActivity extends AbstractBaseActivity implements XListView.IXListViewListener
{

	@ViewInject(R.id.btn_back)
	public Button btnBack;
	@ViewInject(R.id.tv_topbar_title)
	public TextView tvTitle;

	
	@ViewInject(R.id.lv_exchange)
	public XListView listView;
	/**
	 * The adapter is built over this same list instance, so it must be changed in place, never
	 * reassigned.
	 */
	public List<TrafficPeccancyInquiryRecord> records = new ArrayList<TrafficPeccancyInquiryRecord>();
	public CommonAdapter<TrafficPeccancyInquiryRecord> adapter;
	public ImageDownLoader imageDownLoader;
	/**
	 * Starts at -1; onRefresh sets it to 1, and no shown code reads it.
	 */
	public int refreshFlag = -1;
	
	public int pageIndex;
	
	
	@OnClick(R.id.btn_back)
	public void btnBackOnClickListener(View view)
	{
		if(RepeatClickUtils.check())return;
		onBackEvent();
	}
	
	
	/**
	 * Ends both the refresh and load-more indicators and stamps the header with the current time.
	 */
	private void onLoad()  
    {
		// 刷新
        listView.stopRefresh();
		// 加载更多
		listView.stopLoadMore();
		// 刷新最近更新时间
		listView.setRefreshTime(DateTimeUtils.getLongDateTime());
		
		listView.stopRefresh();
      
    }

	@Override
	public void initViews()
	{
		app = (FkhApplication)getApplication();
		initAdapter();
		// Both pull gestures are disabled because all data arrives once through the intent.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		imageDownLoader = new ImageDownLoader(this);
		// getExtras() must not be null, so the launching intent has to carry both the
		// "traffic_peccancy_json" and "traffic_peccancy_name" extras.
		String json = getIntent().getExtras().getString("traffic_peccancy_json");
		String title = getIntent().getExtras().getString("traffic_peccancy_name");
		
		tvTitle.setText(title + "违章记录");
		// The JSON string goes straight to onUpdateUI, the only shown place records are filled.
		onUpdateUI(json, false);
	}
	
	private void initAdapter()   
	{
		adapter = new CommonAdapter<TrafficPeccancyInquiryRecord>(context,records,R.layout.traffic_peccancy_list_item) {

			@Override
			public void convert(ViewHolder holder , TrafficPeccancyInquiryRecord t)
			{
				// Each field is written only when non-empty, so an empty value leaves that view's
				// current text as it was.
				if(StringUtils.isNotEmpty(t.getDate())){
					holder.setText(R.id.tv_traffic_peccancy_time, t.getDate());
				}
				if(StringUtils.isNotEmpty(t.getArea())){
					holder.setText(R.id.tv_traffic_peccancy_place, t.getArea());
				}
				if(StringUtils.isNotEmpty(t.getAct())){
					holder.setText(R.id.tv_traffic_peccancy_action, t.getAct());
				}
				if(StringUtils.isNotEmpty(t.getMoney())){
					holder.setText(R.id.tv_traffic_peccancy_fine, t.getMoney());
				}
				if(StringUtils.isNotEmpty(t.getFen())){
					holder.setText(R.id.tv_exchange_points, t.getFen());
				}
				
			}
		};
		listView.setAdapter(adapter);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_exchange);
		onInit();
		FunnyView.inject(this);
		initExtras();
		initViews();
	}
	
	
	
	private void initExtras() {
	}


	@Override
	public void onBackEvent()
	{
			finish();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onUpdateUI(Object data, boolean arg2)
	{
		// data must be non-null, because it is converted with toString for both logging and
		// parsing.
		LoggerCapture.log("updateUI[CargoListActivity], json=" + data.toString());
		
		TrafficPeccancyInquiryResp resp = EntityBuilder.getTrafficPeccancyInquiryResp(data.toString());
		// A non-zero error code leaves records and the list unchanged, with nothing shown to the
		// user.
		if (resp.getError_code()==0)
		{
			List<TrafficPeccancyInquiryRecord> resultList = resp.getResult().getLists();
			if (resultList != null && resultList.size() > 0)
			{
				// New records are appended, not swapped in; on an empty or null result list the
				// existing rows are cleared instead.
				records.addAll(resultList);
				adapter.notifyDataSetChanged();
			}else{
				records.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onRefresh()
	{
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Only the flag and the indicators change here; no data is fetched, so a refresh shows the
		// same rows.
		refreshFlag = 1;
		adapter.notifyDataSetChanged();
		onLoad();
	}

	@Override
	public void onLoadMore()
	{
		// Pulls stay disabled after load-more, and the adapter is redrawn with the unchanged
		// records.
		onLoad();
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter.notifyDataSetChanged();
		
	}
	
}
