/*
 * Connects DynamicProductListActivity to its layout by looking up seven required views by id,
 * casting each to its declared type and storing it in the activity's fields; unbind later clears
 * those fields. No click listeners are set here.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class DynamicProductListActivity_ViewBinding<T extends DynamicProductListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing from the layout or the view has the
   * wrong type.
   */
  @UiThread
  public DynamicProductListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_product_list, "field 'mRecyclerView'", RecyclerView.class);
    target.synthesizeView = Utils.findRequiredViewAsType(source, R.id.sort_synthesize, "field 'synthesizeView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.sort_price, "field 'priceView'", TextView.class);
    target.salesView = Utils.findRequiredViewAsType(source, R.id.sort_sales, "field 'salesView'", TextView.class);
    target.commissionView = Utils.findRequiredViewAsType(source, R.id.sort_commission, "field 'commissionView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw rather than touch a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.synthesizeView = null;
    target.priceView = null;
    target.salesView = null;
    target.commissionView = null;

    this.target = null;
  }
}
