/*
 * Looks up the order title and time views of a WithDrawAdapter.ViewHolder by id and stores them in
 * its fields. unbind clears both fields and the holder reference.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class WithDrawAdapter$ViewHolder_ViewBinding<T extends WithDrawAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the row lacks the id, instead of leaving a null
    // field.
    target.recordOrder = Utils.findRequiredViewAsType(source, R.id.tv_record_order, "field 'recordOrder'", TextView.class);
    target.recordOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_record_order_time, "field 'recordOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordOrder = null;
    target.recordOrderTime = null;

    this.target = null;
  }
}
