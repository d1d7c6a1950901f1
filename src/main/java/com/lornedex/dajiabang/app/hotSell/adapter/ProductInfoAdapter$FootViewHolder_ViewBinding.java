/*
 * Links a FootViewHolder to the three footer views inside its item view: the progress bar, the
 * loading text and the end row. The constructor fills the holder's fields by resource id. unbind
 * clears those fields and the stored target so the views can be released.
 */
package com.lornedex.dajiabang.app.hotSell.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ProductInfoAdapter$FootViewHolder_ViewBinding<T extends ProductInfoAdapter.FootViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductInfoAdapter$FootViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pbLoading = null;
    target.tvLoading = null;
    target.llEnd = null;

    this.target = null;
  }
}
