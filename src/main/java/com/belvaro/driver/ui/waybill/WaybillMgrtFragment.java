/*
 * Shows a paged, refreshable list of the driver's waybills, with an optional filter by license
 * plate and date range. The superclass drives loading: getHttpServicesHolder builds each page
 * request from the current filter fields, renderListDatas appends the page, and
 * createTempBaseAdapter binds rows that open the waybill detail. The toolbar's right button
 * toggles a search panel, whose search button stores the normalized plate, checks the dates and
 * calls refreshData. A receiver registered in initViews and unregistered in onDestroy also calls
 * refreshData whenever a waybill status-change broadcast arrives.
 */
package com.belvaro.driver.ui.waybill;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.utils.ValueHelper;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.common.views.timepicker.DateYyyyMmDdHhMmSsPickerDialog;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.InputCarNumberView;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.WaybillListResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.belvaro.driver.ui.waybill.logic.WaybillJumpLogic;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class WaybillMgrtFragment extends RefreshListRetrofitFragment<XListView, WaybillSimple, WaybillListResp> {
    public ToolBar toolBar;
    /**
     * Read only in onCreateContentTitle, so hidBackImg must be called before the title is built to
     * have any effect.
     */
    public boolean backImgHidden;
    public View searchView;
    public InputCarNumberView licensePlateInput;
    public TextView startTimeView;
    public TextView endTimeView;

    /**
     * Filter values read by every page request; null means no filter on that field. This holds the
     * last searched plate, not the live input text.
     */
    public String searchLicensePlate;
    /**
     * Milliseconds from the date picker. Reopening the picker resets it to null.
     */
    public Long startTime;
    public Long endTime;

    public WaybillStateChange stateChangeReceiver;

    public void hidBackImg() {
        backImgHidden = true;
    }

    public void initSearchKey() {
        searchLicensePlate = null;
        startTime = null;
        endTime = null;
    }

    @Override
    public void initViews() {
        // Registered on the host activity and paired with the unregister in onDestroy. Keep the
        // pair balanced, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belvaro.waybill.status.changed");
        stateChangeReceiver = new WaybillStateChange();
        getActivity().registerReceiver(stateChangeReceiver, intentFilter);
        super.initViews();
    }

    @Override
    public void onCreateContentContainer(ViewGroup viewGroup) {
        super.onCreateContentContainer(viewGroup);
        // Starts with all filters null, so the first page request sends no plate or time limits.
        initSearchKey();

        searchView = View.inflate(getActivity(), R.layout.waybill_search_condition, null);
        licensePlateInput = (InputCarNumberView) searchView.findViewById(R.id.et_license_plate);
        licensePlateInput.setText("");
        startTimeView = (TextView) searchView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) searchView.findViewById(R.id.tv_end_time);

        viewGroup.addView(searchView);
        // The panel is added to the container but starts hidden; the toolbar's right button
        // toggles it.
        ViewUtil.setVisibility(searchView, View.GONE);
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (licensePlateInput != null) licensePlateInput.hideKeyboardView(getActivity());
                // Returning false leaves the touch unconsumed, so the panel's child views still
                // receive it. The touch only closes the plate keyboard.
                return false;
            }
        });

        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored start time and the label before the dialog opens.
                // Dismissing without a choice therefore leaves no start filter.
                startTime = null;
                String time = startTimeView.getText().toString();
                Date date;
                if (StringUtils.isNotEmpty(time)) {
                    // Seeds the picker with the date currently shown, parsed with the same
                    // yyyy-MM-dd pattern used to display it, or with today when the label is
                    // empty.
                    date = DateTimeUtils.formatDateTime(time, "yyyy-MM-dd");
                } else {
                    date = new Date();
                }
                startTimeView.setText("");
                DateYyyyMmDdHhMmSsPickerDialog pickerDialog = new DateYyyyMmDdHhMmSsPickerDialog(context, date);
                pickerDialog.setOnDateTimeSetListener(new DateYyyyMmDdHhMmSsPickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        // Keeps the full millisecond value, although the label shows only the day.
                        // For example, a pick at 14:30 keeps that time in startTime.
                        startTime = date;
                        String time = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
                        startTimeView.setText(time);
                    }
                });
                pickerDialog.show();
            }
        });

        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same clear-then-pick flow as the start date, applied to endTime.
                endTime = null;
                String time = endTimeView.getText().toString();
                Date date;
                if (StringUtils.isNotEmpty(time)) {
                    date = DateTimeUtils.formatDateTime(time, "yyyy-MM-dd");
                } else {
                    date = new Date();
                }

                endTimeView.setText("");
                DateYyyyMmDdHhMmSsPickerDialog pickerDialog = new DateYyyyMmDdHhMmSsPickerDialog(context, date);
                pickerDialog.setOnDateTimeSetListener(new DateYyyyMmDdHhMmSsPickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date) {
                        endTime = date;
                        String time = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd");
                        endTimeView.setText(time);
                    }
                });
                pickerDialog.show();
            }
        });

        searchView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaybillMgrtFragment.this.searchLicensePlate = WaybillMgrtFragment.this.licensePlateInput.getText().toString();
                if (!TextUtils.isEmpty(searchLicensePlate)) {
                    // Non-empty input is normalized by getLicensePlateNo. Empty input is stored as
                    // an empty string, not null.
                    WaybillMgrtFragment.this.searchLicensePlate = StringUtils.getLicensePlateNo(searchLicensePlate);
                }
                // A failed date check stops here, before the panel closes or any reload. The plate
                // above is already stored by this point.
                if (!ValueHelper.checkTimeRelationship(context, startTime, endTime)) {
                    return;
                }
                // Runs the toolbar's right action while the panel is open, then reloads the list
                // with the new filter.
                toolBar.performRightClick();
                refreshData();
            }
        });
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<WaybillSimple>(getActivity(), mDatas, R.layout.waybill_list_item) {
            @Override
            public void convert(final ViewHolder holder, final WaybillSimple item) {
                // Rows are recycled, so every bound view is set on each call. The plate label is
                // forced visible and the function container hidden for every item.
                holder.setText(R.id.tv_waybill_no, "运单号:" + item.getWaybillNo());
                String createTime = DateTimeUtils.formatDateTime(item.getCreateTime(), "MM-dd HH:mm");
                holder.setText(R.id.tv_waybill_time, createTime);

                TextView licensePlateNoView = (TextView) holder.getView(R.id.tv_licensePlateNo);
                licensePlateNoView.setVisibility(View.VISIBLE);
                licensePlateNoView.setText(item.getLicensePlateNo());

                CargoCityLayout cargoCityLayout = (CargoCityLayout) holder.getView(R.id.view_cargo_city_layout);
                cargoCityLayout.setStartCity(item.getDepartureCity());
                cargoCityLayout.setEndCity(item.getArrivalCity());
                cargoCityLayout.setStartDetailedAddr(item.getDeparturePoint());
                cargoCityLayout.setEndDetailedAddr(item.getArrivalPoint());
                holder.setText(R.id.tv_cargo_weight, item.getCargoType());

                holder.getView(R.id.rl_function_container).setVisibility(View.GONE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle tempBundle = new Bundle();
                        tempBundle.putLong("waybillId", item.getWaybillId());
                        tempBundle.putInt("type", item.getType());
                        // Sends the id and type in the bundle, plus the item, the fixed argument 5
                        // and the row position, to WaybillJumpLogic.
                        WaybillJumpLogic.jumpToWaybillD(WaybillMgrtFragment.this.getActivity(), 5, item, tempBundle, holder.getPosition());
                    }
                });
            }
        };
    }

    @Override
    public HttpServicesHolder<?, WaybillListResp> getHttpServicesHolder(final long start) {
        return new HttpServicesHolder<IWaybillService, WaybillListResp>() {
            @Override
            public Observable<WaybillListResp> getHttpObservable(IWaybillService waybillService) {
                // start is narrowed to int for the service call. Null filter fields are passed
                // through unchanged.
                return waybillService.listPageWaybillTms(app.getUserId_2(), searchLicensePlate, startTime, endTime, (int) start);
            }
        };
    }

    @Override
    public void onCreateContentTitle(ViewGroup viewGroup) {
        toolBar = new ToolBar(getActivity());
        toolBar.setTitle("运单管理");
        // The right icon starts as the search image and switches to the close image while the
        // panel is open.
        toolBar.setRightMode(1);
        toolBar.setRightImageRes(R.drawable.title_search);
        toolBar.setToolBarMode(1);
        if (backImgHidden) {
            toolBar.hidenLeftImage();
        }
        toolBar.setRightFunClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtil.isViewVisible(searchView)) {
                    toolBar.setRightImageRes(R.drawable.cha);
                    ViewUtil.setVisibility(searchView, View.VISIBLE);
                    // Opening the panel restores the last searched plate, not whatever was typed
                    // before it closed.
                    licensePlateInput.setText(searchLicensePlate);
                    licensePlateInput.showKeyboardView(getActivity());
                } else {
                    licensePlateInput.hideKeyboardView(getActivity());
                    toolBar.setRightImageRes(R.drawable.title_search);
                    ViewUtil.setVisibility(searchView, View.GONE);
                }
            }
        });
        viewGroup.addView(toolBar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(stateChangeReceiver);
    }

    @Override
    public void renderListDatas(List<WaybillSimple> mInviteDatas, WaybillListResp resp) {
        // Appends resp.getList() to the list the superclass renders, which is the first argument.
        addListToRenderList(resp.getList(), mInviteDatas);
    }

    /**
     * Any broadcast with the status-changed action reloads the list; the intent's contents are not
     * read.
     */
    class WaybillStateChange extends BroadcastReceiver {
        public WaybillStateChange() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("收到广播");
            refreshData();
        }
    }
}
