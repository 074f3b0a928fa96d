/*
 * Shows a paged list of the user's oil and gas card bill records, with a search panel that can be
 * toggled from the title bar. The filters are a record type, a start date and an end date. Picking
 * a type stores a numeric code in orderTypeCode. The date pickers store epoch milliseconds, which
 * are used only for validation, and also write the formatted day into the start and end views.
 * getHttpServicesHolder sends the type code plus the text of those two views to the service. The
 * search button validates the dates, hides the panel and then reloads the list.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.ItemSelectDialog;
import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.common.views.timepicker.DateYyyyMmDdPickerDialog;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.OilRecord;
import com.belvaro.driver.service.api.IOilCardService;
import com.belvaro.driver.utils.XListStyle;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OilCardRecordActivity extends RefreshListRetrofitActivity<XListView, OilRecord, EntityListResp<OilRecord>> {
    /**
     * Zero means the user has not picked a start date yet; the picker then opens on the current
     * time, and the search checks skip this date.
     */
    long startTimeMillis = 0;
    /**
     * Uses the same zero-means-unset rule as startTimeMillis, but for the date shown in applyTime.
     */
    long endTimeMillis = 0;
    TitleBar titleBar;
    private View searchView;
    /**
     * Order-type filter sent with every page request; -1 is the value for "all types", and
     * onTypeSelected changes it.
     */
    int orderTypeCode = -1;
    @BindView(R.id.selectType)
    KeyValueView selectType;
    @BindView(R.id.startTime)
    KeyValueView startTime;
    @BindView(R.id.applyTime)
    KeyValueView applyTime;
    @BindView(R.id.btn_search)
    Button btnSearch;

    @Override
    public void initViews() {
       setTitle("账单");
    }

    @Override
    public void onCreateContentTitle(ViewGroup parent) {
        titleBar = new TitleBar(this);
        titleBar.setTitleText("账单");
        parent.addView(titleBar);
        titleBar.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchView();
            }
        });
        titleBar.setRightImg(R.drawable.title_search);
    }

    @Override
    public void onCreateContentBody(ViewGroup parent) {
        // Runs super first so the base list layout is in parent before the search panel is added
        // over it.
        super.onCreateContentBody(parent);
        searchView = LayoutInflater
                .from(context)
                .inflate(R.layout.view_search_oilcard_history, parent, false);
        // The panel starts hidden; toggleSearchView is the only thing that shows it.
        searchView.setVisibility(View.GONE);
        parent.addView(searchView);
        // Binding must come after the panel is added, because selectType, startTime, applyTime and
        // btn_search live in that layout. ButterKnife's required-view lookup throws if any of them
        // cannot be found.
        ButterKnife.bind(this);
    }

    /**
     * Opens a date picker on the last chosen end date, or on today if none was chosen. It stores
     * the picked millis in endTimeMillis and shows it as yyyy-MM-dd in applyTime, which is the
     * text later sent as the end filter.
     */
    public void choiceEndTime() {
        if (0 == endTimeMillis) {
            endTimeMillis = System.currentTimeMillis();
        }

        DateYyyyMmDdPickerDialog dateDialog = new DateYyyyMmDdPickerDialog(context, new Date(endTimeMillis));
        dateDialog.setOnDateTimeSetListener(new DateYyyyMmDdPickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                endTimeMillis = date;
                String startTimeText = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
                applyTime.setValue(startTimeText);
            }
        });
        dateDialog.show();
    }

    /**
     * Mirrors choiceEndTime for the start date, writing to startTimeMillis and the startTime view.
     */
    public void choiceStartTime() {
        if (0 == startTimeMillis) {
            startTimeMillis = System.currentTimeMillis();
        }

        DateYyyyMmDdPickerDialog dateDialog = new DateYyyyMmDdPickerDialog(context, new Date(startTimeMillis));
        dateDialog.setOnDateTimeSetListener(new DateYyyyMmDdPickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                startTimeMillis = date;
                String startTimeText = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
                startTime.setValue(startTimeText);
            }
        });
        dateDialog.show();
    }


    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<OilRecord>(this, mDatas, R.layout.list_item_oilcard_record) {
            @Override
            public void convert(ViewHolder holder, OilRecord obj) {
               bindRecord(holder, obj);
            }


            // Fills one row. For consume types the amount gets a minus sign. For type 4 or 1 with
            // a positive used credit amount, the row is relabelled and shows the credit amount
            // instead of the price. For example, orderType 1 with usedCreditAmount 50 shows the
            // label 授信加油 and "-" plus 50 formatted plus 元. The later setText overrides the label
            // set from OilRecordType.
            public void bindRecord(ViewHolder holder , OilRecord record){
                TextView balanceView = holder.getView(R.id.tv_money);
                holder.setText(R.id.tv_type, OilRecordType.getNameByCode(record.getOrderType()));
                ViewUtil.setTextViewColor(balanceView, OilRecordType.getColorByCode(record.getOrderType()));
                holder.setText(R.id.tv_content, OilRecordType.getShowContentByCode(record));
                // Gas records show getGasAmount and all other records show getAmount; this value
                // is used unless the credit branch below replaces it.
                double price = OilRecordType.isGasRecord(record) ? record.getGasAmount() : record.getAmount();
                if(OilRecordType.isConsumeType(record.getOrderType())){
                    if(record.getOrderType() == 4 &&
                            record.getUsedCreditAmount() > 0) {
                        holder.setText(R.id.tv_type,"授信加气");
                        ViewUtil.setText(balanceView,"-"+ DataFormatUtil.formatTosepara3(record.getUsedCreditAmount())+"元");
                    } else if(record.getOrderType() == 1 && record.getUsedCreditAmount() > 0) {
                        holder.setText(R.id.tv_type,"授信加油");
                        ViewUtil.setText(balanceView,"-"+DataFormatUtil.formatTosepara3(record.getUsedCreditAmount())+"元");
                    }else {
                        ViewUtil.setText(balanceView, "-" + DataFormatUtil.formatTosepara3(price) + "元");
                    }
                }else{
                    // Non-consume records such as top-ups show the price without a sign.
                    ViewUtil.setText(balanceView,DataFormatUtil.formatTosepara3(price)+"元");
                }
                holder.setText(R.id.tv_time, DateTimeUtils.formatDateTime(record.getPayTime(),"yyyy-MM-dd HH:mm:ss"));

            }
        };
    }


    @Override
    protected void updateXListViewAttribute(XListView xListView) {
        XListStyle.setXListNewStyleV1(xListView, getResources());
    }

    @Override
    protected void renderListDatas(List<OilRecord> oilRecordLists, EntityListResp<OilRecord> rep) {
        // Appends the response's data to the list being rendered; page handling is left to the
        // base class.
        addListToRenderList(rep.getData(), oilRecordLists);
    }


    @Override
    public HttpServicesHolder<?, EntityListResp<OilRecord>> getHttpServicesHolder(final int page_) {
        return new HttpServicesHolder<IOilCardService, EntityListResp<OilRecord>>() {
            @Override
            public Observable<EntityListResp<OilRecord>> getHttpObservable(IOilCardService oilCardApi) {
                return queryRecords(oilCardApi);
            }

            public Observable<EntityListResp<OilRecord>> queryRecords(IOilCardService oilCardService) {
                // The dates sent are the views' display text, not the stored millis. So the server
                // gets whatever the views show, including their initial text when no date was
                // picked.
                return oilCardService.getOilCardRecordList(app.getUserId_2(),page_, orderTypeCode,startTime.getValueText(), applyTime.getValueText());

            }
        };
    }

    /**
     * Flips the panel's visibility and swaps the title's right icon to match, so the same button
     * both opens and closes the panel.
     */
    void toggleSearchView(){
        if(ViewUtil.isViewVisible(searchView)){
            ViewUtil.setViewVisibility(searchView,View.GONE);
            titleBar.setRightImg(R.drawable.title_search);
        }else{
            ViewUtil.setViewVisibility(searchView,View.VISIBLE);
            titleBar.setRightImg(R.drawable.cha);
        }
    }



    @OnClick({R.id.selectType, R.id.startTime, R.id.applyTime, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectType:
                // The labels here must match the strings compared in onTypeSelected. A label with
                // no match there would leave orderTypeCode unchanged.
                List<String> typeLists = new ArrayList<>();
                typeLists.add("全部类型");
                typeLists.add("油卡消费");
                typeLists.add("气卡消费");
                typeLists.add("授信加油");
                typeLists.add("授信加气");
                typeLists.add("油卡充值");
                typeLists.add("气卡充值");
                typeLists.add("转入转出");
                ItemSelectDialog<String> accountDialog = new ItemSelectDialog<>(getActivity(), typeLists, true, new ItemSelectDialog.OnItemSelectListener<String>() {
                    @Override
                    public void onSelect(String type) {
                        onTypeSelected(type);

                    }
                });
                accountDialog.show();
                break;
            case R.id.startTime:
                choiceStartTime();
                break;
            case R.id.applyTime:
                choiceEndTime();
                break;
            case R.id.btn_search:
                // The order check runs only when both dates are set. The future-date checks below
                // run on each date by itself, and an unset 0 always passes them.
                if (startTimeMillis != 0 && endTimeMillis != 0) {
                    if (startTimeMillis > endTimeMillis) {
                        DialogUtils.alert(this, "提示", "结束时间不能早于开始时间");
                        return;
                    }
                }
                if (startTimeMillis > System.currentTimeMillis()) {
                    DialogUtils.alert(OilCardRecordActivity.this, "提示", "开始时间不能大于当前时间");
                    return;
                }
                if (endTimeMillis > System.currentTimeMillis()) {
                    DialogUtils.alert(OilCardRecordActivity.this, "提示", "结束时间不能大于当前时间");
                    return;
                }
                // The panel is closed before the reload. refreshData is posted to the button's
                // message queue, so it runs after the current click has been handled.
                toggleSearchView();
                btnSearch.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
                break;
        }
    }

    /**
     * Shows the chosen label and maps it to the code the service expects. For example, 授信加油
     * becomes 11 and 转入转出 becomes -2.
     */
    private void onTypeSelected(String type){
        selectType.setValue(type);
        if ("全部类型".equals(type)) {
            orderTypeCode = -1;

        } else if ("油卡消费".equals(type)) {
            orderTypeCode = 1;

        } else if ("气卡消费".equals(type)) {
            orderTypeCode = 4;

        } else if ("油卡充值".equals(type)) {
            orderTypeCode = -4;
        }else if ("气卡充值".equals(type)) {
            orderTypeCode = -3;
        }else if ("授信加油".equals(type)) {
            orderTypeCode = 11;
        } else if ("授信加气".equals(type)) {
            orderTypeCode = 12;
        }else if ("转入转出".equals(type)) {
            orderTypeCode = -2;
        }
    }
}
