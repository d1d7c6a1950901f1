/*
 * Fills DirectlyMemberActivity's title bar and XRecyclerView fields from source by id, throwing if
 * either view is absent. unbind nulls both fields and the target, and throws if called again.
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

public class DirectlyMemberActivity_ViewBinding<T extends DirectlyMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DirectlyMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrl_container, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mXRecyclerView = null;

    this.target = null;
  }
}
