/*
 * Base screen shared by the oil and gas card activities. It binds the common views, reads the card
 * from the intent, and refreshes the card detail and then the company balances from the network.
 * setCardData and getOilCardBalance are empty hooks that subclasses fill in. After a successful
 * detail response, getOilCardDetailAndBalanceList calls them in that order. A return with request
 * code 100 and RESULT_OK runs the whole refresh again.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.views.listviews.MyListView;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.service.api.IOilCardService;

import io.reactivex.Observable;

public class OilCardBaseActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TitleBar mTitle;
    @BindView(R.id.headBg)
    View headBg;
    @BindView(R.id.fl_card_item)
    LinearLayout flCardItem;
    @BindView(R.id.allMoney)
    TextView allMoneyTv;

    @BindView(R.id.oilCardMoney)
    TextView oilCardMoney;
    @BindView(R.id.shouxinMoney)
    TextView shouxinMoney;
    @BindView(R.id.commomOil_title)
    TextView commomOilTitle;
    @BindView(R.id.commomOilMoney)
    TextView commomOilMoney;
    @BindView(R.id.specielOil_title)
    TextView specielOil_title;
    @BindView(R.id.specielOilCardList)
    MyListView specielOilCardList;
    @BindView(R.id.chargeOil)
    TextView chargeOil;

    /**
     * Shared with subclasses. It is set from the intent in initView and replaced by each
     * successful detail response.
     */
    OilCardData cardData;
    protected CommonBaseApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for anything that call runs.
        app = (CommonBaseApplication) getApplication();
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_oilcard_base;
    }

    @Override
    public void initView() {
        cardData = (OilCardData) getIntent().getSerializableExtra("oilCardData");
        specielOilCardList.setFocusable(false);
    }

    @OnClick(R.id.chargeOil)
    public void onViewClicked() {


    }

    /**
     * 获取加油卡数据详情
     */
    protected void getOilCardDetailAndBalanceList() {
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object o) {
                return getOilCardObservable((IOilCardService) o);
            }

            Observable<OilCardData> getOilCardObservable(IOilCardService service) {
                // Requests the card for app.getUserId_2() with the fixed arguments "1" and null.
                return service.getOilCard(app.getUserId_2(), "1", null);
            }
        }, new BaseHttpObserver<OilCardData>() {
            @Override
            public void handleResultOkResp(OilCardData model) {
                handleCardData(model);
            }

            protected void handleCardData(OilCardData model) {
                // Stored before setCardData so the subclass renders the new data. The balance list
                // is requested only after the detail request succeeds.
                cardData = model;
                setCardData();

                //获取公司加油卡余额的列表
                getOilCardBalance();

            }
        });
    }

    /**
     * Empty here; OilCardActivity loads the per-company list.
     */
    protected void getOilCardBalance() {

    }

    /**
     * Empty here; subclasses render cardData, which may be null.
     */
    protected void setCardData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Posted on allMoneyTv, so the refresh runs on the UI thread 150 ms later.
            allMoneyTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOilCardDetailAndBalanceList();
                }
            }, 150);
        }
    }



}
