/*
 * Lists the driver's contracts page by page through the refresh-list template.
 * getHttpServicesHolder builds the request for one page, renderListDatas appends the parsed beans,
 * and the adapter binds each row and opens ShowContractActivity when a row is tapped. The function
 * button starts the signing flow through MangerContractPre, which calls back createContractSuccess
 * to open ShowContractSinActivity. Whenever a screen launched from here returns, refreshData is
 * called so changed contract states show up in the list.
 */
package com.belvaro.driver.ui.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.ContractBean;
import com.belvaro.driver.entity.ContractData;
import com.belvaro.driver.serverApi.IContractService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.transport.ShowContractActivity;
import com.belvaro.driver.utils.XListStyle;

import io.reactivex.Observable;

import java.util.List;

/**
 * 合同管理页面
 */
public class MangerContractActivity extends RefreshListRetrofitActivity<XListView,ContractBean,ContractData>{
    /**
     * Presenter created in onCreate; it keeps this activity to show and dismiss the loading dialog
     * and to call createContractSuccess.
     */
    public MangerContractPre pre;

    @Override
    public HttpServicesHolder<?, ContractData> getHttpServicesHolder(final int page) {
        return new HttpServicesHolder<IContractService, ContractData>() {
            @Override
            public Observable<ContractData> getHttpObservable(IContractService iContractService) {
                return iContractService.getContractList(app.getUserId_2(), page);
            }
        };
    }

    @Override
    public void updateXListViewAttribute(XListView listView) {
        XListStyle.setXListNewStyleV1(listView, getResources());
    }

    @Override
    public void renderListDatas(List<ContractBean> renderList, ContractData dataResult) {
        if (dataResult != null) {
            List<ContractBean> contractBeens = dataResult.getContractBeens();
            addListToRenderList(contractBeens, renderList);
        }
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        // Rows are bound from mDatas using the list_contract_item layout, one ContractBean per
        // row.
        return new CommonAdapter<ContractBean>(this, mDatas, R.layout.list_contract_item) {
            @Override
            public void convert(ViewHolder viewHolder, final ContractBean contractBean) {
                viewHolder.setText(R.id.projectName,contractBean.getProjectName());
                viewHolder.setText(R.id.firstPart,contractBean.getPartAName());
                viewHolder.setText(R.id.secondParty,contractBean.getPartBName());
                // The validity time is shown to the minute in the yyyy-MM-dd HH:mm pattern.
                viewHolder.setText(R.id.time, DateTimeUtils.formatDateTime(contractBean.getValidityTime(),"yyyy-MM-dd HH:mm"));
                TextView state = (TextView) viewHolder.getView(R.id.state);
                showContractState(state, contractBean.getStatus());
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String signPdfPath = contractBean.getSignPdfPath();
                        // The signed PDF is preferred; a null or empty signPdfPath falls back to
                        // the unsigned pdfPath.
                        String path = TextUtils.isEmpty(signPdfPath) ? contractBean.getPdfPath() : signPdfPath;
                        Intent intent = new Intent();
                        intent.setClass(mThisActivity, ShowContractActivity.class);
                        intent.putExtra("enter_from_manager", true);
                        intent.putExtra("projectId",contractBean.getProjectId());
                        intent.putExtra("contractId",contractBean.getId());
                        // Buttons are shown only for status 1, which showContractState labels as
                        // awaiting signature.
                        intent.putExtra("isShowBtn",contractBean.getStatus()==1);
                        intent.putExtra("skip_sign",false);
                        intent.putExtra("path",path);
                        // Started for result with request code 0 so that coming back triggers
                        // onActivityResult and the list refresh.
                        startActivityForResult(intent,0);
                    }
                });
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is refreshed on any return, whatever the request or result code, covering both
        // the contract viewer and the signing screen.
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onFunctionButtonClicked can run, because that method calls straight
        // into pre.
        pre = new MangerContractPre(this);
        setTitle("合同管理");
        // The title-bar function button, labelled 签约, is the entry point of the signing flow.
        setFunctionButtonVisibility(View.VISIBLE);
        setFunctionButtonText("签约");
    }

    @Override
    public void onFunctionButtonClicked() {
        // The cast requires app to be the FkhApplication instance; the driver id goes to the
        // eligibility check, which may chain into contract creation.
        pre.checkDriverCanSin(((FkhApplication) app).getDriverId());
    }

    private void showContractState(TextView contractState, int state) {
        // Status 1 is grey awaiting signature, 2 green agreed, 4 blue in effect and 5 red expired;
        // any other value, for example 3, clears the text and leaves the text color as it was.
        switch (state) {
            case 1:
                contractState.setTextColor(getResources().getColor(R.color.color_999999_grey));
                contractState.setText("待签署");
                break;
            case 2:
                contractState.setTextColor(getResources().getColor(R.color.color_33bd4d));
                contractState.setText("已同意");
                break;
            case 4:
                contractState.setTextColor(getResources().getColor(R.color.color_17a0ee));
                contractState.setText("合同生效");
                break;
            case 5:
                contractState.setTextColor(getResources().getColor(R.color.red));
                contractState.setText("已过期");
                break;
            default:
                contractState.setText("");
                break;

        }
    }

    /**
     * Called by MangerContractPre once a contract has been created; it opens the signing screen
     * with buttons shown and the returned path, and request code 0 again leads to a list refresh
     * on return.
     */
    public void createContractSuccess(String path) {
        Intent intent = new Intent();
        intent.setClass(this, ShowContractSinActivity.class);
        intent.putExtra("isShowBtn", true);
        intent.putExtra("path", path);
        startActivityForResult(intent, 0);
    }
}
