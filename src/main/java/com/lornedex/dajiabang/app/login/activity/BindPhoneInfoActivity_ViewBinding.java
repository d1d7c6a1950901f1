/*
 * Wires the phone-binding screen's views to BindPhoneInfoActivity. The constructor finds the title
 * bar, both text fields and the get-code button by id and stores them in the activity's fields. It
 * routes clicks on the get-code and bind buttons to itemViewClick through debouncing listeners.
 * unbind reverses this by clearing the fields and listeners, and it may be called only once.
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

public class BindPhoneInfoActivity_ViewBinding<T extends BindPhoneInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131820854;

  private View view2131820856;

  @UiThread
  public BindPhoneInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup fail here, with the field named
    // in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mBindPhoneNumber'", EditText.class);
    target.mBindPhoneValidateCode = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_validate, "field 'mBindPhoneValidateCode'", EditText.class);
    // The get-code button is both a bound field and a click source, so it is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_bind_phone_getCode, "field 'mBindPhoneGetCodeBtn' and method 'itemViewClick'");
    target.mBindPhoneGetCodeBtn = Utils.castView(view, R.id.btn_bind_phone_getCode, "field 'mBindPhoneGetCodeBtn'", Button.class);
    view2131820854 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // itemViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_company, "method 'itemViewClick'");
    view2131820856 = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBindPhoneNumber = null;
    target.mBindPhoneValidateCode = null;
    target.mBindPhoneGetCodeBtn = null;

    view2131820854.setOnClickListener(null);
    view2131820854 = null;
    view2131820856.setOnClickListener(null);
    view2131820856 = null;

    this.target = null;
  }
}
