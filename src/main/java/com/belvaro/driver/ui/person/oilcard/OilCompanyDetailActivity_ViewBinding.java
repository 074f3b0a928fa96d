/*
 * Connects the company detail screen's header and list fields to views in its layout, and later
 * clears them. The one-argument constructor roots the lookup at the window's decor view. The
 * two-argument form searches under any given view. Lookups fail at bind time when a required view
 * is absent or has the wrong type.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnotia.support.ui.widget.cptr.PtrClassicFrameLayout;
import com.belvaro.driver.R;

public class OilCompanyDetailActivity_ViewBinding implements Unbinder {
  private OilCompanyDetailActivity target;

  @UiThread
  public OilCompanyDetailActivity_ViewBinding(OilCompanyDetailActivity target) {
    // The decor view holds the content only after the layout is set, so this constructor must run
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilCompanyDetailActivity_ViewBinding(OilCompanyDetailActivity target, View source) {
    this.target = target;

    target.oilCardMoney = Utils.findRequiredViewAsType(source, R.id.oilCardMoney, "field 'oilCardMoney'", TextView.class);
    target.shouxinMoney = Utils.findRequiredViewAsType(source, R.id.shouxinMoney, "field 'shouxinMoney'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.siteName = Utils.findRequiredViewAsType(source, R.id.siteName, "field 'siteName'", TextView.class);
    // The credit info trigger is kept as a plain View, since only its click listener is used.
    target.creditWen = Utils.findRequiredView(source, R.id.creditWen, "field 'creditWen'");
    target.creditWenTag = Utils.findRequiredViewAsType(source, R.id.creditWenTag, "field 'creditWenTag'", TextView.class);
    target.refreshLoadView = Utils.findRequiredViewAsType(source, R.id.refreshLoadView, "field 'refreshLoadView'", PtrClassicFrameLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilCompanyDetailActivity target = this.target;
    // Prevents a double unbind; the second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oilCardMoney = null;
    target.shouxinMoney = null;
    target.list = null;
    target.siteName = null;
    target.creditWen = null;
    target.creditWenTag = null;
    target.refreshLoadView = null;
    target.noDataView = null;
  }
}
