/*
 * Connects PerfectTruckInfoActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id under the source view and assigns it to the activity's
 * fields. It routes clicks on the oil box, gas box and save button to onViewClicked through
 * debouncing listeners. unbind nulls the fields, detaches the listeners and may run only once per
 * binding.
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

public class PerfectTruckInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind and serves as the marker that the bindings are already cleared.
   */
  private PerfectTruckInfoActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View checkOilView;

  private View checkGasView;

  private View saveView;

  @UiThread
  public PerfectTruckInfoActivity_ViewBinding(PerfectTruckInfoActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectTruckInfoActivity_ViewBinding(final PerfectTruckInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.checkOil, "field 'checkOil' and method 'onViewClicked'");
    target.checkOil = Utils.castView(view, R.id.checkOil, "field 'checkOil'", CheckBox.class);
    checkOilView = view;
    // The debouncing listener drops a second click that arrives in quick succession, which
    // prevents duplicate handler calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkGas, "field 'checkGas' and method 'onViewClicked'");
    target.checkGas = Utils.castView(view, R.id.checkGas, "field 'checkGas'", CheckBox.class);
    checkGasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // plateNum has no click handler, so it is found and cast in one step and no view reference is
    // kept for unbind.
    target.plateNum = Utils.findRequiredViewAsType(source, R.id.plateNum, "field 'plateNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectTruckInfoActivity target = this.target;
    // A second call throws, because target is already null from the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkOil = null;
    target.checkGas = null;
    target.save = null;
    target.plateNum = null;

    // The listeners are removed so the views no longer hold callbacks into the activity.
    checkOilView.setOnClickListener(null);
    checkOilView = null;
    checkGasView.setOnClickListener(null);
    checkGasView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
