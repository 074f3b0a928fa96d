/*
 * A ViewPager whose swipe paging can be turned off. While pagingEnabled is false, both touch hooks
 * short-circuit to false before the superclass sees the event, so drags are neither taken from
 * child views nor used to change pages.
 */
package com.belvaro.common.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动翻页的 ViewPager。
 */
public class ControledViewPager extends ViewPager {

    /**
     * Starts true, so the pager acts as a plain ViewPager until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public ControledViewPager(Context context) {
        super(context);
    }

    public ControledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
