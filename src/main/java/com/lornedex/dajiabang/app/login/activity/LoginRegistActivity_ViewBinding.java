/*
 * Connects LoginRegistActivity's fields to views in its inflated layout and routes clicks on four
 * views to itemViewClick. The constructor looks up each required view, casts it to the field's
 * type and attaches a DebouncingOnClickListener. unbind reverses this: it nulls the fields,
 * removes those listeners and clears target, so it can succeed only once per binding.
 */
package com.lornedex.dajiabang.app.login.activity;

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

public class LoginRegistActivity_ViewBinding<T extends LoginRegistActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold the views that were given click listeners, kept so that unbind can
   * detach them.
   */
  private View view2131820961;

  private View view2131820964;

  private View view2131820967;

  private View view2131820968;

  @UiThread
  public LoginRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mLoginAccount'", EditText.class);
    target.mLoginValidateCode = Utils.findRequiredViewAsType(source, R.id.et_login_validate, "field 'mLoginValidateCode'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast for the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_login_getCode, "field 'mLoginGetCodeBtn' and method 'itemViewClick'");
    target.mLoginGetCodeBtn = Utils.castView(view, R.id.btn_login_getCode, "field 'mLoginGetCodeBtn'", Button.class);
    view2131820961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'itemViewClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    view2131820964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_user_agreement, "field 'mAgreementBtn' and method 'itemViewClick'");
    target.mAgreementBtn = Utils.castView(view, R.id.btn_login_user_agreement, "field 'mAgreementBtn'", Button.class);
    view2131820967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    // iv_login_wechat has no field in the activity, so it is only stored here and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'itemViewClick'");
    view2131820968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLoginAccount = null;
    target.mLoginValidateCode = null;
    target.mLoginGetCodeBtn = null;
    target.mLoginBtn = null;
    target.mAgreementBtn = null;

    // Removing the listeners means the views can no longer call into the activity after unbinding.
    view2131820961.setOnClickListener(null);
    view2131820961 = null;
    view2131820964.setOnClickListener(null);
    view2131820964 = null;
    view2131820967.setOnClickListener(null);
    view2131820967 = null;
    view2131820968.setOnClickListener(null);
    view2131820968 = null;

    this.target = null;
  }
}
