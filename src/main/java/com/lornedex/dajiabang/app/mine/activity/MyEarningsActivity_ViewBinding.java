/*
 * Connects MyEarningsActivity to its layout. The constructor looks up each annotated view in
 * source and stores it in the activity's fields, then wires the back button to onItemBackView.
 * unbind undoes all of this.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;

public class MyEarningsActivity_ViewBinding<T extends MyEarningsActivity> implements Unbinder {
  protected T target;

  /**
   * Back-button view, kept so that unbind can remove its click listener.
   */
  private View view2131821007;

  @UiThread
  public MyEarningsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type, and the
    // message names the field.
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_contentView, "field 'mXRecyclerView'", XRecyclerView.class);
    target.earningsMoney = Utils.findRequiredViewAsType(source, R.id.tv_earnings_money, "field 'earningsMoney'", TextView.class);
    target.payCountToday = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_today, "field 'payCountToday'", TextView.class);
    target.additionalTeamMembersToday = Utils.findRequiredViewAsType(source, R.id.tv_additional_team_members_today, "field 'additionalTeamMembersToday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ig_turn_back, "method 'onItemBackView'");
    view2131821007 = view;
    // The debouncing listener drops clicks that come too quickly one after another, then calls
    // onItemBackView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemBackView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXRecyclerView = null;
    target.earningsMoney = null;
    target.payCountToday = null;
    target.additionalTeamMembersToday = null;

    view2131821007.setOnClickListener(null);
    view2131821007 = null;

    this.target = null;
  }
}
