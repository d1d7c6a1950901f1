/*
 * Looks up the fragment's XRecyclerView by id into mXRecyclerView; unbind clears that field and
 * the target, and can run only once.
 */
package com.lornedex.dajiabang.app.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;

/**
 * Binds the member list of DirectlyMemberFragment.
 */
public class DirectlyMemberFragment_ViewBinding<T extends DirectlyMemberFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DirectlyMemberFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if xrl_container is missing from the layout or is not an XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrl_container, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;

    this.target = null;
  }
}
