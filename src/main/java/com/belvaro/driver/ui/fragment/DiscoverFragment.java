/*
 * Backs the discover tab, a set of entry points to a lucky-draw web page, the daily red packet,
 * the red packet list and the tools screen. onCreateView injects the views, creates the helpers
 * and the application reference, and then runs initViews, which hides the lucky draw for test
 * users. The lucky draw opens a web activity with request code 10. When that activity returns,
 * onActivityResult fetches the user's points again and stores them in the application object. The
 * other entries are guarded against repeated taps and just start their activities.
 */
package com.belvaro.driver.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.ui.CommonDynamicUrlWebActivity;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.http.HttpHelper;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.tools.ToolsActivity;
import com.belvaro.point.entity.PointBean;
import com.belvaro.point.service.api.IPointService;
import com.belvaro.redpacketlib.ui.DailyGiftActivity;
import com.belvaro.redpacketlib.ui.GetGiftListActivity;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.HashMap;

public class DiscoverFragment extends CommonAbstractBaseFragment {

	public HttpHelper mHttpHelper;

	@ViewInject(R.id.rl_discover_points_lucky_draw)
	public View luckyDrawView;

	public FkhApplication app;

	@Override
	public void initViews() {

		// app is set in onCreateView before initViews runs; calling initViews earlier would fail
		// on a null app.
		if (app.isTestUser()) {
            luckyDrawView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result code, including a cancelled page, triggers the points refresh, because only
		// the request code is checked.
		if (10 == requestCode) { // 查看用户的积分
			HttpClient.sendRequest(this, new HttpServicesHolder<IPointService, PointBean>() {
				@Override
				public Observable<PointBean> getHttpObservable(IPointService pointService) {
					return pointService.getPoint(app.getUserId_2());
				}
			}, new BaseHttpObserver<PointBean>() {
				@Override
				public void handleResultOkResp(PointBean jb) {

					// The grade field of the response is what the application stores as the user's
					// points.
					app.setUserPoints(jb.getGrade());
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater.inflate(R.layout.fragment_discover, container, false);
		FunnyView.inject(this, layout);
		onInit(getActivity());
		mHttpHelper = new HttpHelper(getActivity(), this);
		// Must be set before initViews on the next lines, since both initViews and the click
		// handlers read app.
		app = (FkhApplication) context.getApplicationContext();

		initViews();
		initData();
		mFragmentName = "发现";
		return layout;
	}
	private void initData() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onUpdateUI(String url, boolean isInvalidResp) {}


	@OnClick(R.id.rl_discover_points_lucky_draw)
	public void onLuckyDrawClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putString("KV_2", "PROMOTION_URL");
		HashMap<String, String> paramMap = new HashMap<String, String>();
		// The token is URL-encoded before it goes into the parameter map, which reaches the web
		// activity under "key_param".
		paramMap.put("token",URLEncoder.encode(app.getToken()));
		bundle.putSerializable("key_param", paramMap);
		bundle.putBoolean("KV_3", false);
		bundle.putBoolean("close_button_mask", true);
		bundle.putBoolean("is_show_dialog", true);
		// Request code 10 ties the return from this page to the points refresh in
		// onActivityResult.
		UIHelper.startActivityForResult(getBaseFragment(), 10, CommonDynamicUrlWebActivity.class,
				bundle);
	}

	@OnClick(R.id.ll_discover_daily_redpacket)
	public void onDailyRedPacketClick(View v) {

		// A repeated tap inside the RepeatClickUtils window is ignored, so the gift screen is not
		// opened twice.
		if (RepeatClickUtils.check()) {
			// 重复请求
		} else {
			ActivityUtils.gotoModel(context, DailyGiftActivity.class, null);
		}
	}

	@OnClick(R.id.ll_get_redpackets)
	public void onQRedPacketClick(View v) {

		if (RepeatClickUtils.check()) {
			// 重复请求
		} else {
			ActivityUtils.gotoModel(context, GetGiftListActivity.class, null);
		}
	}

	@OnClick(R.id.ll_tools)
	public void onToolsClick(View v) {
		if(RepeatClickUtils.check()) {
			//重复请求
		}else {
			ActivityUtils.gotoModel(context,ToolsActivity.class,null);
		}
	}

	/**
	 * Adapts a plain string to CustomItemChoosenEntity, whose getText returns the wrapped text
	 * unchanged.
	 */
	private static class StringEntity implements CustomItemChoosenEntity {

		public String text;

		public StringEntity(String text) {
			this.text = text;
		}

		@Override
		public String getText() {
			return text;
		}
	}

}
