/*
 * Connects LoginRegistActivity's annotated fields and click method to the views under a given
 * source view. The constructor looks up each required view by id, casts it to the declared type
 * and assigns it to the target. For four clickable views it installs a DebouncingOnClickListener
 * that forwards to itemViewClick. Those four views are also kept here, so unbind can detach their
 * listeners, clear the target's fields and drop the target; a second unbind throws.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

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
   * Holds the clickable views for unbind; iv_login_wechat has no target field and is referenced
   * only here.
   */
  private View view2131820913;

  private View view2131820916;

  private View view2131820919;

  private View view2131820920;

  @UiThread
  public LoginRegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup; the quoted description names the field in the error raised when the view
    // is absent.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mLoginAccount'", EditText.class);
    target.mLoginValidateCode = Utils.findRequiredViewAsType(source, R.id.et_login_validate, "field 'mLoginValidateCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_getCode, "field 'mLoginGetCodeBtn' and method 'itemViewClick'");
    target.mLoginGetCodeBtn = Utils.castView(view, R.id.btn_login_getCode, "field 'mLoginGetCodeBtn'", Button.class);
    view2131820913 = view;
    // The debouncing listener collapses rapid repeated taps, so one tap does not run itemViewClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'itemViewClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    view2131820916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_user_agreement, "field 'mAgreementBtn' and method 'itemViewClick'");
    target.mAgreementBtn = Utils.castView(view, R.id.btn_login_user_agreement, "field 'mAgreementBtn'", Button.class);
    view2131820919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    // Binds only the click method, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "method 'itemViewClick'");
    view2131820920 = view;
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
    // A null target means unbind already ran, so a repeated call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mLoginAccount = null;
    target.mLoginValidateCode = null;
    target.mLoginGetCodeBtn = null;
    target.mLoginBtn = null;
    target.mAgreementBtn = null;

    // Removing the listeners drops their references to the target, so the views no longer hold the
    // activity.
    view2131820913.setOnClickListener(null);
    view2131820913 = null;
    view2131820916.setOnClickListener(null);
    view2131820916 = null;
    view2131820919.setOnClickListener(null);
    view2131820919 = null;
    view2131820920.setOnClickListener(null);
    view2131820920 = null;

    // Clearing target is what makes the check above reject a second unbind.
    this.target = null;
  }
}
