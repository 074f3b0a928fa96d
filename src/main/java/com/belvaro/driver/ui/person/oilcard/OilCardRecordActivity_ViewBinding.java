/*
 * Connects OilCardRecordActivity to the four filter controls in its search panel: selectType,
 * startTime, applyTime and btn_search. The constructor finds each view by id, casts it into the
 * activity's field and attaches a debouncing click listener that calls onViewClicked. It also
 * keeps its own reference to each view. unbind uses those references to remove the listeners after
 * the activity's fields have been cleared.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.common.views.keyvalueview.KeyValueView;
import com.belvaro.driver.R;

public class OilCardRecordActivity_ViewBinding implements Unbinder {
  private OilCardRecordActivity target;

  private View selectTypeView;

  private View startTimeView;

  private View applyTimeView;

  private View btnSearchView;

  @UiThread
  public OilCardRecordActivity_ViewBinding(OilCardRecordActivity target) {
    // Searches the window's decor view, so the search panel must already be attached when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCardRecordActivity_ViewBinding(final OilCardRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The message names the field and method that
    // needed the view, so the failure points at the binding.
    view = Utils.findRequiredView(source, R.id.selectType, "field 'selectType' and method 'onViewClicked'");
    target.selectType = Utils.castView(view, R.id.selectType, "field 'selectType'", KeyValueView.class);
    selectTypeView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one is
    // processed, so a double tap does not open two pickers or run two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", KeyValueView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.applyTime, "field 'applyTime' and method 'onViewClicked'");
    target.applyTime = Utils.castView(view, R.id.applyTime, "field 'applyTime'", KeyValueView.class);
    applyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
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
    OilCardRecordActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectType = null;
    target.startTime = null;
    target.applyTime = null;
    target.btnSearch = null;

    // Removes the listeners through the saved references, because the activity's own fields were
    // already nulled above.
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    applyTimeView.setOnClickListener(null);
    applyTimeView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
