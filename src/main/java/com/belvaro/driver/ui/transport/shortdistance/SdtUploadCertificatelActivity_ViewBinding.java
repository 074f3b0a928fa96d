/*
 * Butter Knife binding for SdtUploadCertificatelActivity. The constructor looks up each required
 * view under the given root, assigns it to the activity's fields, and attaches debounced click
 * listeners that call onImgFirstClicked and onViewClicked. unbind reverses this exactly once,
 * nulling the fields and removing both listeners. A second call throws.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.common.views.edit.ClearEditText;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;

public class SdtUploadCertificatelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect bindings that were already cleared.
   */
  public SdtUploadCertificatelActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  public View imgFirstView;

  public View btnCommitView;

  @UiThread
  public SdtUploadCertificatelActivity_ViewBinding(SdtUploadCertificatelActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SdtUploadCertificatelActivity_ViewBinding(final SdtUploadCertificatelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The error
    // text names the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.img_first, "field 'imgFirst' and method 'onImgFirstClicked'");
    target.imgFirst = Utils.castView(view, R.id.img_first, "field 'imgFirst'", ImageView.class);
    imgFirstView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens a single permission
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgFirstClicked();
      }
    });
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvLabelSendNeg = Utils.findRequiredViewAsType(source, R.id.tv_label_send_neg, "field 'tvLabelSendNeg'", TextView.class);
    target.etSendNeg = Utils.findRequiredViewAsType(source, R.id.et_send_neg, "field 'etSendNeg'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.imageLay = Utils.findRequiredView(source, R.id.imageLay, "field 'imageLay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SdtUploadCertificatelActivity target = this.target;
    // The target is cleared first, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.imgFirst = null;
    target.tvLabel = null;
    target.tvLabelSendNeg = null;
    target.etSendNeg = null;
    target.btnCommit = null;
    target.imageLay = null;

    // Detaching the listeners releases the lambdas that hold the activity.
    imgFirstView.setOnClickListener(null);
    imgFirstView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
