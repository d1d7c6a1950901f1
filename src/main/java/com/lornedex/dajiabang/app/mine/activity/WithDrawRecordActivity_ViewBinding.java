/*
 * Binds a WithDrawRecordActivity to its layout by finding the title bar and the record list by id
 * and storing them in the activity's fields; no click listeners are set. unbind nulls both fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class WithDrawRecordActivity_ViewBinding<T extends WithDrawRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WithDrawRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_contentView, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mXRecyclerView = null;

    this.target = null;
  }
}
