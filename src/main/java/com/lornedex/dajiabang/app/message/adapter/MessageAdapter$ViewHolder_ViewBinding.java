/*
 * Connects a MessageAdapter.ViewHolder to its row views: the constructor looks up four views by id
 * in the row and writes them into the holder's fields, and unbind clears those fields and drops
 * the holder.
 */
package com.lornedex.dajiabang.app.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class MessageAdapter$ViewHolder_ViewBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from the row layout or if the view found has
    // another type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'mImageView'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'messageTitle'", TextView.class);
    target.messageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'messageDetail'", TextView.class);
    target.separateLine = Utils.findRequiredView(source, R.id.vi_separate_line, "field 'separateLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.messageTitle = null;
    target.messageDetail = null;
    target.separateLine = null;

    this.target = null;
  }
}
