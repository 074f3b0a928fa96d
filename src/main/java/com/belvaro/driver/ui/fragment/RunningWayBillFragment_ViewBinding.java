/*
 * Links RunningWayBillFragment's fields and click handler to the views under a layout root. The
 * constructor looks up each id and stores the view in the matching fragment field. For the eight
 * clickable ids it installs a DebouncingOnClickListener that forwards to onBindClick, and it keeps
 * those eight views in its own fields. unbind reverses this once: it nulls every fragment field,
 * detaches each listener and drops the stored views, which is why the fragment null-checks
 * runningWayBillLay and swipeRefreshLayout before using them.
 */
package com.belvaro.driver.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;

public class RunningWayBillFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, and that null is what makes a second
   * unbind throw.
   */
  public RunningWayBillFragment target;

  /**
   * This field and the seven below hold the clickable views only so unbind can detach their
   * listeners.
   */
  public View scanToBillView;

  public View btnDoView;

  public View makeCallView;

  public View naviView;

  public View btnLookView;

  public View qrImageView;

  public View copyWaybillNoView;

  public View waybillInfoLayView;

  @UiThread
  public RunningWayBillFragment_ViewBinding(final RunningWayBillFragment target, View source) {
    this.target = target;

    // view is reused in turn for each clickable id, so each one is copied into its own field
    // before the next lookup.
    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // missing from the layout, and castView throws when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.scanToBill, "field 'scanToBill' and method 'onBindClick'");
    target.scanToBill = Utils.castView(view, R.id.scanToBill, "field 'scanToBill'", Button.class);
    scanToBillView = view;
    // ButterKnife's DebouncingOnClickListener instances share one enabled flag that is reset by a
    // post to the main thread, so a second tap on any bound view before that post runs never
    // reaches onBindClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_do, "field 'btnDo' and method 'onBindClick'");
    target.btnDo = Utils.castView(view, R.id.btn_do, "field 'btnDo'", Button.class);
    btnDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call and need no stored copy for
    // unbind.
    target.ivWaybillStatus = Utils.findRequiredViewAsType(source, R.id.iv_waybill_status, "field 'ivWaybillStatus'", ImageView.class);
    target.tvWaybillStatusInfo = Utils.findRequiredViewAsType(source, R.id.tvWaybillStatusInfo, "field 'tvWaybillStatusInfo'", TextView.class);
    target.ivWaybillStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivWaybillStatusIcon, "field 'ivWaybillStatusIcon'", ImageView.class);
    // contentLay is declared as a plain View, so no cast is needed.
    target.contentLay = Utils.findRequiredView(source, R.id.contentLay, "field 'contentLay'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_make_call, "field 'tvMakeCall' and method 'onBindClick'");
    target.tvMakeCall = Utils.castView(view, R.id.tv_make_call, "field 'tvMakeCall'", TextView.class);
    makeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.startCity = Utils.findRequiredViewAsType(source, R.id.startCity, "field 'startCity'", TextView.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.startAddress, "field 'startAddress'", TextView.class);
    target.getMoneyIv = Utils.findRequiredViewAsType(source, R.id.getMoneyIv, "field 'getMoneyIv'", ImageView.class);
    target.infoTop = Utils.findRequiredViewAsType(source, R.id.infoTop, "field 'infoTop'", LinearLayout.class);
    target.endCity = Utils.findRequiredViewAsType(source, R.id.endCity, "field 'endCity'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.endAddress, "field 'endAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goNavi, "field 'tvNaviTo' and method 'onBindClick'");
    target.tvNaviTo = Utils.castView(view, R.id.goNavi, "field 'tvNaviTo'", TextView.class);
    naviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.kvProjectName = Utils.findRequiredViewAsType(source, R.id.kv_project_name, "field 'kvProjectName'", KeyValueView.class);
    target.kvPlanName = Utils.findRequiredViewAsType(source, R.id.kv_plan_name, "field 'kvPlanName'", KeyValueView.class);
    view = Utils.findRequiredView(source, R.id.btn_look, "field 'btnLook' and method 'onBindClick'");
    target.btnLook = Utils.castView(view, R.id.btn_look, "field 'btnLook'", Button.class);
    btnLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.ivDiwen = Utils.findRequiredViewAsType(source, R.id.ivDiwen, "field 'ivDiwen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qr_image, "field 'qrImage' and method 'onBindClick'");
    target.qrImage = Utils.castView(view, R.id.qr_image, "field 'qrImage'", ImageView.class);
    qrImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.imageLin = Utils.findRequiredViewAsType(source, R.id.image_lin, "field 'imageLin'", CardView.class);
    target.scanToBillLay = Utils.findRequiredView(source, R.id.scanToBillLay, "field 'scanToBillLay'");
    target.runningWayBillLay = Utils.findRequiredView(source, R.id.runningWayBillLay, "field 'runningWayBillLay'");
    target.llWaitCarCount = Utils.findRequiredView(source, R.id.ll_wait_car_count, "field 'llWaitCarCount'");
    target.tvWaitCarCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_car_count, "field 'tvWaitCarCount'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.waybillNo = Utils.findRequiredViewAsType(source, R.id.waybillNo, "field 'waybillNo'", TextView.class);
    // copyWaybillNo and waybillInfoLay have no fragment field; they are bound only for clicks, so
    // the view is kept here alone.
    view = Utils.findRequiredView(source, R.id.copyWaybillNo, "method 'onBindClick'");
    copyWaybillNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // A tap here reaches onBindClick like the others, but its id matches none of the switch cases
    // there.
    view = Utils.findRequiredView(source, R.id.waybillInfoLay, "method 'onBindClick'");
    waybillInfoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningWayBillFragment target = this.target;
    // The guard makes a second unbind fail fast instead of running into the nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so this instance holds no reference to the fragment
    // from here on.
    this.target = null;

    // Every bound field is reset, so fragment code that runs after unbind sees null and must check
    // for it before using a view.
    target.scanToBill = null;
    target.btnDo = null;
    target.ivWaybillStatus = null;
    target.tvWaybillStatusInfo = null;
    target.ivWaybillStatusIcon = null;
    target.contentLay = null;
    target.tvUserName = null;
    target.tvMakeCall = null;
    target.startCity = null;
    target.startAddress = null;
    target.getMoneyIv = null;
    target.infoTop = null;
    target.endCity = null;
    target.endAddress = null;
    target.tvNaviTo = null;
    target.kvProjectName = null;
    target.kvPlanName = null;
    target.btnLook = null;
    target.ivDiwen = null;
    target.qrImage = null;
    target.imageLin = null;
    target.scanToBillLay = null;
    target.runningWayBillLay = null;
    target.llWaitCarCount = null;
    target.tvWaitCarCount = null;
    target.userIcon = null;
    target.swipeRefreshLayout = null;
    target.waybillNo = null;

    // Each anonymous listener captured the fragment, so removing them keeps the views from holding
    // on to it.
    scanToBillView.setOnClickListener(null);
    scanToBillView = null;
    btnDoView.setOnClickListener(null);
    btnDoView = null;
    makeCallView.setOnClickListener(null);
    makeCallView = null;
    naviView.setOnClickListener(null);
    naviView = null;
    btnLookView.setOnClickListener(null);
    btnLookView = null;
    qrImageView.setOnClickListener(null);
    qrImageView = null;
    copyWaybillNoView.setOnClickListener(null);
    copyWaybillNoView = null;
    waybillInfoLayView.setOnClickListener(null);
    waybillInfoLayView = null;
  }
}
