package com.belvaro.common.ui.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表 Fragment 模板，与 RefreshListRetrofitActivity 相同：标题、头部、列表主体、底部由
 * onCreateContentXxx 创建；视图建好后加载第 1 页，下拉刷新从第 1 页重新加载，上拉加载下一页；
 * 某一页没有加入数据（或服务端返回无数据）即为最后一页，之后不再允许上拉加载。
 * paramterFoundError 为 true 时不加载。
 */
public abstract class RefreshListRetrofitFragment<V extends XListView, T, R extends BaseResp> extends CommonAbstractBaseFragment
		implements XListView.IXListViewListener {

	public V xListView;
	public TextView tv_no_content;
	public List<T> mDatas = new ArrayList<T>();
	public BaseAdapter mBaseAdapter;
	/** 已加载到的页码，0 为还没有加载 */
	public long currentPage = 0;
	/** 正在处理的返回所属的页码 */
	public long responsePage = 0;
	/** 第 1 页的返回每处理一次加 1，之前发出的上拉加载的返回不再使用 */
	private int dataVersion = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		onInit(getActivity());
		LinearLayout root = TemplateViews.vertical(getActivity());
		LinearLayout title = TemplateViews.vertical(getActivity());
		LinearLayout header = TemplateViews.vertical(getActivity());
		FrameLayout content = new FrameLayout(getActivity());
		LinearLayout body = TemplateViews.vertical(getActivity());
		LinearLayout footer = TemplateViews.vertical(getActivity());
		root.addView(title);
		root.addView(header);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(body);
		root.addView(footer);

		onCreateContentTitle(title);
		onCreateContentHeader(header);
		onCreateContentBody(body);
		onCreateContentContainer(content);
		onCreateContentFooter(footer);

		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - xListView.getHeaderViewsCount();
				if (index >= 0 && index < mDatas.size()) {
					onItemClickListener(mDatas.get(index), index);
				}
			}
		});
		updateXListViewAttribute(xListView);
		mBaseAdapter = createTempBaseAdapter();
		xListView.setAdapter(mBaseAdapter);
		initViews();
		return root;
	}

	/** 子类的 onCreateView 读完参数之后才加载第 1 页 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (paramterFoundError()) {
			toast("参数错误");
			return;
		}
		requestPageData(1);
	}

	/** 参数不全时返回 true，不加载数据 */
	public boolean paramterFoundError() {
		return false;
	}

	public void onCreateContentTitle(ViewGroup parent) {
	}

	public void onCreateContentHeader(ViewGroup parent) {
	}

	/** 列表主体：列表控件和列表为空时的提示 */
	@SuppressWarnings("unchecked")
	public void onCreateContentBody(ViewGroup parent) {
		xListView = (V) new XListView(getActivity());
		parent.addView(xListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		tv_no_content = TemplateViews.emptyText(getActivity());
		parent.addView(tv_no_content);
	}

	/** 主体之上的浮层（如搜索条件） */
	public void onCreateContentContainer(ViewGroup parent) {
	}

	public void onCreateContentFooter(ViewGroup parent) {
	}

	protected void updateXListViewAttribute(V listView) {
	}

	protected void onItemClickListener(T data, int position) {
	}

	public abstract BaseAdapter createTempBaseAdapter();

	/** 第 page 页（从 1 开始）的请求 */
	public abstract HttpServicesHolder<?, R> getHttpServicesHolder(long page);

	/** 把一页返回的数据加到 renderList（即 mDatas，第 1 页时已清空） */
	protected abstract void renderListDatas(List<T> renderList, R resp);

	public void addListToRenderList(List<? extends T> pageList, List<T> renderList) {
		if (pageList != null) {
			renderList.addAll(pageList);
		}
	}

	public void notifyListDataSetChanged() {
		mBaseAdapter.notifyDataSetChanged();
		tv_no_content.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refreshData() {
		requestPageData(1);
	}

	/** 请求第 page 页，第 1 页的数据替换列表，之后的页追加 */
	public void requestPageData(final long page) {
		final int version = dataVersion;
		HttpClient.sendRequest(this, getHttpServicesHolder(page), new BaseHttpObserver<R>() {
			@Override
			public void handleResultOkResp(R resp) {
				if (!acceptResponse(page, version)) {
					return;
				}
				responsePage = page;
				handleNetworkResponse(resp, page == 1);
			}

			@Override
			public void handleResultNoDataResp(R resp) {
				if (!acceptResponse(page, version)) {
					return;
				}
				responsePage = page;
				handleNetworkResponse(null, page == 1);
			}

			@Override
			public void onComplete() {
				super.onComplete();
				if (xListView != null) {
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
			}
		}, false);
	}

	/** 第 1 页的返回总是使用；之后的页只在发出后没有处理过第 1 页的返回时使用 */
	private boolean acceptResponse(long page, int version) {
		if (page == 1) {
			dataVersion++;
			return true;
		}
		return version == dataVersion;
	}

	/** 第 responsePage 页的返回，resp 为 null 表示这一页没有数据，isRefresh 为第 1 页 */
	public void handleNetworkResponse(R resp, boolean isRefresh) {
		if (getView() == null) {
			return;
		}
		if (isRefresh) {
			mDatas.clear();
			xListView.setRefreshTime(DateTimeUtils.getLongDateTime());
		}
		int before = mDatas.size();
		if (resp != null) {
			renderListDatas(mDatas, resp);
		}
		boolean hasMore = mDatas.size() > before;
		if (hasMore || isRefresh) {
			currentPage = responsePage;
		}
		xListView.setPullLoadEnable(hasMore);
		notifyListDataSetChanged();
	}

	@Override
	public void onRefresh() {
		requestPageData(1);
	}

	@Override
	public void onLoadMore() {
		requestPageData(currentPage + 1);
	}
}
