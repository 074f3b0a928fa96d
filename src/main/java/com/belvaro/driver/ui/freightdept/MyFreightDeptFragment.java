/*
 * Shows the paged list of freight departments the current driver follows, loaded from the server,
 * and lets the driver call a department, open its cargo list or unfollow it. refreshData, onResume
 * and onRefresh reset paging to page 1 and call loadFollowList, which sends the request for the
 * static currentPage and hands each response to applyFreightDeptResp; that method advances
 * currentPage, records totalPages and edits freightDepts, the list the adapter draws. Row clicks
 * go through MyOnClickListener: unfollow runs sendUnfollowRequest, then applyUnfollowResp, which
 * removes the row and logs the follow-count change. Opening a cargo list uses
 * startActivityForResult, and onActivityResult drops the row whose position comes back.
 */
package com.belvaro.driver.ui.freightdept;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.ListViewMultiChoiceAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.entity.FollowFreightDept;
import com.belvaro.driver.request.FollowInfoEntity;
import com.belvaro.driver.request.LogFollowFreightDeptCountRequest;
import com.belvaro.driver.resp.FreightDeptResp;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.api.freightdept.DriverFollowFreightDeptListServices;
import com.belvaro.driver.service.api.freightdept.UnFollowFreightDeptService;
import com.belvaro.driver.ui.cargo.FreightDeptCargoListActivity;
import com.belvaro.driver.utils.CommonUtils;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the XListView listener, so pulling the header calls onRefresh and pulling the footer
 * calls onLoadMore.
 */
public class MyFreightDeptFragment extends CommonAbstractBaseFragment implements XListView.IXListViewListener {

	@ViewResource(value = "ll_grp_freight_tip")
	public ViewGroup tipLayout;
	@ViewResource(value = "ll_grp_freight_dept_currentaddr")
	public LinearLayout addrLayout;
	@ViewResource(value = "iv_your_currentaddr")
	public ImageView addrImage;
	@ViewResource(value = "xlv_myfreight")
	public XListView listView;
	@ViewResource(value = "tv_no_content")
	public TextView emptyText;

	public ListViewMultiChoiceAdapter<FollowFreightDept> adapter;
	public List<FollowFreightDept> freightDepts = new ArrayList<FollowFreightDept>();

	/**
	 * Row index last returned by the cargo list screen; it is set and used only inside
	 * onActivityResult.
	 */
	public int clickedPosition;

	/**
	 * Static, so the request holder in loadFollowList reads whatever value refreshData or the last
	 * response left there.
	 */
	public static int getCurrentPage() {
		return currentPage;
	}

	/**
	 * listView总页码
	 */
	public static int totalPages;

	/**
	 * listView当前页码
	 */
	public static int currentPage = -1;

	/**
	 * Chooses how to dial from which numbers are non-empty. With both, a PhoneCallListDialog
	 * offers the two; with one, it is dialed directly; with neither, nothing happens and no call
	 * is saved. saveCall records the user and department id before the dial or the dialog.
	 */
	public void callFreightDept(String managerMobileNo, String managerContractPhone, final long freightDeptId) {
		boolean flag1 = StringUtils.isNotEmpty(managerMobileNo);
		boolean flag2 = StringUtils.isNotEmpty(managerContractPhone);
		if (flag1 && flag2) {
			CommonUtils.saveCall(context,app.getUserId_2(),freightDeptId);
			PhoneCallListDialog phoneCallListDialog = new PhoneCallListDialog(getActivity());
			phoneCallListDialog.updatePhone1(managerMobileNo);
			phoneCallListDialog.updatePhone2(managerContractPhone);
			phoneCallListDialog.show();
		} else if (flag1) {
			CommonUtils.saveCall(context,app.getUserId_2(),freightDeptId);
			CallActivity.makeCall(getActivity(), managerMobileNo);
		} else if (flag2) {
			CommonUtils.saveCall(context,app.getUserId_2(),freightDeptId);
			CallActivity.makeCall(getActivity(), managerContractPhone);
		}
	}

	private void bindCallClick(final View callImage, final FollowFreightDept dept) {
		callImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The manager mobile goes in as the first number and the department telephone as
				// the second, which sets their order in the dialog.
				callFreightDept(dept.getManagerMobileNo(), dept.getFreightDeptTel(), dept.getFreightDeptId());
			}
		});
	}

	private void bindMessageClick(final View sendMsgImag, final FollowFreightDept dept) {
	}

	@Override
	public void initViews() {
		// The tip block starts hidden and is shown only when a load finds no rows or removals
		// empty the list.
		tipLayout.setVisibility(View.GONE);
		addrLayout.setVisibility(View.GONE);
		// Turns on the load-more footer; with this fragment as listener, footer pulls reach
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	public void onUpdateUI(String result, boolean isUseCache) {
		LoggerCapture.log("updateUI[MyFreightDeptFragment],json=" + result);
		EntityBuilder.getFreightDeptResp(result);
	}

	@Override
	public void refreshData() {
		// Setting page 1 also gets past the last-page guard in loadFollowList, which always lets
		// page 1 through, even while totalPages is still 0.
		currentPage = 1;
		loadFollowList(true);
	}

	public boolean mRefreshFlag = false;

	@Override
	public void refreshDataDelayed() {
		// Only sets the flag; onCreateView runs refreshData if the flag is set when the view is
		// built.
		mRefreshFlag = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the fragment resumes, so coming back from the cargo list or a
		// call shows current data.
		refreshData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.fragment_freightdept, container, false);
		// Must run before initViews and initAdapter, which both use the @ViewResource fields that
		// injection fills.
		ViewInjector.inject(this,mRootView);

		onInit(getActivity());
		initViews();
		initAdapter(savedInstanceState);

		mFragmentName = "我的信息部";
		if (mRefreshFlag) {
			refreshData();
		}
		return mRootView;
	}

	/**
	 * onLoadMore and onRefresh call this right after loadFollowList returns, to stop the header
	 * and footer spinners and stamp the refresh time.
	 */
	private void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getLongDateTime());
	}

	private void initAdapter(Bundle state) {
		adapter = new ListViewMultiChoiceAdapter<FollowFreightDept>(state, getActivity().getApplicationContext(),
				freightDepts, R.layout.freightdept_list_item) {
			@Override
			public void convert(ViewHolder holder, final int position, final FollowFreightDept dept) {
				holder.setText(R.id.tv_freightdept_name, dept.getFreightDeptName());
				holder.setText(R.id.tv_freightdept_cargos, "" + dept.getCargoCount());
				holder.setText(R.id.tv_freifhtdept_area, dept.getFreightDirection());
				holder.setText(R.id.tv_freightdept_manager, dept.getManagerName());
				holder.setText(R.id.tv_freightdept_mobile, dept.getManagerMobileNo());
				String credit = dept.getCredit();
				// A null or empty credit shows as 3.0 stars; anything else is parsed by DigitUtil.
				float credits = DigitUtil.orgParseFloat(StringUtils.isEmpty(credit) ? "3.0" : credit);
				RatingBar rb_credit = holder.getView(R.id.rb_credit);
				rb_credit.setRating(credits);

				Button btn_following = holder.getView(R.id.btn_following);
				btn_following.setVisibility(View.GONE);
				View contactLin = holder.getView(R.id.contactLin);
				contactLin.setVisibility(View.VISIBLE);
				bindCallClick(holder.getView(R.id.callImage), dept);

				ImageView sendMsgImag = holder.getView(R.id.sendMsgImag);
				if (app.isTestUser()) {
					sendMsgImag.setVisibility(View.GONE);
				} else {
					sendMsgImag.setVisibility(View.GONE);
				}
				bindMessageClick(holder.getView(R.id.sendMsgImag), dept);

				// The info area opens the cargo list (type 1) and the follow button unfollows
				// (type 0); both keep the row position to remove that row later.
				holder.getView(R.id.v_freightdept_info).setOnClickListener(new MyOnClickListener(dept, 1, position));
				btn_following.setOnClickListener(new MyOnClickListener(dept, 0, position));

			}
		};
		// Turns multi-choice action mode off so rows act as plain items, then attaches the adapter
		// to listView.
		adapter.showActionMode(false);
		adapter.setAdapterView(listView);
	}

	/**
	 * Description:解析服务器返回的货运信息部数据
	 */
	private void applyFreightDeptResp(FreightDeptResp resp, boolean needClear) {
		// 1200:成功,1204:该用户没有关注的货运信息部
		int rescode = resp.getRescode();
		// Paging example: if the server reports page 1 of 3, currentPage becomes 2 and totalPages
		// 3; after page 3 arrives, currentPage is 4 and the next load-more stops at the guard in
		// loadFollowList.
		if (rescode == ResultCode.PASS_OK.getId()) {
			PageInfo pageinfo = resp.getPageinfo();
			if (pageinfo != null) {
				// listView当前页码
				currentPage = pageinfo.getCurrentPage();
				totalPages = pageinfo.getTotalPages();
				currentPage++;
			}

			List<FollowFreightDept> list = resp.getFollowFreightDepts();
			// An empty page is handled like NO_DATA: the tip and empty view appear and every row
			// is cleared, including rows from earlier pages.
			if (list == null || list.size() <= 0) {
				// 没有内容时的显示
				emptyText.setText("");
				listView.setEmptyView(emptyText);
				tipLayout.setVisibility(View.VISIBLE);

				freightDepts.clear();
				adapter.notifyDataSetChanged();
				return;
			} else {
				tipLayout.setVisibility(View.GONE);
			}
			for (int i = 0; i < list.size(); i++) {

				FollowFreightDept dept = list.get(i);
				// Only the first incoming item is compared with the current head. If the ids
				// match, the list is cleared, so reloading page 1 over [A,B] with [A,B,C] gives
				// [A,B,C], not duplicates. If they differ, the list is cleared only when needClear
				// is set. Later items are always appended, so load-more [C,D] onto [A,B] gives
				// [A,B,C,D].
				if (freightDepts != null && freightDepts.size() > 0) {
					FollowFreightDept followFreightDept = freightDepts.get(0);
					if (i == 0 && dept.getFreightDeptId().longValue() == followFreightDept.getFreightDeptId().longValue()) {
						freightDepts.clear();
					} else if (i == 0 && dept.getFreightDeptId().longValue() != followFreightDept.getFreightDeptId().longValue()) {//刷新数据
						if (needClear){
							freightDepts.clear();
						}
					}
				}
				freightDepts.add(dept);
			}
			adapter.notifyDataSetChanged();
		} else if (rescode == ResultCode.NO_DATA.getId()) {
			// 没有内容时的显示
			emptyText.setText("");
			listView.setEmptyView(emptyText);
			tipLayout.setVisibility(View.VISIBLE);

			freightDepts.clear();
			adapter.notifyDataSetChanged();
		} else {
			// Any other result code leaves the list as it is and shows the server message.
			Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Description:解析服务器返回的取消关注数据
	 */
	private void applyUnfollowResp(BaseResp resp, final FollowFreightDept dept, final int postion) {

		if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
			// The row is removed only after the server confirms, at the position captured when the
			// row was bound.
			adapter.remove(postion);
			adapter.notifyDataSetChanged();
			if (freightDepts == null || freightDepts.size() <= 0) {
				tipLayout.setVisibility(View.VISIBLE);
			}

			logFollowCount(dept.getFreightDeptId());
			Toast.makeText(context, "取消关注信息部成功！", Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Description:提交关注数变化的日志
	 */
	private void logFollowCount(final long freightDeptId) {
		String licensePlateNo = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.driver_f400454ebb57b983599cf362b0ebbaa8", "_ceb6116594f2c509ab5b0b1e5c6332be");
		// 提交日志参数
		LogFollowFreightDeptCountRequest request = new LogFollowFreightDeptCountRequest();
		request.setUserId(String.valueOf(app.getUserId_2()));
		request.setFreightDeptId(String.valueOf(freightDeptId));
		request.setOs("Android" + Build.VERSION.RELEASE);
		// -1 marks this log entry as the department losing one follower.
		request.setFollowingCount(-1);
		FollowInfoEntity followInfo = new FollowInfoEntity();
		followInfo.setDriverName(app.getUserName());
		followInfo.setLicensePlateNo(licensePlateNo);
		request.setFollowInfo(followInfo);

		// 提交日志
		FkhLog.logFollowFreightDeptCount(JSONBuilder
				.getLogFollowFreightDeptCountJson(request));
	}

	/**
	 * Description:加载关注列表
	 */
	private void loadFollowList(final boolean needClear) {
		int currPage = currentPage;
		// Any page past totalPages other than page 1 ends with a last-page toast and no request.
		if (currPage != 1 && currPage > totalPages) {
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}

		showLoadingDialog();
		HttpClient.sendRequest(this, needClear, new HttpServicesHolder<DriverFollowFreightDeptListServices, FreightDeptResp>() {
			@Override
			public Observable<FreightDeptResp> getHttpObservable(DriverFollowFreightDeptListServices services) {
				return services.getFollowList(MyFreightDeptFragment.this.app.getUserId_2(), MyFreightDeptFragment.getCurrentPage());
			}
		}, new BaseHttpObserver<FreightDeptResp>() {
			@Override
			public void onNext(FreightDeptResp resp) {
				// The observer's isRefresh flag decides whether a differing first item clears the
				// list.
				applyFreightDeptResp(resp, isRefresh);
			}

			@Override
			public void onCompleted() {
				dismissLoadingDialog();
				// Turns pull-to-refresh back on, since onRefresh turns it off when it starts a
				// reload.
				listView.setPullRefreshEnable(true);
			}

			@Override
			public void onError(String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void sendUnfollowRequest(final FollowFreightDept dept, final int position) {
		showLoadingDialog();
		HttpClient.sendRequest(this, new HttpServicesHolder<UnFollowFreightDeptService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(UnFollowFreightDeptService httpService) {
				// Sends the department id and user id; applyUnfollowResp receives the reply
				// together with the row position.
				return httpService.followFreightDept(dept.getFreightDeptId(),
						MyFreightDeptFragment.this.app.getUserId_2());
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void onNext(BaseResp baseResp) {
				applyUnfollowResp(baseResp, dept, position);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is treated as a row to drop, whatever the requestCode. An out-of-range
		// position removes nothing, but the empty-list check below still runs.
		if (resultCode == Activity.RESULT_OK) {
			Bundle result = data.getExtras();
			clickedPosition = result.getInt("position");

			if (clickedPosition >= 0 && clickedPosition < freightDepts.size()) {
				adapter.remove(clickedPosition);
			}
			if (adapter.getCount() == 0) {
				emptyText.setText("");
				listView.setEmptyView(emptyText);
				tipLayout.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadMore() {
		loadFollowList(false);
		adapter.notifyDataSetChanged();
		finishLoading();

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh stays off until onCompleted. Page 1 restarts paging, and needClear true
		// lets a different first item replace the whole list.
		listView.setPullRefreshEnable(false);
		currentPage = 1;
		loadFollowList(true);
		adapter.notifyDataSetChanged();
		finishLoading();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the adapter's state into the bundle; on re-creation, onCreateView passes that
		// bundle through initAdapter to the adapter constructor.
		adapter.save(outState);
	}

	/**
	 * One listener per bound row; it holds the department, the action type and the row position
	 * from bind time.
	 */
	public class MyOnClickListener implements android.view.View.OnClickListener {
		public FollowFreightDept dept;
		public int type;
		public int position;

		public MyOnClickListener(FollowFreightDept dept, int type, int position) {
			this.dept = dept;
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A true result from RepeatClickUtils.check drops the click, so a quick repeat does
			// not send a second unfollow or open a second screen.
			if (RepeatClickUtils.check()) {
				return;
			}
			// type 0: 取消关注, 其他: 打开信息部货源列表
			if (type == 0) {
				sendUnfollowRequest(dept, position);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
				bundle.putString("ORIGIN_CALL_BACK_ACTIVITY_NAME", "com.belvaro.driver.ui.MyFreightDeptActivity");
				bundle.putInt("cargoSourceType", 1);
				bundle.putLong("freightId", dept.getFreightDeptId());
				bundle.putString("freightDeptName", dept.getFreightDeptName());
				bundle.putString("json_freightdept", JSONBuilder.getFollowFreightDeptJson(dept));
				bundle.putInt("currIndex", 0);
				// The row position travels with the request; onActivityResult reads a "position"
				// extra from the result to remove that row.
				bundle.putInt("position", position);

				Intent intent = new Intent();
				intent.setClass(context, FreightDeptCargoListActivity.class);
				intent.putExtras(bundle);
				// Uses request code 1, which onActivityResult does not check.
				startActivityForResult(intent, 1);
			}

		}

	}
}
