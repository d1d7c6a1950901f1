/*
 * Connects SuperSearchFragment's annotated fields and its click handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * if one is missing or of the wrong type. Both clickable views route to OnItemViewClick through
 * debouncing listeners. unbind works once per binding: it clears the target and throws on a second
 * call.
 */
package com.lornedex.dajiabang.app.superSearch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class SuperSearchFragment_ViewBinding<T extends SuperSearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View returnCommissionView;
  private View btnSuperSearchView;

  @UiThread
  public SuperSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mSuperSearchContainer = Utils.findRequiredViewAsType(source, R.id.xrv_super_search, "field 'mSuperSearchContainer'", RecyclerView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_super_search, "field 'mRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.return_commission, "method 'OnItemViewClick'");
    returnCommissionView = view;
    // The debouncing listener drops further clicks arriving right after one is handled, so a quick
    // double tap runs OnItemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_super_search, "method 'OnItemViewClick'");
    btnSuperSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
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
    target.mRelativeLayout = null;

    // Removing the listeners drops their references to the target, so these views no longer call
    // into an unbound fragment.
    returnCommissionView.setOnClickListener(null);
    returnCommissionView = null;
    btnSuperSearchView.setOnClickListener(null);
    btnSuperSearchView = null;

    this.target = null;
  }
}
