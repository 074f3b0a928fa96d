package com.obnotia.support.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.obnotia.support.ui.adapter.BaseListAdapter;
import com.obnotia.support.ui.widget.cptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 下拉刷新、上拉加载的列表页面：bindView 之后加载第 1 页；下拉从第 1 页重新加载，滑到底加载下一页。
 * 子类在 getData 中请求第 page 页，结果交给 dealRecvData（hasMore 为是否还有下一页）或 dealError。
 * 列表项由 getItemLayout、getViewHolder、initializeViews 给出。
 */
public abstract class RefreshLoadListViewActivity<T, VH> extends BaseActivity {

	public PtrClassicFrameLayout refreshLoadLayout;
	public ListView mListView;
	public List<T> mDataList;
	public BaseListAdapter<T, VH> mAdapter;
	public View noDataView;
	/** 已加载到的页码 */
	public int currentPage = 0;
	/** 正在加载的是否为第 1 页 */
	public boolean loadingRefresh;

	/** 请求第 page 页（从 1 开始），isRefresh 为下拉刷新 */
	public abstract void getData(int page, boolean isRefresh);

	public abstract int getItemLayout();

	public abstract VH getViewHolder(View itemView);

	public abstract void initializeViews(int position, T item, VH holder);

	/** 列表为空时显示的视图 */
	public void setNoDataView(View view) {
		noDataView = view;
	}

	public void bindView(PtrClassicFrameLayout refreshLayout, ListView listView, List<T> dataList) {
		refreshLoadLayout = refreshLayout;
		mListView = listView;
		mDataList = dataList;
		mAdapter = new BaseListAdapter<T, VH>(dataList, this) {
			@Override
			public int getItemLayout() {
				return RefreshLoadListViewActivity.this.getItemLayout();
			}

			@Override
			public VH getViewHolder(View itemView) {
				return RefreshLoadListViewActivity.this.getViewHolder(itemView);
			}

			@Override
			public void initializeViews(int position, T item, VH holder) {
				RefreshLoadListViewActivity.this.initializeViews(position, item, holder);
			}
		};
		listView.setAdapter(mAdapter);
		refreshLayout.setPtrHandler(new PtrClassicFrameLayout.PtrHandler() {
			@Override
			public void onRefreshBegin(PtrClassicFrameLayout frame) {
				loadingRefresh = true;
				getData(1, true);
			}
		});
		refreshLayout.setOnLoadMoreListener(new PtrClassicFrameLayout.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadingRefresh = false;
				getData(currentPage + 1, false);
			}
		});
		refreshLayout.setLoadMoreEnable(true);
		refreshLayout.autoRefresh();
	}

	/** 一页数据到达：第 1 页替换列表，之后的页追加 */
	public void dealRecvData(List<T> data, boolean hasMore) {
		if (loadingRefresh) {
			mDataList.clear();
			currentPage = 1;
		} else {
			currentPage++;
		}
		if (data != null) {
			mDataList.addAll(data);
		}
		mAdapter.notifyDataSetChanged();
		if (noDataView != null) {
			noDataView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
		}
		refreshLoadLayout.refreshComplete();
		refreshLoadLayout.loadMoreComplete(hasMore);
	}

	/** 加载失败：结束刷新/加载状态，之后仍可重试 */
	public void dealError(String msg) {
		refreshLoadLayout.refreshComplete();
		refreshLoadLayout.loadMoreComplete(true);
	}
}
