/*
 * Binds and releases the recommendation list: the constructor finds rlv_content in the source view
 * and stores it on the fragment, and unbind clears that field and then the target.
 */
package com.lornedex.dajiabang.app.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;

/**
 * Binds the recommendation list of MoldbabyRecommendFragment.
 */
public class MoldbabyRecommendFragment_ViewBinding<T extends MoldbabyRecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MoldbabyRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or the view is not an XRecyclerView.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;

    // The binding no longer holds the fragment once this is cleared.
    this.target = null;
  }
}
