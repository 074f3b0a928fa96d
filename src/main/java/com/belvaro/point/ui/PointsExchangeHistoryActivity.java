/*
 * Shows the user's points ledger as a paged, pull-to-refresh list under a header holding the
 * current balance. The base list activity gets each page's request from getHttpServicesHolder and
 * hands the response to renderListDatas and handleNetworkResponse. Rows are drawn by the adapter
 * from createTempBaseAdapter. The function button opens SignInDialogActivity, and a RESULT_OK
 * return reloads page 1.
 */
package com.belvaro.point.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.point.R;
import com.belvaro.point.entity.PointHistoryRecord;
import com.belvaro.point.resp.PointHistoryResp;
import com.belvaro.point.service.api.IPointService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

public class PointsExchangeHistoryActivity
	extends RefreshListRetrofitActivity<XListView,PointHistoryRecord,PointHistoryResp>{
	@ViewResource("tv_point_num") public TextView pointNumView;

	@Override
	public BaseAdapter createTempBaseAdapter() {
		// Each row shows the exchange date as month-day, the reason when present, and the score
		// rounded half-up to two decimals.
		return new CommonAdapter<PointHistoryRecord>(context, mDatas, R.layout.points_history_list_item) {
			@SuppressLint("ResourceAsColor") @Override
			public void convert(ViewHolder viewHolder, PointHistoryRecord t) {
				viewHolder.setText(R.id.tv_history_time, DateTimeUtils.formatDateTime(t.getExchangeTime(),"MM-dd"));
				if(t.getExchangeReason()!=null)
					viewHolder.setText(R.id.tv_history_desc, t.getExchangeReason());
				float point = t.getExchangeScore();
				// new BigDecimal(float) takes the float's exact binary value, so rounding works on
				// that value rather than on its decimal spelling.
				float roundHalfUp = new BigDecimal(point).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
				TextView tvHistoryPoint=(TextView) viewHolder.getView(R.id.tv_history_point);
				// Above-zero amounts get a "+" prefix and the font_negative_number color. Zero and
				// below get font_positive_number, and negatives keep their own minus. E.g. 5 shows
				// "+5.0", -3 shows "-3.0", 0 shows "0.0".
				String indicator = "";
				if (roundHalfUp > 0)
				{
					tvHistoryPoint.setTextColor(getResources().getColor(R.color.font_negative_number));
					indicator = "+";
				}
				else
				{
					tvHistoryPoint.setTextColor(getResources().getColor(R.color.font_positive_number));
				}
				viewHolder.setText(R.id.tv_history_point, indicator+String.valueOf(roundHalfUp));
			}
		};
	}

	@Override
	public HttpServicesHolder<?,PointHistoryResp> getHttpServicesHolder(int currentPage) {
		return new HttpServicesHolder<IPointService,PointHistoryResp>() {
			@Override
			public Observable<PointHistoryResp> getHttpObservable(IPointService iPointService) {
				// currentPage comes from the argument, so each holder fetches exactly the page the
				// base class asked for.
				return iPointService.getPointHistory(app.getUserId_2(),app.getUserType(), currentPage);
			}
		};
	}

	@Override
	public void renderListDatas(List<PointHistoryRecord> dataOfPage, PointHistoryResp body) {
		addListToRenderList(body.getScoreexchrecords(), dataOfPage);
	}

	@Override
	public void onCreateContentHeader(ViewGroup container) {
		super.onCreateContentHeader(container);
		// Injecting against the inflated header binds pointNumView, which lives in the header
		// layout.
		View frame_content = View.inflate(this, R.layout.frame_point_header, container);
		ViewInjector.inject(this,frame_content);
	}

	@Override
	public void initViews() {
		setTitle("积分明细");
		setFunctionButtonText("每日签到");
		setFunctionButtonVisibility(View.VISIBLE);
	}

	@Override
	public void handleNetworkResponse(PointHistoryResp pointHistoryResp, boolean isC) {
		super.handleNetworkResponse(pointHistoryResp, isC);
		// A grade of zero or below leaves the stored balance and the header untouched.
		if(pointHistoryResp!=null&&pointHistoryResp.getGrade()>0)
		{
			app.setUserPoints(pointHistoryResp.getGrade());
			ViewUtil.setText(pointNumView,""+app.getUserPoints());
		}
	}

	@Override
	public void onFunctionButtonClicked() {
		UIHelper.startActivityForResult(this, SIGNIN_RESULT, SignInDialogActivity.class, null);
	}
	private final int SIGNIN_RESULT=10;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (SIGNIN_RESULT == requestCode && resultCode == Activity.RESULT_OK)
		{
			// A sign-in changes the ledger and balance, so the list restarts from the first page.
			requestPageData(1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the cached balance on every resume, so a value set by the sign-in dialog appears
		// before any response.
		ViewUtil.setText(pointNumView,""+app.getUserPoints());
	}
}
