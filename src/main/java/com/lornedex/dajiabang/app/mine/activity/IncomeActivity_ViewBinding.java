/*
 * Connects IncomeActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view in source, assigns ten TitleBar and TextView fields on the target, and puts a
 * debounced listener on nine views that all forward to OnItemViewClick. Those nine views are kept
 * so that unbind can detach their listeners, null the target's view fields and drop the target,
 * which it may do once per instance.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

/**
 * Bounding the type by IncomeActivity lets the binding serve subclasses while still reaching the
 * activity's package-visible fields.
 */
public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These nine fields each hold one clickable view so that unbind can remove its listener; they
   * are assigned only in the constructor.
   */
  private View view2131821309;

  private View view2131821311;

  private View view2131821315;

  private View view2131821320;

  private View view2131821323;

  private View view2131821326;

  private View view2131821329;

  private View view2131821331;

  private View view2131821332;

  /**
   * Utils.findRequiredViewAsType and Utils.findRequiredView throw when an id is missing from
   * source or has the wrong view type. A layout that drops any of these ids therefore fails here
   * at bind time rather than later with a null field.
   */
  @UiThread
  public IncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mWithDrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mWithDrawMoney'", TextView.class);
    target.mEstimateIncome = Utils.findRequiredViewAsType(source, R.id.estimate_income, "field 'mEstimateIncome'", TextView.class);
    target.mEstimateIncomeStatus = Utils.findRequiredViewAsType(source, R.id.estimate_income_status, "field 'mEstimateIncomeStatus'", TextView.class);
    target.mEstimateIncomeLastMonth = Utils.findRequiredViewAsType(source, R.id.estimate_income_lastmonth, "field 'mEstimateIncomeLastMonth'", TextView.class);
    target.mEstimateIncomeStatusLastMonth = Utils.findRequiredViewAsType(source, R.id.estimate_income_status_lastMonth, "field 'mEstimateIncomeStatusLastMonth'", TextView.class);
    target.mPayCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_money, "field 'mPayCountMoney'", TextView.class);
    target.mPayCountMoneyYestoday = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_money_yestoday, "field 'mPayCountMoneyYestoday'", TextView.class);
    target.mEstimateCommissionMoney = Utils.findRequiredViewAsType(source, R.id.estimate_commission_money, "field 'mEstimateCommissionMoney'", TextView.class);
    target.mEstimateCommissionMoneyYestoday = Utils.findRequiredViewAsType(source, R.id.estimate_commission_money_yestoday, "field 'mEstimateCommissionMoneyYestoday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_available, "method 'OnItemViewClick'");
    view2131821309 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after handling
    // the current one, so a quick double tap can't open the withdraw center twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.estimate_income_tip, "method 'OnItemViewClick'");
    view2131821311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.estimate_income_tip_lastmonth, "method 'OnItemViewClick'");
    view2131821315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_count_tip, "method 'OnItemViewClick'");
    view2131821320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.estimate_commission_tip, "method 'OnItemViewClick'");
    view2131821323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_count_tip_yestoday, "method 'OnItemViewClick'");
    view2131821326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.estimate_commission_tip_yestoday, "method 'OnItemViewClick'");
    view2131821329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_details, "method 'OnItemViewClick'");
    view2131821331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnItemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_records, "method 'OnItemViewClick'");
    view2131821332 = view;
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
    // A repeated unbind fails fast here instead of calling setOnClickListener on views that were
    // already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, a call on any of the activity's bound view fields throws NullPointerException
    // instead of touching a detached view.
    target.mTitleBar = null;
    target.mWithDrawMoney = null;
    target.mEstimateIncome = null;
    target.mEstimateIncomeStatus = null;
    target.mEstimateIncomeLastMonth = null;
    target.mEstimateIncomeStatusLastMonth = null;
    target.mPayCountMoney = null;
    target.mPayCountMoneyYestoday = null;
    target.mEstimateCommissionMoney = null;
    target.mEstimateCommissionMoneyYestoday = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that point back at the activity.
    view2131821309.setOnClickListener(null);
    view2131821309 = null;
    view2131821311.setOnClickListener(null);
    view2131821311 = null;
    view2131821315.setOnClickListener(null);
    view2131821315 = null;
    view2131821320.setOnClickListener(null);
    view2131821320 = null;
    view2131821323.setOnClickListener(null);
    view2131821323 = null;
    view2131821326.setOnClickListener(null);
    view2131821326 = null;
    view2131821329.setOnClickListener(null);
    view2131821329 = null;
    view2131821331.setOnClickListener(null);
    view2131821331 = null;
    view2131821332.setOnClickListener(null);
    view2131821332 = null;
    // Cleared last; this marks the binding as spent for the guard above.
    this.target = null;
  }
}
