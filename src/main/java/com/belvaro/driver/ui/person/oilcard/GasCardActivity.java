/*
 * Turns the oil card screen into a gas card screen. It relabels and recolors the shared layout,
 * shows gas balances, and counts remaining credit only for fuel type 2. The balance-list request
 * is inherited from OilCardActivity, which fills balanceList and refreshes the adapter built here.
 * Card data comes first from the launching intent and then from the network, and setCardData
 * renders it each time.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnotia.support.ui.adapter.BaseListAdapter;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.resp.oilcardresp.OilCardBalance;
import com.belvaro.driver.service.FkhApplication;

import java.math.BigDecimal;

public class GasCardActivity extends OilCardActivity {


    @BindView(R.id.cardTitle)
    TextView cardTitle;
    @Override
    protected void setCardData() {
        if(cardData==null)
        {
            return;
        }
        double shouxinDouble = 0.00;
        // With hasCredit == 1 a number is always shown: the remaining credit for fuel type 2,
        // otherwise the formatted zero.
        if(cardData.getHasCredit()==1)
        {
            if(cardData.getFuelType()==2)
            {
                shouxinDouble = cardData.getOilCredit();

                if(cardData.getOilUsedCredit()>0)
                {
                    // Remaining credit = oilCredit - oilUsedCredit, using BigDecimal. A credit of
                    // 1000 with 250.5 used gives 749.5. With 1200 used it gives -200, which is
                    // clamped to 0 below.
                    BigDecimal shouxinBigDecimal =   new BigDecimal(cardData.getOilCredit());
                    BigDecimal repireDecimal = new BigDecimal(cardData.getOilUsedCredit());

                    shouxinDouble =  shouxinBigDecimal.subtract(repireDecimal).doubleValue();
                }


                if(shouxinDouble<=0)
                {
                    shouxinDouble = 0 ;
                }
            }

            ViewUtil.setText(shouxinMoney, NumberUtils.getTwoBitString(shouxinDouble));
        }else {
            // Without credit the text replaces the number and shouxinDouble stays 0, so the total
            // is the gas balance alone, for example 300 + 0 = 300.
            ViewUtil.setText(shouxinMoney,"暂无授信");
        }
        ViewUtil.setText(allMoneyTv, NumberUtils.getMoneyString(cardData.getGasBalance() + shouxinDouble));
        ViewUtil.setText(oilCardMoney, NumberUtils.getMoneyString(cardData.getGasBalance()));
        commomOilMoney.setText(NumberUtils.getMoneyString(cardData.getGasCommonBalance()));
    }

    @Override
    public void initView() {
        // super.initView() is not called, so the card is read from the intent here. A missing
        // extra leaves cardData null, and setCardData then returns early.
        cardData = (OilCardData) getIntent().getSerializableExtra("oilCardData");

        mTitle.setTitleText("示例加气卡");
        cardTitle.setText("气卡(元)");
        mTitle.setBackGroundColor(getResources().getColor(R.color.color_oil_gas));

        headBg.setBackgroundResource(R.drawable.bg_oilcard_gas_head);
        commomOilTitle.setText("加气通用余额(元)");
        specielOil_title.setText("定向加气余额");

        chargeOil.setBackgroundResource(R.drawable.bg_corner2_color_1785ec);


        // Assigns OilCardActivity's companyAdapter field and uses its ViewHolder, so the inherited
        // getOilCardBalance refreshes this adapter. Rows show each company's gas balance.
        companyAdapter = new BaseListAdapter<OilCardBalance, ViewHolder>(balanceList, this) {
            @Override
            public ViewHolder getViewHolder(View itemView) {
                return new ViewHolder(itemView);
            }

            @Override
            public void initializeViews(int position, OilCardBalance item, ViewHolder holder) {
                holder.titleView.setText(item.getCompanyName());
                holder.balanceView.setText(NumberUtils.getMoneyString(item.getGasBalance()) + "元");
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
                Intent intent = new Intent(GasCardActivity.this, OilCompanyDetailActivity.class);
                intent.putExtra("oilCardBalance", balance);
                intent.putExtra("oilCardData", cardData);
                // siteType 2 here, against 1 in OilCardActivity.
                intent.putExtra("siteType", 2);
                startActivity(intent);
            }
        });
        chargeOil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the charge screen only when AuthUtils reports real-name auth succeeded;
                // app is cast to FkhApplication for that check.
                if(!AuthUtils.isRealNameAuthSuccess(GasCardActivity.this,(FkhApplication)app)){
                    return;
                }
                Intent intent = new Intent(GasCardActivity.this, OilCardChargeActivity.class);
                intent.putExtra("type", 2);
                // Request code 100 is the code OilCardBaseActivity.onActivityResult checks before
                // refreshing after a successful charge.
                startActivityForResult(intent, 100);
            }
        });
        // Renders the intent data now, before the network refresh calls setCardData again.
        setCardData();

        getOilCardDetailAndBalanceList();
    }


}
