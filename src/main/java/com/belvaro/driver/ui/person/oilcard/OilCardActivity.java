/*
 * Fills in the base card screen for the oil card. setCardData shows oil balances, with credit for
 * fuel types other than 2. getOilCardBalance loads per-company balances into balanceList, which
 * the adapter built in initView displays. initView renders the intent data first, then starts the
 * base detail request, whose success calls setCardData again and then getOilCardBalance.
 * GasCardActivity subclasses this and reuses the list, the adapter field, the ViewHolder and the
 * balance request.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnotia.support.ui.adapter.BaseListAdapter;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.OilCardBalance;
import com.belvaro.driver.service.api.IOilCardService;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OilCardActivity extends OilCardBaseActivity {
    /**
     * Null until initView builds it, which the balance handler checks.
     */
    BaseAdapter companyAdapter;
    /**
     * Backs both the adapter and the item-click lookup. It is cleared and refilled on each balance
     * response and never replaced, so the adapter keeps a valid reference.
     */
    ArrayList<OilCardBalance> balanceList = new ArrayList<>();

    @Override
    protected void getOilCardBalance() {
        //获取公司加油卡余额的列表
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object o) {
                return getOilCardBalanceObservable((IOilCardService) o);
            }

            Observable<EntityListResp<OilCardBalance>> getOilCardBalanceObservable(IOilCardService service) {
                return service.getOilCardBalanceList(app.getUserId_2());
            }
        }, new BaseHttpObserver<EntityListResp<OilCardBalance>>() {
            @Override
            public void handleResultOkResp(EntityListResp<OilCardBalance> model) {
                handleBalanceList(model);
            }

            protected void handleBalanceList(EntityListResp<OilCardBalance> model) {
                super.handleResultOkResp(model);
                // Skips the update if the title view or the adapter is missing when the response
                // arrives.
                if (specielOil_title == null || companyAdapter == null) {
                    return;
                }
                balanceList.clear();
                if (model.getData() != null) {
                    balanceList.addAll(model.getData());
                }
                // INVISIBLE, not GONE, so the title keeps its space in the layout when the list is
                // null or empty.
                specielOil_title.setVisibility(model.getData() == null || model.getData().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                companyAdapter.notifyDataSetChanged();

            }
        }.autoErrorToast(false));
    }

    @Override
    protected void setCardData() {
        if (cardData == null) {
            return;
        }
        ViewUtil.setText(oilCardMoney, NumberUtils.getMoneyString(cardData.getOilBalance()));

        double shouxinDouble = 0.00;
        // Only fuel types other than 2 count credit here, the reverse of GasCardActivity. With
        // hasCredit == 1 and fuel type 2, the credit shows as zero.
        if (cardData.getHasCredit() == 1) {
            if (cardData.getFuelType() != 2) {
                shouxinDouble = cardData.getOilCredit();

                if (cardData.getOilUsedCredit() > 0)
                {
                    BigDecimal shouxinBigDecimal = new BigDecimal(cardData.getOilCredit());
                    BigDecimal repireDecimal = new BigDecimal(cardData.getOilUsedCredit());

                    // For example, a credit of 500 with 120 used gives 380, and 600 used gives
                    // -100, which is clamped to 0 below. BigDecimal(double) carries the doubles'
                    // exact binary values into the subtraction.
                    shouxinDouble = shouxinBigDecimal.subtract(repireDecimal).doubleValue();
                }


                if (shouxinDouble <= 0) {
                    shouxinDouble = 0;
                }
            }

            ViewUtil.setText(shouxinMoney, NumberUtils.getTwoBitString(shouxinDouble));
        } else {
            ViewUtil.setText(shouxinMoney, "暂无授信");
        }

        // Total = oil balance + remaining credit, for example 200 + 380 = 580. Without credit it
        // is the balance alone.
        ViewUtil.setText(allMoneyTv, NumberUtils.getMoneyString(cardData.getOilBalance() + shouxinDouble));
        ViewUtil.setText(oilCardMoney, NumberUtils.getMoneyString(cardData.getOilBalance()));
        commomOilMoney.setText(NumberUtils.getMoneyString(cardData.getOilCommonBalance()));
    }

    @Override
    public void initView() {
        // Must run first, because it reads cardData from the intent and setCardData needs it.
        super.initView();
        setCardData();
        chargeOil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OilCardActivity.this, OilCardChargeActivity.class);
                intent.putExtra("type", 1);
                // Code 100 triggers the base class's delayed refresh when the charge screen
                // returns RESULT_OK.
                startActivityForResult(intent, 100);
            }
        });
        // Built before the refresh below so the balance handler finds a non-null adapter. Rows
        // show each company's getBalance.
        companyAdapter = new BaseListAdapter<OilCardBalance, ViewHolder>(balanceList, this) {
            @Override
            public ViewHolder getViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void initializeViews(int position, OilCardBalance item, ViewHolder holder) {
                holder.titleView.setText(item.getCompanyName());
                holder.balanceView.setText(NumberUtils.getMoneyString(item.getBalance()) + "元");
            }

            @Override
            public int getItemLayout() {
                return R.layout.item_oil_gas_company;
            }
        };
        specielOilCardList.setAdapter(companyAdapter);
        specielOilCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OilCardBalance balance = balanceList.get(position);
                Intent intent = new Intent(OilCardActivity.this, OilCompanyDetailActivity.class);
                intent.putExtra("oilCardBalance", balance);
                intent.putExtra("oilCardData", cardData);
                // siteType 1 here; GasCardActivity sends 2.
                intent.putExtra("siteType", 1);
                startActivity(intent);
            }
        });
        getOilCardDetailAndBalanceList();
    }

    /**
     * Holds one row's title and balance views from item_oil_gas_company. Both this adapter and
     * GasCardActivity's use it.
     */
    class ViewHolder {
        TextView titleView;
        TextView balanceView;

        ViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.title);
            balanceView = (TextView) itemView.findViewById(R.id.commomOilMoney);
        }
    }
}
