/*
 * Shows one fuel company's card balance and credit, then lists that company's stations page by
 * page. initView reads the intent extras siteType, oilCardBalance and oilCardData and fills the
 * header. It must run before any load, because getData needs oilCardBalance and initializeViews
 * needs app. getData requests one page by index and hands the rows and the more-pages flag to
 * dealRecvData. initializeViews fills each row. Tapping a row opens OilGasSiteStationActivity with
 * that station under "oilSites"; tapping a station photo opens it large.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnotia.support.ui.activity.RefreshLoadListViewActivity;
import com.obnotia.support.ui.widget.cptr.PtrClassicFrameLayout;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.DistanceUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.ShowBigImagePopWindow;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilCardData;
import com.belvaro.driver.resp.oilcardresp.OilCardBalance;
import com.belvaro.driver.resp.oilcardresp.OilSiteListResp;
import com.belvaro.driver.service.api.IOilCardService;

import java.util.ArrayList;
import java.util.List;

public class OilCompanyDetailActivity extends RefreshLoadListViewActivity<OilSiteListResp.OilSiteEntity,OilCompanyDetailActivity.ViewHolder> {

    protected CommonBaseApplication app;
    @BindView(R.id.oilCardMoney)
    TextView      oilCardMoney;
    @BindView(R.id.shouxinMoney)
    TextView      shouxinMoney;
    @BindView(R.id.list)
    ListView      list;
    @BindView(R.id.siteName)
    TextView      siteName;
    @BindView(R.id.creditWen)
    View          creditWen;
    @BindView(R.id.creditWenTag)
    TextView      creditWenTag;
    @BindView(R.id.refreshLoadView)
    PtrClassicFrameLayout refreshLoadView;
    @BindView(R.id.noDataView)
    TextView              noDataView;
    OilCardData   oilCardData;
    OilCardBalance oilCardBalance;
    /**
     * Backing list for the adapter, handed to bindView in initView.
     */
    private List<OilSiteListResp.OilSiteEntity> siteList=new ArrayList<OilSiteListResp.OilSiteEntity>();
    IOilCardService             oilCardService              = RetrofitHelper.createService(IOilCardService.class);
    /**
     * 1 selects oil and 2 selects gas, which picks both the label and the balance in initView; it
     * is overwritten from the intent.
     */
    int  siteType = 1;
    private ShowBigImagePopWindow imagePopWindow;

    @Override
    public ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 显示大图的弹框
     */
    public void showBigImageView(View v, String imgUrl) {
        // A new popup is made on every tap, and the field keeps only the latest one.
        imagePopWindow = new ShowBigImagePopWindow(this);
        imagePopWindow.showImage(imgUrl, v);
    }

    @Override
    public void initializeViews(final int index,final OilSiteListResp.OilSiteEntity object, ViewHolder holder) {
        holder.tvName.setText(object.getSiteName());
        holder.tvDistance.setText(object.getSiteAddress());
        holder.tvOilType.setText(object.getOilCategory());

        double   distance=0;
        String distanceStr="--";
        // Distance is computed only when the station and the app both have non-zero coordinates;
        // otherwise the row shows "--km".
        if(object.getCenterLat()!=0.0&&object.getCenterLng()!=0.0&&app.getLatitude()!=0.0&&app.getLongitude()!=0.0){
            distance = DistanceUtil.GetDistance(app.getLongitude(), app.getLatitude(), object.getCenterLng(), object.getCenterLat());
            // The result is divided by 1000 before formatting, so a value of 2500 is formatted
            // from 2.5 and shown with a km suffix.
            distanceStr=NumberUtils.getTwoBitString(distance / 1000);
        }
        holder.tvDistanceKm.setText(distanceStr+"km");

        holder.paylLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(OilCompanyDetailActivity.this,OilGasSiteStationActivity.class);
                // The entity travels as a Serializable extra, which OilGasSiteStationActivity
                // reads back under the same key.
                intent.putExtra("oilSites",object);
                startActivity(intent);
            }
        });


        // Rows are built from reused views, so both branches set the image and the click listener.
        // The empty listener in the else branch replaces one left by an earlier row with a photo.
        if(!TextUtils.isEmpty(object.getOilSiteImage())){
            ImageUtils.showImage(holder.stationImage,object.getOilSiteImage());
            holder.stationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBigImageView(v,object.getOilSiteImage());
                }
            });
        }else {
            holder.stationImage.setImageResource(R.drawable.tuyou_gasstation);
            holder.stationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    public void getData(int index, boolean isRefresh) {
        // Requests the page for the given index, filtered by this company's id and the current
        // siteType.
        RetrofitHelper.sendRequest(null,oilCardService.listSiteInfo(oilCardBalance.getCompanyId(),siteType,index), new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object obj) {
                // Assumes the response object is an OilSiteListResp; any other type would throw
                // ClassCastException here.
                OilSiteListResp oilSiteListResp=(OilSiteListResp)obj;
                handleOilSiteResp(oilSiteListResp);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dealError(msg);
            }

            protected void handleOilSiteResp(OilSiteListResp oilSiteListResp) {
                // The base handler runs first; then the page rows and the hasMore flag go to the
                // list machinery.
                super.handleResultOkResp(oilSiteListResp);
                dealRecvData(oilSiteListResp.getOilSitePageList(), oilSiteListResp.hasMore());
            }
        });
    }

    /**
     * Holds the views of one station row; binding happens in the constructor, so a holder is ready
     * once built.
     */
    static class ViewHolder {
        @BindView(R.id.stationImage)
        ImageView stationImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvOilType)
        TextView tvOilType;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.spLine)
        View     spLine;
        @BindView(R.id.paylLay)
        LinearLayout paylLay;
        @BindView(R.id.tvDistanceKm)
        TextView     tvDistanceKm;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void initView() {
        // Must be set before any row is drawn, because initializeViews reads the app's location.
        app=(CommonBaseApplication)getApplication();
        siteType=getIntent().getIntExtra("siteType",1);
        oilCardBalance=(OilCardBalance)getIntent().getSerializableExtra("oilCardBalance");
        oilCardData=(OilCardData)getIntent().getSerializableExtra("oilCardData");
        siteName.setText(oilCardBalance.getCompanyName());
        // siteType 2 shows the gas card credit label and the gas balance; every other value shows
        // the oil card versions.
        creditWenTag.setText(siteType==2?"可使用气卡授信(元)":"可使用油卡授信(元)");
        oilCardMoney.setText(NumberUtils.getMoneyString(siteType==2?oilCardBalance.getGasBalance():oilCardBalance.getBalance()));

        //假如拥有授信额度
        if(oilCardBalance.getHasCredit()==1){
            if((oilCardData.getFuelType()==2&&siteType==2)||
                    (oilCardData.getFuelType()!=2&&siteType==1)){ //卡的燃料类型与站点类型相符时显示授信
                shouxinMoney.setText(NumberUtils.getMoneyString(oilCardData.getOilCredit())+"元");

            }else { //类型不符时授信显示为0
                shouxinMoney.setText("0.00元");
            }
        }else {  //否则显示0
            shouxinMoney.setText("0.00元");
        }

        // Hooks the refresh layout and list to siteList; rows added through dealRecvData appear in
        // this list.
        bindView(refreshLoadView, list, siteList);
        setNoDataView(noDataView);


        creditWen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a notice that credit is calculated from freight in transit and can be
                // spent at designated stations when the card balance runs short.
                DialogUtils.alert(OilCompanyDetailActivity.this,"提示","当您具备授信资格后，系统将根据您的运输中的运费计算授信额度。当油卡余额不足时，您可以使用授信额度到指定油(气)站消费。");
            }
        });
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_oilcard_company_station;
    }


    @Override
    public int getLayout() {
        return R.layout.activity_oilcard_company_detail;
    }

}
