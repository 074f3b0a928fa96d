/*
 * Lists redeemable gifts page by page in a pull-to-refresh list and shows the user's points
 * balance above it. loadGifts fetches the page held in currentPage and merges the result into
 * gifts, which the adapter renders. onRefresh resets the page to 1, and onLoadMore asks for the
 * page set by the last response. Both disable pulling until the request's onCompleted turns it
 * back on, so requests do not overlap. Tapping a row or its button opens PointsExchangeActivity
 * with that gift, and header links open the history, the sign-in dialog and address management.
 */
package com.belvaro.point.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.point.R;
import com.belvaro.point.entity.Gift;
import com.belvaro.point.resp.GiftResp;
import com.belvaro.point.service.api.IPointService;
import com.belvaro.point.ui.address.AddressMgmtActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PointsExchangeListActivity extends CommonAbstractBaseActivity implements XListView.IXListViewListener
{
    @ViewResource("btn_back")
    public Button backButton;
    @ViewResource("tv_topbar_title")
    public TextView titleView;
    @ViewResource("tv_point_num")
    public TextView pointNumView;
    @ViewResource("tv_point_exchange_history")
    public TextView pointHistoryView;
    
    @ViewResource("lv_exchange")
    public XListView listView;
    /**
     * Backed directly by gifts, so every change to that list needs notifyDataSetChanged before it
     * shows.
     */
    public CommonAdapter<Gift> adapter;
    public List<Gift> gifts = new ArrayList<Gift>();
    // 记录当前页（用于控制加载）
    public int currentPage = 1;
    /**
     * Stays 0 until a response with page info arrives. currentPage holds the next page to request,
     * not the last page shown, and the two drive the last-page check in loadGifts.
     */
    public int totalPages; // 最大可加载页数
    public ImageDownLoader imageDownLoader;

    private void initAdapter()
    {
        adapter = new CommonAdapter<Gift>(context, gifts, R.layout.points_exchange_list_item)
        {

            @Override
            public void convert(ViewHolder viewHolder, Gift t)
            {
                // Only non-empty image URLs are loaded, with gifts_display as the placeholder.
                if (StringUtils.isNotEmpty(t.getGiftImg()))
                    imageDownLoader.setImageView((ImageView) viewHolder.getView(R.id.iv_exchange_icon), t.getGiftImg(), R.drawable.gifts_display, false);
                if (t.getGiftName() != null)
                {
                    viewHolder.setText(R.id.tv_exchange_title, t.getGiftName());
                }
                viewHolder.setText(R.id.tv_exchange_desc, "需要积分：" + t.getGiftRequiredScore());
                // Row and button share one listener carrying this row's gift, so both open the
                // same detail screen.
                MyOnClickListener myOnClickListener = new MyOnClickListener(viewHolder.getPosition(), t);
                viewHolder.getView(R.id.ll_exchange_parent).setOnClickListener(myOnClickListener);
                viewHolder.getView(R.id.btn_do_exchange).setOnClickListener(myOnClickListener);

            }
        };
        listView.setAdapter(adapter);

    }

    public class MyOnClickListener implements View.OnClickListener
    {
        public int position;
        public Gift mGift;

        public MyOnClickListener(int position, Gift gitf)
        {
            super();
            this.position = position;
            mGift = gitf;
        }

        @Override
        public void onClick(View v)
        {
            // When the repeat-click check returns true the tap is dropped, so a quick double tap
            // opens one detail screen.
            if (RepeatClickUtils.check())
                return;
            Bundle b = new Bundle();
            // The gift travels as a Serializable under this key, and the receiving activity must
            // read the same key.
            b.putSerializable("PointsExchangeItemEntity", mGift);
            ActivityUtils.gotoModel(context, PointsExchangeActivity.class,b);
        }

    }

    private void onLoad()
    {
        // Runs right after a request is sent, so the indicators close and the refresh time is
        // stamped before the response arrives.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateTimeUtils.getLongDateTime());
        listView.stopRefresh();
    }

    @Override
    public void onRefresh()
    {
        // Pulling stays off until onCompleted, or the last-page early return in loadGifts, turns
        // it back on, so a second pull cannot start a parallel request.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // Resetting to page 1 also lets the request pass the last-page guard.
        currentPage = 1;
        loadGifts(true);

        adapter.notifyDataSetChanged();
        onLoad();
    }

    @Override
    public void onLoadMore()
    {
        onLoad();
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        loadGifts(true);
        adapter.notifyDataSetChanged();
    }

    @OnClickEvent("tv_point_exchange_history")
    public void onPointHistoryClick(View v){
        if (RepeatClickUtils.check())
            return;
        ActivityUtils.gotoModel(context, PointsExchangeHistoryActivity.class, null);
    }


    @OnClickEvent("btn_tools_nearby_map")
    public void onSignInClick(View v){
        ActivityUtils.gotoModel(context, SignInDialogActivity.class, null);
    }

    @OnClickEvent("btn_addr_mgmt")
    public void onAddrMgmtClick(View v) {
        if (RepeatClickUtils.check())
            return;
        ActivityUtils.gotoModel(context, AddressMgmtActivity.class, null);
    }


    @Override
    public void initViews()
    {
        // The adapter exists before the first loadGifts so onNext can use it. imageDownLoader is
        // ready before convert needs it, because convert runs only once gifts has entries.
        initAdapter();
        listView.setXListViewListener(this);
        imageDownLoader = new ImageDownLoader(PointsExchangeListActivity.this);
        loadGifts(true);

        // setFlags replaces all paint flags with only the underline, so anti-aliasing is switched
        // back on and the view redrawn.
        pointHistoryView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pointHistoryView.getPaint().setAntiAlias(true);
        pointHistoryView.invalidate();
    }

    @Override
    public void onBackEvent()
    {
        finish();
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v)
    {
        if (RepeatClickUtils.check())
            return;
        onBackEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection so the annotated views are found, and injection
        // must precede initViews, which uses them.
        setContentView(R.layout.activity_points_exchange);
        onInit();
        ViewInjector.inject(this);
        initExtras();
        initViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Long balances are cut to six characters plus "...", so 1234567 shows "123456...".
        // Shorter ones show the balance's own string form.
        String point=new BigDecimal(app.getUserPoints()).toPlainString();
        if (point!=null&&point.length()>6)
        {
            pointNumView.setText(point.substring(0, 6)+"...");
        }else{
            pointNumView.setText(""+app.getUserPoints());
        }

    }

    @Override
    public void onUpdateUI(Object result, boolean isNetConnected)
    {
        LoggerCapture.log("updateUI[CargoListActivity], json=" + result.toString());
    }

    private void initExtras()
    {

    }

    private void loadGifts(final boolean showLoading)
    {
        // Page 1 always passes, and later pages stop once currentPage exceeds totalPages. E.g.
        // after page 3 of 3 arrives currentPage is 4. The next load-more then only shows the
        // last-page toast and re-enables pulling.
        if (currentPage != 1 && currentPage > totalPages)
        {
            Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            return;
        }
        HttpClient.sendRequest(this, showLoading, new HttpServicesHolder<IPointService,GiftResp>()
                {
                    @Override
                    public Observable<GiftResp> getHttpObservable(IPointService service)
                    {
                        return service.getGiftList(app.getUserId_2(), currentPage);
                    }
                }
                , new BaseHttpObserver<GiftResp>()
                {
                    @Override
                    public void onNext(GiftResp result)
                    {
                        int rescode = result.getRescode();
                        if (rescode == ResultCode.PASS_OK.getId())
                        {
                            PageInfo pageinfo = result.getPageinfo();
                            if (pageinfo != null)
                            {
                                // The server's page plus one becomes the next page to request.
                                // Without page info, currentPage is unchanged.
                                currentPage = pageinfo.getCurrentPage();
                                totalPages = pageinfo.getTotalPages();
                                currentPage++;
                            }
                            List<Gift> list = result.getGifts();
                            if (list != null && list.size() > 0)
                            {
                                for (int i = 0; i < list.size(); i++)
                                {
                                    Gift gift = list.get(i);
                                    List<Gift> orders = gifts;
                                    // Only a response's first item decides whether the shown list
                                    // is replaced. If its id matches the first gift shown, page 1
                                    // came back and replaces everything. If not, the list is
                                    // replaced only when isRefresh is set and is appended to
                                    // otherwise. E.g. shown [A,B], response [C,D], not refreshing,
                                    // gives [A,B,C,D]. A response [A,B] gives [A,B].
                                    if (orders != null && orders.size() > 0)
                                    {
                                        Gift g = gifts.get(0);
                                        if (i == 0 && gift.getId().longValue() == g.getId().longValue())
                                        {
                                            gifts.clear();
                                        }
                                        else if (i == 0 && gift.getId().longValue() != g.getId().longValue() && isRefresh)
                                        {
                                            gifts.clear();
                                        }
                                    }
                                    gifts.add(gift);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                // A successful response with no gifts empties the list, whatever
                                // page was requested.
                                gifts.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        else if (rescode == ResultCode.NO_DATA.getId())
                        {
                            // For NO_DATA the list is cleared only when refreshing. The server
                            // message shows only if nothing is left to display.
                            if (isRefresh)
                            {
                                gifts.clear();
                                adapter.notifyDataSetChanged();
                            }
                            if (gifts.isEmpty())
                            {
                                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted()
                    {
                        super.onCompleted();
                        // Re-enables both pull gestures that onRefresh and onLoadMore turned off,
                        // once the request finishes.
                        listView.setPullRefreshEnable(true);
                        listView.setPullLoadEnable(true);
                    }
                }
        );
    }

}
