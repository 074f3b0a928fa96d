package com.belvaro.common.ui.template;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 不分页的列表页面模板：标题栏、头部、列表。进入页面时请求一次（第 1 页）全部数据。
 * 返回保存在页面状态中，页面重建时用 decodeFromJson 还原，不再请求。
 */
public abstract class RegularListRetrofitActivity<V extends ListView, T, R extends BaseResp> extends CommonAbstractBaseActivity {

	public static final String KEY_RESPONSE_JSON = "regular_list_response";

	public V listView;
	public TextView tv_no_content;
	public List<T> mDatas = new ArrayList<T>();
	public BaseAdapter mBaseAdapter;
	/** 最近一次的返回，保存页面状态用 */
	public R lastResponse;

	public TextView titleView;
	public TextView functionButton;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();
		LinearLayout root = TemplateViews.vertical(this);
		LinearLayout bar = TemplateViews.titleBar(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackEvent();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFunctionButtonClicked();
			}
		});
		titleView = (TextView) bar.getChildAt(TemplateViews.INDEX_TITLE);
		functionButton = (TextView) bar.getChildAt(TemplateViews.INDEX_FUNCTION);
		root.addView(bar);
		LinearLayout header = TemplateViews.vertical(this);
		root.addView(header);
		FrameLayout body = new FrameLayout(this);
		root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		listView = (V) new ListView(this);
		body.addView(listView);
		tv_no_content = TemplateViews.emptyText(this);
		body.addView(tv_no_content);
		setContentView(root);

		onCreateContentHeader(header);
		mBaseAdapter = createTempBaseAdapter();
		listView.setAdapter(mBaseAdapter);
		initViews();

		String saved = savedInstanceState == null ? null : savedInstanceState.getString(KEY_RESPONSE_JSON);
		if (saved != null) {
			showResponse(decodeFromJson(saved));
		} else {
			HttpClient.sendRequest(this, getHttpServicesHolder(1), new BaseHttpObserver<R>() {
				@Override
				public void handleResultOkResp(R resp) {
					showResponse(resp);
				}

				@Override
				public void handleResultNoDataResp(R resp) {
					showResponse(null);
				}
			});
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (lastResponse != null) {
			outState.putString(KEY_RESPONSE_JSON, new Gson().toJson(lastResponse));
		}
	}

	/** resp 为 null 表示没有数据 */
	public void showResponse(R resp) {
		lastResponse = resp;
		mDatas.clear();
		if (resp != null) {
			renderListDatas(mDatas, resp);
		}
		mBaseAdapter.notifyDataSetChanged();
		tv_no_content.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public void onCreateContentHeader(ViewGroup parent) {
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		setText(titleView, title);
	}

	public void setFunctionButtonVisibility(int visibility) {
		setVisibility(functionButton, visibility);
	}

	public void setFunctionButtonText(String text) {
		setText(functionButton, text);
	}

	public void onFunctionButtonClicked() {
	}

	public abstract BaseAdapter createTempBaseAdapter();

	public abstract HttpServicesHolder<?, R> getHttpServicesHolder(int page);

	/** 把返回的数据加到 renderList（即已清空的 mDatas） */
	public abstract void renderListDatas(List<T> renderList, R resp);

	/** 页面状态中保存的返回（JSON）还原为对象 */
	public abstract R decodeFromJson(String json);
}
