/*
 * A ListView with a pull-down refresh header and a footer that loads more on pull-up, on tap, or
 * on stopping at the bottom. The header is a wrapper LinearLayout added as the first header view;
 * its layout-param height is the visible pull distance, starting at 0. The footer is added on the
 * first setAdapter. onTouchEvent turns finger movement, divided by OFFSET_RADIO, into header
 * height or footer bottom padding. On release it may start a refresh or load through
 * IXListViewListener, then animates back with the shared Scroller, which computeScroll applies
 * frame by frame. The caller ends each operation with stopRefresh or stopLoadMore, and the
 * mPullRefreshing and mPullLoading flags block a second start while one is running.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.belvaro.common.widget.xlistview.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部、底部布局为 xlistview_header / xlistview_footer。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 头部状态：普通、松开刷新、刷新中 */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /**
     * mScrollBack tells computeScroll whether the running Scroller animation drives header height
     * or footer padding; only one of them animates at a time.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    /**
     * Length of the snap-back animation in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过该距离松开时加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Drag distance is divided by this, so dragging 90px changes the header or footer by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked, and the next event becomes the starting point.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // 头部
    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private View mHeaderArrow;
    private View mHeaderProgressBar;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    /**
     * Natural height of the header content, taken from layout; 0 until measured, and
     * getRefreshHeight then uses 60dp.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部
    private View mFooterView;
    private View mFooterContent;
    private View mFooterProgressBar;
    private TextView mFooterHintView;
    private TextView mSecondFooterHint;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Ensures the footer is added only once, on the first setAdapter.
     */
    private boolean mIsFooterReady = false;
    private boolean mEmptyStatus = false;
    /** 空列表时底部的提示，null 时用默认文字 */
    private CharSequence mHintContent;
    /**
     * Tells a hint explicitly set to null (show empty text) apart from a hint never set (show the
     * default string).
     */
    private boolean mHintContentSet = false;
    /** 底部平时的提示，null 时用默认文字 */
    private CharSequence mFooterNormal;

    /**
     * Taken from onScroll and counts header and footer rows, so index mTotalItemCount - 1 is the
     * footer.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        // Registers with the superclass directly, because this class's setOnScrollListener
        // override only stores the outer listener.
        super.setOnScrollListener(this);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = new LinearLayout(context);
        // The wrapper's height is the pull distance and clips the inflated header, while the
        // header keeps its natural height, which is what mHeaderViewHeight records.
        View header = inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
        mHeaderView.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        if (mHeaderContent == null) {
            mHeaderContent = header;
        }
        mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgressBar = header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        // Added as a non-selectable header so it never takes list selection or item clicks.
        addHeaderView(mHeaderView, null, false);

        // Inflated with this list only for layout params; it is attached in setAdapter.
        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        if (mFooterContent == null) {
            mFooterContent = mFooterView;
        }
        mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mSecondFooterHint = (TextView) mFooterView.findViewById(R.id.secondFooterHint);
        updateFooter();

        // Stays registered and records the height on every layout where it is positive.
        mHeaderContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mHeaderContent.getHeight() > 0) {
                    mHeaderViewHeight = mHeaderContent.getHeight();
                }
            }
        });
        updateHeaderState(STATE_NORMAL);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，且在设置adapter之前
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Hiding the content does not remove the header; onTouchEvent checks mEnablePullRefresh,
        // so a disabled header no longer grows.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** 是否允许上拉加载更多 */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Disabling clears the loading flag without calling back, so the progress bar hides at
            // the updateFooter below.
            mPullLoading = false;
            mFooterView.setOnClickListener(null);
        } else {
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
        updateFooter();
    }

    /** 没有数据时底部显示“暂无数据” */
    public void setEmptyStatus(boolean empty) {
        mEmptyStatus = empty;
        updateFooter();
    }

    /** 空列表时底部显示的文字，null 表示不显示 */
    public void setHintContent(String hint) {
        mHintContent = hint;
        mHintContentSet = true;
        updateFooter();
    }

    /** 底部平时（可加载更多时）显示的文字 */
    public void setmFooterNormal(String text) {
        mFooterNormal = text;
        updateFooter();
    }

    /** 停止刷新，头部收回 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag is cleared before resetHeaderHeight, so the header animates all the way to
            // 0 instead of stopping at refresh height.
            mPullRefreshing = false;
            updateHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** 停止加载更多 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    /** 设置上次刷新时间 */
    public void setRefreshTime(String time) {
        if (mHeaderTimeView != null) {
            mHeaderTimeView.setText(time);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored; onScroll and onScrollStateChanged forward to it, since this class remains
        // the superclass's listener.
        mScrollListener = l;
    }

    private void startLoadMore() {
        // Ignored while disabled, already loading, or refreshing, so repeated triggers from touch,
        // tap and idle scrolling give one onLoadMore per load.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        // No guard here: every caller checks mPullRefreshing first.
        mPullRefreshing = true;
        updateHeaderState(STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void updateFooter() {
        // When neither loading nor empty status is on, the footer content is GONE, but the footer
        // row stays in the list.
        boolean show = mEnablePullLoad || mEmptyStatus;
        mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mFooterProgressBar != null) {
            mFooterProgressBar.setVisibility(mPullLoading ? View.VISIBLE : View.GONE);
        }
        if (mFooterHintView != null) {
            // Hint order: empty status (custom text, blank for null, or the default empty string),
            // then mFooterNormal, then the default normal string.
            if (mEmptyStatus) {
                if (mHintContentSet) {
                    mFooterHintView.setText(mHintContent == null ? "" : mHintContent);
                } else {
                    mFooterHintView.setText(R.string.xlistview_footer_hint_empty);
                }
            } else if (mFooterNormal != null) {
                mFooterHintView.setText(mFooterNormal);
            } else {
                mFooterHintView.setText(R.string.xlistview_footer_hint_normal);
            }
            // Hidden while loading so the progress bar takes its place.
            mFooterHintView.setVisibility(mPullLoading ? View.INVISIBLE : View.VISIBLE);
        }
        if (mSecondFooterHint != null) {
            mSecondFooterHint.setVisibility(View.GONE);
        }
    }

    private void updateHeaderState(int state) {
        if (mHeaderArrow != null) {
            mHeaderArrow.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
            // The arrow turns 180 degrees in the ready state and back to 0 otherwise.
            mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
        }
        if (mHeaderProgressBar != null) {
            mHeaderProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        }
        if (mHeaderHintView != null) {
            if (state == STATE_READY) {
                mHeaderHintView.setText(R.string.xlistview_header_hint_ready);
            } else if (state == STATE_REFRESHING) {
                mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
            } else {
                mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
            }
        }
    }

    private int getRefreshHeight() {
        if (mHeaderViewHeight > 0) {
            return mHeaderViewHeight;
        }
        // Fallback before the header is measured: at density 2 this gives 120px.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int getVisibleHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so pushing up past fully collapsed leaves the height at 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        // While refreshing, the state is not changed, so the refreshing display stays during
        // further drags.
        if (mEnablePullRefresh && !mPullRefreshing) {
            updateHeaderState(getVisibleHeaderHeight() > getRefreshHeight() ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its top while the header grows.
        setSelection(0);
    }

    /** 头部收回：刷新中收回到头部高度，否则全部收起 */
    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // A refreshing header already at or below refresh height is left where it is.
        if (mPullRefreshing && height <= getRefreshHeight()) {
            return;
        }
        // Example: refreshing with 200px pulled and a refresh height of 120 animates by -80 to
        // 120; after stopRefresh the same header animates to 0.
        int finalHeight = mPullRefreshing ? getRefreshHeight() : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The footer's pull is stored as bottom padding on its content view.
        int bottom = mFooterContent.getPaddingBottom() + (int) delta;
        if (mEnablePullLoad && !mPullLoading && mFooterHintView != null) {
            // Over 50px shows the ready text; at 50px or below, updateFooter restores the normal
            // text.
            if (bottom > PULL_LOAD_MORE_DELTA) {
                mFooterHintView.setText(R.string.xlistview_footer_hint_ready);
            } else {
                updateFooter();
            }
        }
        setFooterBottomMargin(bottom);
    }

    private void setFooterBottomMargin(int bottom) {
        mFooterContent.setPadding(mFooterContent.getPaddingLeft(), mFooterContent.getPaddingTop(),
                mFooterContent.getPaddingRight(), Math.max(0, bottom));
    }

    private void resetFooterHeight() {
        int bottom = mFooterContent.getPaddingBottom();
        if (bottom > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            // Animates the padding from its current value to 0.
            mScroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose DOWN never arrived starts from the first event seen.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch wins. It needs the first row on screen and either a header
                // already pulled or a downward move, so moving up on a pulled header shrinks it.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    // 第一项显示时下拉，头部变高
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterContent.getPaddingBottom() > 0 || deltaY < 0)) {
                    // 最后一项显示时上拉
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, including UP and CANCEL, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getVisibleHeaderHeight() > 0) {
                    // Releasing with the header taller than refresh height starts a refresh, and
                    // resetHeaderHeight then settles it at refresh height.
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > getRefreshHeight()) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // The footer pull has to exceed 50px to load; smaller pulls only spring back.
                    if (mEnablePullLoad && mFooterContent.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The superclass still receives every event, so normal scrolling and flinging keep
        // working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Applies one animation step per frame, and postInvalidate schedules the next until the
        // Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setVisibleHeaderHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 滑到底部停下时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > 0
                && getLastVisiblePosition() == mTotalItemCount - 1) {
            // Fires on every idle stop with the footer visible; startLoadMore's guard drops it
            // when loading is disabled or already running.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** 下拉刷新、加载更多的回调 */
    public interface IXListViewListener {
        /**
         * Called when a release starts a refresh; the listener must call stopRefresh to collapse
         * the header.
         */
        void onRefresh();

        /**
         * Called from startLoadMore; the listener must call stopLoadMore before another load can
         * start.
         */
        void onLoadMore();
    }
}
