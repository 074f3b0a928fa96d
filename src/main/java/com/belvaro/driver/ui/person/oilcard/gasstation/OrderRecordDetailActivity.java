/*
 * Shows one consumption record as an ordered list of label and value rows. The record arrives as a
 * serializable extra from OrderRecordActivity; onCreate builds the rows from it once and hands
 * them to the KeyValueListView, so the screen shows a fixed snapshot.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.keyvalueview.KeyValueListView;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuYouOilTradeLog;

import java.util.LinkedHashMap;

public class OrderRecordDetailActivity extends CommonAbstractBaseActivity  { 
	@ViewInject(R.id.recordList)
	KeyValueListView recordList;
	/**
	 * Read from the intent in onCreate; every row built below dereferences it.
	 */
	TuYouOilTradeLog tradeLog;
	
	@Override
	    public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    tradeLog = (TuYouOilTradeLog) getIntent().getSerializableExtra("tuYouOilTradeLog");
			// The layout is set before ButterKnife.bind and FunnyView.inject, which look up views
			// in it; recordList is filled by the injection and used below.
			setContentView(R.layout.activity_gasstation_record_detail);
			ButterKnife.bind(this);
			FunnyView.inject(this);
			// LinkedHashMap keeps insertion order, so the rows appear in the order they are put
			// here.
			LinkedHashMap<String, String> kvs = new LinkedHashMap<String, String> ();
			kvs.put("订单号", tradeLog.getOrderNo());
			kvs.put("原价金额", NumberUtils.getTwoBitString(tradeLog.getOriginalBalance()) + "元");
			kvs.put("优惠折扣", NumberUtils.getTwoBitString(tradeLog.getDiscount()) + "%");
			kvs.put("消费金额", NumberUtils.getTwoBitString(tradeLog.getAmount()) + "元");
			kvs.put("余额消费", NumberUtils.getTwoBitString(tradeLog.getRealCommonAmount()) + "元");
			kvs.put("授信消费", NumberUtils.getTwoBitString(tradeLog.getUsedCreditAmount()) + "元");
			kvs.put("燃油类型", tradeLog.getOilCategory());
			kvs.put("加液量", NumberUtils.getTwoBitString(tradeLog.getOilCapacity()) + "kg/L");
			kvs.put("消费站点", tradeLog.getOilSiteName());
			// Pay status 1 shows success; any other value, including 0, shows failure.
			kvs.put("订单状态", tradeLog.getPayStatus()==1 ? "成功" : "失败");
			// This row uses the creation time, while the list row in OrderRecordActivity shows the
			// pay time.
			kvs.put("消费时间",DateTimeUtils.parseTimeMillis2DateString(tradeLog.getCreateTime()));
			
			recordList.setKeyValues(kvs, new KeyValueListView.KeyValueListViewListener() {
				@Override
				public void onKeyValueView(String key, String value,KeyValueView kv) {
					// Called once per row, so every value is right-aligned.
					kv.setValueGravity(KeyValueView.ValueGravity.RIGHT);
				}
			});
	    }
		
}
