/*
 * Shows transport reports in one paged list screen that works in two modes, chosen by the date
 * extra. Without a date, getData asks for per-day statistics. With a date, the same class asks for
 * that day's detail rows. Tapping a statistics row starts a new instance of this activity carrying
 * the row's statistics date, which opens the detail mode. Both response types land in the shared
 * Object list rows, and initializeViews tells them apart with instanceof.
 */
package com.belvaro.driver.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.TransReportDetailEntity;
import com.belvaro.driver.entity.TransReportEntity;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.IReportService;
import com.obnotia.support.ui.activity.RefreshLoadListViewActivity;
import com.obnotia.support.ui.widget.cptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输报表：按日统计的分页列表（transPageStatistics），点一天打开这一天的明细（transStatisticsDetail，带date）
 */
public class ReportsActivity extends RefreshLoadListViewActivity<Object, ReportsActivity.ViewHolder> {

	public static final String KEY_DATE = "date";

	public IReportService reportService = HttpClient.createService(IReportService.class);
	/**
	 * This list is passed to bindView and holds TransReportEntity or TransReportDetailEntity
	 * objects depending on the mode, which is why it is typed Object.
	 */
	public List<Object> rows = new ArrayList<Object>();
	public String date;

	@Override
	public int getLayout() {
		return R.layout.activity_feedback_history;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		date = getIntent().getStringExtra(KEY_DATE);
		setTitle(date == null ? "运输报表" : "运输明细 " + day(date));
		ListView listView = (ListView) findViewById(R.id.list);
		setNoDataView(findViewById(R.id.noDataView));
		bindView((PtrClassicFrameLayout) findViewById(R.id.refreshLoadView), listView, rows);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only statistics rows open another screen, so tapping a row in detail mode does
				// nothing.
				if (rows.get(position) instanceof TransReportEntity) {
					startActivity(new Intent(ReportsActivity.this, ReportsActivity.class)
							.putExtra(KEY_DATE, ((TransReportEntity) rows.get(position)).getStatisticsDate()));
				}
			}
		});
	}

	@Override
	public void getData(int page, boolean isRefresh) {
		FkhApplication application = (FkhApplication) getApplication();
		Long userId = application.getUserId_2();
		Integer type = application.getUserType();
		// The user id and type are read from the application for every page request. Both requests
		// share PageObserver, typed to their own row class.
		if (date == null) {
			HttpClient.sendRequest(this, reportService.transPageStatistics(userId, type, page), new PageObserver<TransReportEntity>());
		} else {
			HttpClient.sendRequest(this, reportService.transStatisticsDetail(userId, type, date, page), new PageObserver<TransReportDetailEntity>());
		}
	}

	/** 一页到达：还有下一页时可继续加载；1204（没有记录）为空列表 */
	class PageObserver<T> extends BaseHttpObserver<EntityListResp<T>> {
		@Override
		public void handleResultOkResp(EntityListResp<T> resp) {
			// The typed list is copied into an Object list so it fits rows, and null data is
			// passed on as null. More pages are allowed only while currentPage is below
			// totalPages: page 2 of 3 keeps loading, page 3 of 3 stops, and a missing pageinfo
			// also stops.
			dealRecvData(resp.getData() == null ? null : new ArrayList<Object>(resp.getData()), resp.getPageinfo() != null
					&& resp.getPageinfo().getCurrentPage() < resp.getPageinfo().getTotalPages());
		}

		@Override
		public void handleResultOtherResp(EntityListResp<T> resp) {
			// Every non-OK result is shown as an empty page with nothing more to load.
			dealRecvData(null, false);
		}

		@Override
		public void onError(String msg) {
			super.onError(msg);
			dealError(msg);
		}
	}

	/**
	 * Turns a millisecond string into yyyy-MM-dd. A string that does not parse as a long is
	 * returned unchanged instead of throwing.
	 */
	private static String day(String millis) {
		try {
			return DateTimeUtils.formatDateTime(Long.parseLong(millis), "yyyy-MM-dd");
		} catch (NumberFormatException e) {
			return millis;
		}
	}

	@Override
	public int getItemLayout() {
		return android.R.layout.simple_list_item_2;
	}

	@Override
	public ViewHolder getViewHolder(View item) {
		return new ViewHolder(item);
	}

	@Override
	public void initializeViews(int position, Object item, ViewHolder holder) {
		if (item instanceof TransReportEntity) {
			TransReportEntity report = (TransReportEntity) item;
			holder.titleView.setText(day(report.getStatisticsDate()) + "  " + report.getEarthworkName());
			holder.countView.setText(counts(report.getTotalCount(), report.getTransCount(), report.getEmptyCount(), report.getInvalidCount(), report.getVolume()));
		} else {
			TransReportDetailEntity detail = (TransReportDetailEntity) item;
			holder.titleView.setText(detail.getEarthworkName() + "  " + detail.getVehicleLicenseNo());
			holder.countView.setText(counts(detail.getTotalCount(), detail.transCount, detail.getEmptyCount(), detail.getInvalidCount(), detail.getVolume()));
		}
	}

	private static String counts(int total, int trans, int empty, int invalid, double volume) {
		// Builds the second text line; for example, counts(10, 7, 2, 1, 35.5) gives 总趟数 10  运输 7
		// 空车 2  无效 1  方量 35.5.
		return "总趟数 " + total + "  运输 " + trans + "  空车 " + empty + "  无效 " + invalid + "  方量 " + volume;
	}

	/**
	 * Wraps text1 and text2 of the platform simple_list_item_2 layout that getItemLayout returns.
	 */
	static class ViewHolder {
		public TextView titleView;
		public TextView countView;

		public ViewHolder(View view) {
			titleView = (TextView) view.findViewById(android.R.id.text1);
			countView = (TextView) view.findViewById(android.R.id.text2);
		}
	}
}
