/*
 * Binds and releases two views: the constructor finds xrv_earningmoney and ib_no_data in the
 * source view and stores them on the fragment, and unbind clears both fields and then the target.
 */
package com.lornedex.dajiabang.app.duomihelp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;

/**
 * Binds the task list and the no-data image of DuomiHelpMyDrawFragment.
 */
public class DuomiHelpMyDrawFragment_ViewBinding<T extends DuomiHelpMyDrawFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DuomiHelpMyDrawFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view has another type.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrv_earningmoney, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.ib_no_data, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;
    target.mImageView = null;

    // The binding no longer holds the fragment once this is cleared.
    this.target = null;
  }
}
