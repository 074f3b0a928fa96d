/*
 * Robolectric tests of XListView's paging callbacks. setUp gives the list three rows and a
 * listener that only counts refresh and load-more calls. It also measures and lays the list out at
 * an exact 480 by 2000 size. The tests then simulate a scroll that stops at the end and check how
 * many page loads were requested.
 */
package com.belvaro.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView listView;
    private int refreshCount;
    private int loadMoreCount;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new XListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
            }

            @Override
            public void onLoadMore() {
                loadMoreCount++;
            }
        });
        activity.setContentView(listView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 2000);
    }

    /**
     * Calls the list's own scroll callbacks directly. First visible 0, with every item visible and
     * total equal to the count, puts the last row in view. The following switch to idle is the
     * event the tests expect to start a load.
     */
    private void scrollStopsAtBottom() {
        listView.onScroll(listView, 0, listView.getCount(), listView.getCount());
        listView.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Reaching the bottom loads the next page once; further stops wait until stopLoadMore. */
    @Test
    public void loadsMoreAtBottomOnlyAfterTheLastLoadStopped() {
        listView.setPullLoadEnable(true);
        scrollStopsAtBottom();
        scrollStopsAtBottom();
        assertEquals(1, loadMoreCount);

        listView.stopLoadMore();
        scrollStopsAtBottom();
        assertEquals(2, loadMoreCount);
    }

    /** With loading more turned off (last page reached) the bottom asks for nothing. */
    @Test
    public void lastPageStopsLoadingMore() {
        listView.setPullLoadEnable(true);
        // Turning the option on and then off checks that disabling undoes enabling, not merely
        // that loading more is off by default.
        listView.setPullLoadEnable(false);
        scrollStopsAtBottom();
        assertEquals(0, loadMoreCount);
        assertEquals(0, refreshCount);
    }
}
