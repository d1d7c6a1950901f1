/*
 * Looks up the four views of a published-task row inside a given view and assigns them to the
 * matching PublishedTaskAdapter.ViewHolder fields, then clears them in unbind. A second unbind
 * throws because target is null by then.
 */
package com.lornedex.dajiabang.app.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class PublishedTaskAdapter$ViewHolder_ViewBinding<T extends PublishedTaskAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PublishedTaskAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if the id is absent from source or the view has
    // another class, and the message names the quoted field.
    target.mll_rootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'mll_rootView'", LinearLayout.class);
    target.mTaskId = Utils.findRequiredViewAsType(source, R.id.tv_taskId, "field 'mTaskId'", TextView.class);
    target.mTask_description = Utils.findRequiredViewAsType(source, R.id.tv_task_description, "field 'mTask_description'", TextView.class);
    target.mtReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mtReward'", TextView.class);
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

    this.target = null;
  }
}
