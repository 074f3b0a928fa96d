/*
 * Lists contact drivers to pick a transfer recipient, and relies on RegularListRetrofitActivity
 * for the load cycle. getHttpServicesHolder supplies the request, decodeFromJson parses the
 * response, and renderListDatas appends its drivers to mDatas, which the adapter renders. Tapping
 * a row packs the driver into a TransferUserInfo and opens TransferToActivity with request code
 * 10. A successful result from that screen makes this activity finish with RESULT_OK as well. The
 * title-bar function button opens the transfer records screen instead.
 */
package com.belvaro.driver.ui.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RegularListRetrofitActivity;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.entity.Siji;
import com.belvaro.driver.resp.CarSijiListResp;
import com.belvaro.driver.service.api.IDriverSerivce;
import com.belvaro.paylib.payentity.TransferUserInfo;
import com.belvaro.paylib.ui.transfer.TransferRecordsActivity;
import com.belvaro.paylib.ui.transfer.TransferToActivity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/app/transfer/driver/listActivity")
public class TransferDriverListActivity extends RegularListRetrofitActivity<ListView, Siji, CarSijiListResp> {

    /**
     * Created in initViews; convert dereferences it for every row, so it must exist before any row
     * is bound.
     */
    public ImageDownLoader mImageDownLoader;

    @Override
    public BaseAdapter createTempBaseAdapter() {

        // The adapter wraps the same mDatas list that renderListDatas fills, so appended drivers
        // appear once the list is refreshed.
        return new CommonAdapter<Siji>(this, mDatas, R.layout.layout_contact_with_header_name_phone) {

            @Override
            public void convert(ViewHolder helper, final Siji siji) {

                ImageView iv = helper.getView(R.id.iv_head_icon);
                mImageDownLoader.setImageView(iv, siji.getDriverIcon(), R.drawable.common_user_avatar, false);
                helper.setText(R.id.tv_name, siji.getDriverName());
                helper.setText(R.id.tv_phone, siji.getMobileNo());

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        TransferUserInfo transferUserInfo = new TransferUserInfo();
                        transferUserInfo.setAcceptUserMobileNo(siji.getMobileNo());
                        transferUserInfo.setAcceptUsername(siji.getDriverName());
                        transferUserInfo.setAcceptUserIcon(siji.getDriverIcon());
                        transferUserInfo.setAcceptUserId(siji.getUserId());
                        transferUserInfo.setAcceptUserType(siji.getDriverType());
                        // The recipient travels as a Serializable under "KV_1", and each setter
                        // above copies one field straight from the tapped Siji.
                        bundle.putSerializable("KV_1", transferUserInfo);
                        // Request code 10 is the value onActivityResult checks, tying the transfer
                        // screen's result back to this list.
                        UIHelper.startActivityForResult(getActivity(), 10,
                                TransferToActivity.class, bundle);
                    }
                });
            }
        };
    }

    @Override
    public HttpServicesHolder<?, CarSijiListResp> getHttpServicesHolder(int startPageIndex) {
        return new HttpServicesHolder<IDriverSerivce, CarSijiListResp>() {

            @Override
            public Observable<CarSijiListResp> getHttpObservable(IDriverSerivce iDriverSerivce) {
                return iDriverSerivce.getSijiListResp(app.getUserId_2());
            }
        };
    }

    @Override
    public void initViews() {
        mImageDownLoader = new ImageDownLoader(this);
        setTitle("转账");
        setFunctionButtonVisibility(View.VISIBLE);
        setFunctionButtonText("转账记录");
        // Sets the empty-list message, which applies when renderListDatas adds nothing.
        setText(tv_no_content, "暂无联系人");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the transfer screen closes the list, passing RESULT_OK on to this
        // activity's caller; a cancelled transfer leaves the list open.
        if (10 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreateContentHeader(ViewGroup delayInitFrame) {

        // With a non-null root, View.inflate attaches the layout to delayInitFrame and returns
        // that root, so the lookup below searches the whole frame.
        View headerView = View.inflate(this, R.layout.layout_text_left_align, delayInitFrame);
        TextView textView = (TextView) headerView.findViewById(R.id.tv_lable_text_di);
        textView.setText("联系人");
    }

    @Override
    public void onFunctionButtonClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_TEXT", "转账记录");
        ActivityUtils.gotoModel(getActivity(), TransferRecordsActivity.class, bundle);
    }

    @Override
    public CarSijiListResp decodeFromJson(String json) {
        return EntityBuilder.getCarSijiListResp(json);
    }

    @Override
    public void renderListDatas(List<Siji> mDatas, CarSijiListResp response) {
        // A null driver list leaves mDatas unchanged instead of throwing, so the empty-content
        // text is shown.
        if(response.getSijis() != null){
            mDatas.addAll(response.getSijis());
        }
    }
}
