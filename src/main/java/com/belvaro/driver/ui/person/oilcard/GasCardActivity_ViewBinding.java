/*
 * Binds cardTitle on top of the base binding's views and clears it on unbind, which throws if
 * called a second time.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.belvaro.driver.R;

public class GasCardActivity_ViewBinding extends OilCardBaseActivity_ViewBinding {
  private GasCardActivity target;

  @UiThread
  public GasCardActivity_ViewBinding(GasCardActivity target) {
    // With no view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasCardActivity_ViewBinding(GasCardActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no cardTitle TextView.
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GasCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTitle = null;

    super.unbind();
  }
}
