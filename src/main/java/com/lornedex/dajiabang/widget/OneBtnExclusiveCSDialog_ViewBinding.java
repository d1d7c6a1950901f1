/*
 * Binds the four views the exclusive dialog expects, including the RoundAngleImageView at
 * ib_dialog_top, into its fields. unbind nulls them so the dialog no longer holds the view tree.
 * unbind can run only once; a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class OneBtnExclusiveCSDialog_ViewBinding<T extends OneBtnExclusiveCSDialog> implements Unbinder {
  protected T target;

  @UiThread
  public OneBtnExclusiveCSDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The top view is looked up as a RoundAngleImageView, so the layout must declare that type at
    // this id or binding fails.
    target.mDialogTop = Utils.findRequiredViewAsType(source, R.id.ib_dialog_top, "field 'mDialogTop'", RoundAngleImageView.class);
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'mDialogContent'", TextView.class);
    target.mDialogSureButton = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mDialogSureButton'", TextView.class);
    target.mDialogCancleButton = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'mDialogCancleButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the target drop its references to the inflated views.
    target.mDialogTop = null;
    target.mDialogContent = null;
    target.mDialogSureButton = null;
    target.mDialogCancleButton = null;

    this.target = null;
  }
}
