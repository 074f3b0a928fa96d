/*
 * Connects OilCardUpGradeDialog to its layout. It looks up seven views by id and assigns them to
 * the dialog's fields. The two check boxes, the submit button and the cancel view also get
 * debouncing click listeners that call onViewClicked, and the binder keeps its own references to
 * those four views. unbind clears all seven fields and then removes the four listeners, and it
 * refuses to run twice.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.driver.R;

public class OilCardUpGradeDialog_ViewBinding implements Unbinder {
  private OilCardUpGradeDialog target;

  private View ivtoOilCardView;

  private View ivtoGasCardView;

  private View btnSubmitView;

  private View cancelView;

  @UiThread
  public OilCardUpGradeDialog_ViewBinding(OilCardUpGradeDialog target) {
    // Looks the views up in the dialog window's decor view, so the content layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardUpGradeDialog_ViewBinding(final OilCardUpGradeDialog target, View source) {
    this.target = target;

    View view;
    // This is a display-only view, so it is looked up and typed in one step and keeps no listener
    // reference.
    target.oldOilBlance = Utils.findRequiredViewAsType(source, R.id.oldOilBlance, "field 'oldOilBlance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivtoOilCard, "field 'ivtoOilCard' and method 'onViewClicked'");
    target.ivtoOilCard = Utils.castView(view, R.id.ivtoOilCard, "field 'ivtoOilCard'", CheckBox.class);
    ivtoOilCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toOilCard = Utils.findRequiredViewAsType(source, R.id.toOilCard, "field 'toOilCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivtoGasCard, "field 'ivtoGasCard' and method 'onViewClicked'");
    target.ivtoGasCard = Utils.castView(view, R.id.ivtoGasCard, "field 'ivtoGasCard'", CheckBox.class);
    ivtoGasCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toGasCard = Utils.findRequiredViewAsType(source, R.id.toGasCard, "field 'toGasCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    // cancel is declared as a plain View, so it is assigned without a cast.
    target.cancel = view;
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCardUpGradeDialog target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldOilBlance = null;
    target.ivtoOilCard = null;
    target.toOilCard = null;
    target.ivtoGasCard = null;
    target.toGasCard = null;
    target.btnSubmit = null;
    target.cancel = null;

    // The three display-only TextViews had no listeners, so only the four clickable views need
    // theirs removed.
    ivtoOilCardView.setOnClickListener(null);
    ivtoOilCardView = null;
    ivtoGasCardView.setOnClickListener(null);
    ivtoGasCardView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
