/*
 * Binds the root layout, icon, title and separator of a MineSettingAdapter.ViewHolder by id into
 * the holder's fields. unbind clears all four and may run only once.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class MineSettingAdapter$ViewHolder_ViewBinding<T extends MineSettingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineSettingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup requires ll_rootView to be a RelativeLayout; any other class makes it throw.
    target.vhRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'vhRootView'", RelativeLayout.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'itemIcon'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'itemTitle'", TextView.class);
    // The separator has no type check, so any View with that id is accepted.
    target.separateLine = Utils.findRequiredView(source, R.id.vi_separate_line, "field 'separateLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vhRootView = null;
    target.itemIcon = null;
    target.itemTitle = null;
    target.separateLine = null;

    this.target = null;
  }
}
