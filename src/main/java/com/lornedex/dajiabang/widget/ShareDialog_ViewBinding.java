/*
 * Resolves the four share rows by id in the inflated sheet and assigns them to ShareDialog's
 * fields, then nulls them on unbind. Each lookup requires a LinearLayout at its id. Calling unbind
 * after an earlier unbind throws.
 */
package com.lornedex.dajiabang.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup order here differs from the order the click handlers are wired, which does not matter
    // because each field has its own id.
    target.mLlWechatFriendCircle = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend_circle, "field 'mLlWechatFriendCircle'", LinearLayout.class);
    target.mLlWechatFriend = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend, "field 'mLlWechatFriend'", LinearLayout.class);
    target.mLlQQ = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQQ'", LinearLayout.class);
    target.mLlQQZone = Utils.findRequiredViewAsType(source, R.id.ll_qq_zone, "field 'mLlQQZone'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlWechatFriendCircle = null;
    target.mLlWechatFriend = null;
    target.mLlQQ = null;
    target.mLlQQZone = null;

    // Dropping the target makes any later unbind fail the null check above.
    this.target = null;
  }
}
