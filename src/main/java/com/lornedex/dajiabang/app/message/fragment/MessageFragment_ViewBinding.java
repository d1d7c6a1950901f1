/*
 * Looks up the fragment's title bar and XRecyclerView by id and stores them in its fields; unbind
 * clears both fields and the target, and can run only once.
 */
package com.lornedex.dajiabang.app.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

/**
 * Binds the title bar and message list of MessageFragment.
 */
public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, so a layout
    // without these ids fails at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'mXRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mXRecyclerView = null;

    this.target = null;
  }
}
