/*
 * Connects the fields of one station row holder to the views inside that row, then clears them
 * again. The constructor finds each view by id under the given row view and assigns it straight
 * into the holder's package-private fields. Utils.findRequiredViewAsType fails at bind time if a
 * view is missing or has the wrong type. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvaro.driver.R;

public class OilCompanyDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private OilCompanyDetailActivity.ViewHolder target;

  @UiThread
  public OilCompanyDetailActivity$ViewHolder_ViewBinding(OilCompanyDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.stationImage = Utils.findRequiredViewAsType(source, R.id.stationImage, "field 'stationImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tvOilType, "field 'tvOilType'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    // The separator is bound as a plain View, so no type check is made for it.
    target.spLine = Utils.findRequiredView(source, R.id.spLine, "field 'spLine'");
    target.paylLay = Utils.findRequiredViewAsType(source, R.id.paylLay, "field 'paylLay'", LinearLayout.class);
    target.tvDistanceKm = Utils.findRequiredViewAsType(source, R.id.tvDistanceKm, "field 'tvDistanceKm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCompanyDetailActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stationImage = null;
    target.tvName = null;
    target.tvOilType = null;
    target.tvDistance = null;
    target.spLine = null;
    target.paylLay = null;
    target.tvDistanceKm = null;
  }
}
