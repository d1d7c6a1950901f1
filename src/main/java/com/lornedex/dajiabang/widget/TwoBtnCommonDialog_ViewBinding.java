/*
 * Fills the dialog's title, content, confirm and cancel fields with views found by id in the
 * inflated layout, and clears them in unbind. The binding must be created on the UI thread and
 * unbound only once; a second unbind throws IllegalStateException.
 */
package com.lornedex.dajiabang.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class TwoBtnCommonDialog_ViewBinding<T extends TwoBtnCommonDialog> implements Unbinder {
  protected T target;

  @UiThread
  public TwoBtnCommonDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message raised when the view is missing or
    // has the wrong type.
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'mDialogContent'", TextView.class);
    target.mDialogSureButton = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mDialogSureButton'", TextView.class);
    target.mDialogCancleButton = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'mDialogCancleButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mDialogContent = null;
    target.mDialogSureButton = null;
    target.mDialogCancleButton = null;

    // After this the binding holds no target, and the null check rejects any repeat call.
    this.target = null;
  }
}
