/*
 * Binds the search screen's views into fields of its target and wires one clickable view, then
 * releases them again. The constructor looks up the swipe-refresh layout and the recycler view by
 * id and stores them on the target. It routes clicks on the back view to the target's
 * OnItemViewClick through a debouncing listener. unbind clears those fields and the listener and
 * works only once: a second call finds the target already null and throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.hotSell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class SuperSearchActivity_ViewBinding<T extends SuperSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View view2131821091;

  @UiThread
  public SuperSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSuperSearchContainer = Utils.findRequiredViewAsType(source, R.id.xrv_super_search, "field 'mSuperSearchContainer'", RecyclerView.class);
    view2131821091 = Utils.findRequiredView(source, R.id.duomo_turn_back, "method 'OnItemViewClick'");
    view2131821091.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnItemViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mSuperSearchContainer = null;

    view2131821091.setOnClickListener(null);
    view2131821091 = null;

    this.target = null;
  }
}
