/*
 * Connects an AboutUSActivity to its views: the constructor finds each required view in source,
 * stores the title bar and version label in the target's fields, and routes clicks on both icon
 * views to itemButtonClick through DebouncingOnClickListener. The two clickable views are kept in
 * fields so unbind can detach their listeners; unbind then clears every reference and may run only
 * once.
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

public class AboutUSActivity_ViewBinding<T extends AboutUSActivity> implements Unbinder {
  protected T target;

  private View view2131820993;

  private View view2131820994;

  @UiThread
  public AboutUSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both clickable views; each is saved to its own field before the
    // local is reassigned.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mVersionLabel = Utils.findRequiredViewAsType(source, R.id.tv_app_version_des, "field 'mVersionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_save_wechat_qrcode, "method 'itemButtonClick'");
    view2131820993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_wechat_number, "method 'itemButtonClick'");
    view2131820994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemButtonClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mVersionLabel = null;

    // Removing the listeners drops the anonymous objects that hold target, so the views no longer
    // reach the activity.
    view2131820993.setOnClickListener(null);
    view2131820993 = null;
    view2131820994.setOnClickListener(null);
    view2131820994 = null;

    this.target = null;
  }
}
