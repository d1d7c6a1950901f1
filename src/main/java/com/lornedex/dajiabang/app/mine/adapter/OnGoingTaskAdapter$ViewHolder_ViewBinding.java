/*
 * Looks up the six views of an ongoing-task row inside a given view and stores them into the
 * matching OnGoingTaskAdapter.ViewHolder fields, then sets them back to null in unbind. The
 * constructor must run first, on the UI thread. After that, unbind may be called once: it nulls
 * target, so a second call throws.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class OnGoingTaskAdapter$ViewHolder_ViewBinding<T extends OnGoingTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OnGoingTaskAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the found view
    // is not of the given class, and the quoted text names the field in that message.
    target.mll_rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'mll_rootView'", LinearLayout.class);
    target.mTaskId = Utils.findRequiredViewAsType(source, R.id.tv_taskId, "field 'mTaskId'", TextView.class);
    target.mTask_description = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'mTask_description'", TextView.class);
    target.mtReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mtReward'", TextView.class);
    target.mBtnGiveUp = Utils.findRequiredViewAsType(source, R.id.btn_giveup, "field 'mBtnGiveUp'", Button.class);
    target.mBtnAccomplish = Utils.findRequiredViewAsType(source, R.id.btn_accomplish, "field 'mBtnAccomplish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mll_rootView = null;
    target.mTaskId = null;
    target.mTask_description = null;
    target.mtReward = null;
    target.mBtnGiveUp = null;
    target.mBtnAccomplish = null;

    this.target = null;
  }
}
