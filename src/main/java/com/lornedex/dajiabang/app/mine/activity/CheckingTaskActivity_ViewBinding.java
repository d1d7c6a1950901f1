/*
 * Fills CheckingTaskActivity's title bar, XRecyclerView and empty-state image fields from source
 * by id, failing at once if any view is missing. unbind nulls those fields and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class CheckingTaskActivity_ViewBinding<T extends CheckingTaskActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckingTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_checking_task, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ib_no_data, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding has already been unbound and cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mXRecyclerView = null;
    target.mImageView = null;

    this.target = null;
  }
}
