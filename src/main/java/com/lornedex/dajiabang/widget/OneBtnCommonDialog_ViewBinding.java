/*
 * Finds each bound id in the dialog's inflated view and stores the views in the dialog's
 * package-visible fields. unbind clears those fields again. The binding keeps a reference to its
 * target until unbind, which may succeed only once.
 */
package com.lornedex.dajiabang.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class OneBtnCommonDialog_ViewBinding<T extends OneBtnCommonDialog> implements Unbinder {
  protected T target;

  @UiThread
  public OneBtnCommonDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, so the
    // layout must contain all three ids.
    target.mDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_content_dialog, "field 'mDialogContent'", TextView.class);
    target.mDialogButton = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'mDialogButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mDialogContent = null;
    target.mDialogButton = null;

    this.target = null;
  }
}
