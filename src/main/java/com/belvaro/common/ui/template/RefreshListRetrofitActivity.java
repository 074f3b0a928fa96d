package com.belvaro.common.ui.template;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面模板：标题、头部、列表主体、底部由 onCreateContentXxx 依次创建。
 * 进入页面时（mAutoGetDataFlag 为 true）加载第 1 页；下拉刷新重新从第 1 页加载，上拉加载下一页。
 * 每页的数据由 renderListDatas 加到 mDatas；某一页没有加入数据（或服务端返回无数据）即为最后一页，
 * 之后不再允许上拉加载。
 *
 * @param <V> 列表控件
 * @param <T> 列表项
 * @param <R> 一页的返回
 */
public abstract class RefreshListRetrofitActivity<V extends XListView, T, R extends BaseResp> extends CommonAbstractBaseActivity
		implements XListView.IXListViewListener {

	/** 为 false 时进入页面不自动加载，需在 super.onCreate 之前设置 */
	public boolean mAutoGetDataFlag = true;

	public V xListView;
	/** 列表为空时的提示 */
	public TextView tv_no_content;
	public List<T> mDatas = new ArrayList<T>();
	public BaseAdapter mBaseAdapter;
	/** 已加载到的页码，0 为还没有加载 */
	public int currentPage = 0;
	/** 正在处理的返回所属的页码 */
	public int responsePage = 0;
	/** 第 1 页的返回每处理一次加 1，之前发出的上拉加载的返回不再使用 */
	private int dataVersion = 0;

	public TextView titleView;
	public TextView functionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout title = TemplateViews.vertical(this);
		LinearLayout header = TemplateViews.vertical(this);
		FrameLayout container = new FrameLayout(this);
		LinearLayout body = TemplateViews.vertical(this);
		LinearLayout footer = TemplateViews.vertical(this);
		root.addView(title);
		root.addView(header);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		container.addView(body);
		root.addView(footer);
		setContentView(root);

		onCreateContentTitle(title);
		onCreateContentHeader(header);
		onCreateContentBody(body);
		onCreateContentContainer(container);
		onCreateContentFooter(footer);

		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 去掉列表头部的下拉刷新视图
				int index = position - xListView.getHeaderViewsCount();
				if (index >= 0 && index < mDatas.size()) {
					onItemClickListener(mDatas.get(index), index);
				}
			}
		});
		updateXListViewAttribute(xListView);
		mBaseAdapter = createTempBaseAdapter();
		setBaseAdapterToListView(mBaseAdapter);

		initViews();
		if (mAutoGetDataFlag) {
			// after the subclass's onCreate, which may set what the first page asks for
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					requestPageData(1);
				}
			});
		}
	}

	/** 默认标题栏：返回、标题、右侧功能按钮（默认隐藏） */
	public void onCreateContentTitle(ViewGroup parent) {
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
		titleView.setText(getTitle());
		functionButton = (TextView) bar.getChildAt(TemplateViews.INDEX_FUNCTION);
		// TemplateTitleUtil 按这些 id 查找标题栏的控件
		bar.getChildAt(TemplateViews.INDEX_BACK).setId(com.belvaro.common.R.id.btn_back);
		titleView.setId(com.belvaro.common.R.id.tv_title);
		functionButton.setId(com.belvaro.common.R.id.btn_top_right);
		parent.addView(bar);
	}

	public void onCreateContentHeader(ViewGroup parent) {
	}

	/**
	 * 列表主体：getBodyLayout 不为 0 时先放该布局，布局中的列表控件即 xListView；布局中没有列表时
	 * （如只有筛选条件），列表放在布局下面。
	 */
	@SuppressWarnings("unchecked")
	public void onCreateContentBody(ViewGroup parent) {
		int layout = getBodyLayout();
		if (layout != 0) {
			View content = View.inflate(this, layout, parent);
			xListView = (V) TemplateViews.findListView(content);
			tv_no_content = (TextView) TemplateViews.findByName(content, "tv_no_content");
		}
		if (xListView == null) {
			xListView = (V) new XListView(this);
			parent.addView(xListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		if (tv_no_content == null) {
			tv_no_content = TemplateViews.emptyText(this);
			parent.addView(tv_no_content);
		}
		tv_no_content.setVisibility(View.GONE);
	}

	/** 主体之上的浮层（如搜索条件） */
	public void onCreateContentContainer(ViewGroup parent) {
	}

	public void onCreateContentFooter(ViewGroup parent) {
	}

	public int getBodyLayout() {
		return 0;
	}

	protected void updateXListViewAttribute(V listView) {
	}

	public void setBaseAdapterToListView(BaseAdapter adapter) {
		xListView.setAdapter(adapter);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setFunctionButtonVisibility(int visibility) {
		setVisibility(functionButton, visibility);
	}

	public void setFunctionButtonText(String text) {
		setText(functionButton, text);
	}

	public void setFunctionButtonTextBackgroundTransparent() {
		if (functionButton != null) {
			functionButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}
	}

	public void onFunctionButtonClicked() {
	}

	protected void onItemClickListener(T data, int position) {
	}

	public abstract BaseAdapter createTempBaseAdapter();

	/** 第 page 页（从 1 开始）的请求 */
	public abstract HttpServicesHolder<?, R> getHttpServicesHolder(int page);

	/** 把一页返回的数据加到 renderList（即 mDatas，第 1 页时已清空） */
	protected abstract void renderListDatas(List<T> renderList, R resp);

	/** 一页数据加入 mDatas 之后 */
	public void afterDataLoaded(List<T> result) {
	}

	public void addListToRenderList(List<? extends T> pageList, List<T> renderList) {
		if (pageList != null) {
			renderList.addAll(pageList);
		}
	}

	public void notifyListDataSetChanged() {
		mBaseAdapter.notifyDataSetChanged();
		if (tv_no_content != null) {
			tv_no_content.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	public void refreshData() {
		requestPageData(1);
	}

	public void requestPageData(int page) {
		requestPageData(page, false);
	}

	/**
	 * 请求第 page 页，showLoading 为 true 时显示加载框。第 1 页的数据替换列表，之后的页追加。
	 */
	public void requestPageData(final int page, final boolean showLoading) {
		final int version = dataVersion;
		RetrofitHelper.sendRequest(this, getHttpServicesHolder(page), new BaseHttpObserver<R>() {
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
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		}, showLoading);
	}

	/** 第 1 页的返回总是使用；之后的页只在发出后没有处理过第 1 页的返回时使用 */
	private boolean acceptResponse(int page, int version) {
		if (page == 1) {
			dataVersion++;
			return true;
		}
		return version == dataVersion;
	}

	/**
	 * 第 responsePage 页的返回，resp 为 null 表示这一页没有数据，isRefresh 为第 1 页。
	 */
	public void handleNetworkResponse(R resp, boolean isRefresh) {
		int page = responsePage;
		if (isRefresh) {
			mDatas.clear();
			xListView.setRefreshTime(DateTimeUtils.getLongDateTime());
		}
		int before = mDatas.size();
		if (resp != null) {
			renderListDatas(mDatas, resp);
		}
		boolean hasMore = mDatas.size() > before;
		if (hasMore || page == 1) {
			currentPage = page;
		}
		xListView.setPullLoadEnable(hasMore);
		notifyListDataSetChanged();
		afterDataLoaded(mDatas);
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
