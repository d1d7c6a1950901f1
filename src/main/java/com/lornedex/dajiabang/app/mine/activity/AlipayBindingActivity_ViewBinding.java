/*
 * Connects an AlipayBindingActivity to its layout for ButterKnife. The constructor looks up each
 * required view in source by id, casts it and stores it in the target's fields. It also hooks the
 * validate-code and commit buttons to the target's buttonClickEvent. unbind undoes all of this: it
 * clears the fields, detaches both click listeners and drops the target, so it can run only once
 * per binding.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class AlipayBindingActivity_ViewBinding<T extends AlipayBindingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the validate-code button so that unbind can still remove its click listener after the
   * target's fields have been nulled.
   */
  private View view2131820841;

  /**
   * Holds the commit button for the same reason.
   */
  private View view2131820843;

  @UiThread
  public AlipayBindingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mTrueNameEditView = Utils.findRequiredViewAsType(source, R.id.bt_true_name, "field 'mTrueNameEditView'", EditText.class);
    target.mTAlipayAccountEditView = Utils.findRequiredViewAsType(source, R.id.ev_aplipay_account, "field 'mTAlipayAccountEditView'", EditText.class);
    target.mPhoneEditView = Utils.findRequiredViewAsType(source, R.id.et_withdraw_phone, "field 'mPhoneEditView'", EditText.class);
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // button fails at binding time rather than on first click.
    view = Utils.findRequiredView(source, R.id.bt_get_validatecode, "field 'mGetValiodateBtn' and method 'buttonClickEvent'");
    target.mGetValiodateBtn = Utils.castView(view, R.id.bt_get_validatecode, "field 'mGetValiodateBtn'", Button.class);
    view2131820841 = view;
    // Both buttons route to the same buttonClickEvent and pass the clicked view, so any split by
    // button has to be made there on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClickEvent(clicked);
      }
    });
    target.mGetValiodateView = Utils.findRequiredViewAsType(source, R.id.ev_get_validatecode, "field 'mGetValiodateView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bingding_commit, "field 'mBingdinBtn' and method 'buttonClickEvent'");
    target.mBingdinBtn = Utils.castView(view, R.id.bt_bingding_commit, "field 'mBingdinBtn'", Button.class);
    view2131820843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonClickEvent(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once an earlier unbind has nulled target, a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTrueNameEditView = null;
    target.mTAlipayAccountEditView = null;
    target.mPhoneEditView = null;
    target.mGetValiodateBtn = null;
    target.mGetValiodateView = null;
    target.mBingdinBtn = null;

    // Removing the listeners means the buttons no longer refer to the target once it is unbound.
    view2131820841.setOnClickListener(null);
    view2131820841 = null;
    view2131820843.setOnClickListener(null);
    view2131820843 = null;

    this.target = null;
  }
}
