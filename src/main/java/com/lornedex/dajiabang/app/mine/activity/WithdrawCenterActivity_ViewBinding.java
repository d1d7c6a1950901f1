/*
 * Connects WithdrawCenterActivity's fields and click handler to the views of a given layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. It also gives both buttons a debouncing listener that forwards the click to
 * buttonClickEvent. unbind reverses this: it nulls the fields, removes both listeners and drops
 * the target, so a second call throws.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class WithdrawCenterActivity_ViewBinding<T extends WithdrawCenterActivity> implements Unbinder {
  /**
   * unbind clears this, and null afterwards marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this button's click listener.
   */
  private View view2131820835;

  private View view2131821112;

  @UiThread
  public WithdrawCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail with the quoted field name in the message, instead of
    // leaving the field null.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.bt_binding_aplipay, "field 'mBindingAlipayBtn' and method 'buttonClickEvent'");
    target.mBindingAlipayBtn = Utils.castView(view, R.id.bt_binding_aplipay, "field 'mBindingAlipayBtn'", Button.class);
    view2131820835 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not reach buttonClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_commit, "field 'mApplyCommitBtn' and method 'buttonClickEvent'");
    target.mApplyCommitBtn = Utils.castView(view, R.id.bt_apply_commit, "field 'mApplyCommitBtn'", Button.class);
    view2131821112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClickEvent(clicked);
      }
    });
    target.trueName = Utils.findRequiredViewAsType(source, R.id.bt_true_name, "field 'trueName'", TextView.class);
    target.withdrawAmountAvailable = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount_des, "field 'withdrawAmountAvailable'", TextView.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.ev_aplipay_account, "field 'alipayAccount'", TextView.class);
    target.withdrawAmountDes = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount_des, "field 'withdrawAmountDes'", TextView.class);
    target.withdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'withdrawAmount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBindingAlipayBtn = null;
    target.mApplyCommitBtn = null;
    target.trueName = null;
    target.withdrawAmountAvailable = null;
    target.alipayAccount = null;
    target.withdrawAmountDes = null;
    target.withdrawAmount = null;

    // The listeners are removed so the buttons no longer hold references back to the activity.
    view2131820835.setOnClickListener(null);
    view2131820835 = null;
    view2131821112.setOnClickListener(null);
    view2131821112 = null;

    this.target = null;
  }
}
