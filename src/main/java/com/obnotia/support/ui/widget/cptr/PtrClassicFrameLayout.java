/*
 * Wraps one content view with a pull-to-refresh header and a load-more trigger. Touches pass
 * through until the content cannot scroll up and the finger has moved down past the touch slop.
 * This layout then takes the gesture, slides the content by half the finger travel, and starts a
 * refresh if released beyond refreshDistance. Load-more is driven by the list's scroll listener.
 * The caller must end each cycle with refreshComplete or loadMoreComplete, because the refreshing
 * and loadingMore flags block new starts until then.
 */
package com.obnotia.support.ui.widget.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。内容为唯一的子控件（通常是 ListView）：
 * 内容在顶部时下拉超过 REFRESH_DISTANCE 松开开始刷新；列表滑到底时加载更多。
 */
public class PtrClassicFrameLayout extends FrameLayout {

    /** 开始刷新 */
    public interface PtrHandler {
        void onRefreshBegin(PtrClassicFrameLayout frame);
    }

    /** 开始加载更多 */
    public interface OnLoadMoreListener {
        void loadMore();
    }

    /**
     * Serves as both the pull threshold and the header height: 60 dp in pixels, for example 180 px
     * at density 3.
     */
    private final int refreshDistance;
    private final int touchSlop;
    private final TextView headerView;
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnable;
    /**
     * Starts true and is reset by every refresh, so a list that ran out of pages can load again
     * after refreshing.
     */
    private boolean hasMore = true;
    private float downY;
    private boolean dragging;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDistance, Gravity.TOP));
    }

    /** 内容控件：除刷新头以外的第一个子控件 */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        // The scroll listener is attached only if the content view already exists and is an
        // AbsListView, so call this after the content has been added. It replaces any scroll
        // listener already set on that list.
        View content = getContentView();
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires once scrolling stops with the last row visible; an empty list does not
                    // trigger it. startLoadMore still applies its own guards.
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() >= view.getCount() - 1) {
                        startLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /**
     * Load-more stays off until this is called with true.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    /** 代码触发刷新 */
    public void autoRefresh() {
        // Shows the header and calls the handler, but does not move the content down.
        startRefresh();
    }

    /** 刷新结束 */
    public void refreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    /** 加载更多结束，hasMore 为 false 时不再加载 */
    public void loadMoreComplete(boolean hasMore) {
        this.loadingMore = false;
        this.hasMore = hasMore;
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        hasMore = true;
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void startLoadMore() {
        // Skips the call while load-more is disabled, out of pages, already loading, refreshing,
        // or without a listener. This keeps one load at a time and never lets it overlap a
        // refresh.
        if (!loadMoreEnable || !hasMore || loadingMore || refreshing || onLoadMoreListener == null) {
            return;
        }
        loadingMore = true;
        onLoadMoreListener.loadMore();
    }

    private boolean contentAtTop() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only a downward move larger than the touch slop, measured from
                // ACTION_DOWN, and only when no refresh is running. From then on, onTouchEvent
                // receives the gesture.
                if (!refreshing && contentAtTop() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        // Uses half the finger travel, never negative. For example, at density 3 a 400 px pull
        // gives 200 px, which is above the 180 px threshold, so the header reads
        // release-to-refresh.
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(offset);
                }
                headerView.setVisibility(VISIBLE);
                headerView.setText(offset > refreshDistance ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The content snaps back even when a refresh starts. The header stays visible
                // until refreshComplete hides it.
                dragging = false;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (offset > refreshDistance) {
                    startRefresh();
                } else {
                    headerView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
