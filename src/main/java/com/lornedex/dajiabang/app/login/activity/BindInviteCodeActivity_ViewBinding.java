/*
 * Connects BindInviteCodeActivity's annotated fields to views found in a source view and routes
 * clicks on tv_next_page to onItemViewClick. The constructor fills every field; unbind nulls them
 * again and detaches the click listener, and it may run only once per binding.
 */
package com.lornedex.dajiabang.app.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.TitleBar;

public class BindInviteCodeActivity_ViewBinding<T extends BindInviteCodeActivity> implements Unbinder {
  protected T target;

  private View view2131820850;

  @UiThread
  public BindInviteCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // lacking any of these views fails at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
    target.bindInviteCode = Utils.findRequiredViewAsType(source, R.id.bind_invite_code, "field 'bindInviteCode'", EditText.class);
    target.userContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_container, "field 'userContainer'", RelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_page, "field 'nextPage' and method 'onItemViewClick'");
    target.nextPage = Utils.castView(view, R.id.tv_next_page, "field 'nextPage'", TextView.class);
    // Kept so unbind can remove the listener from the same view.
    view2131820850 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, which keeps a double
    // tap from sending the bind request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.bindInviteCode = null;
    target.userContainer = null;
    target.mAvatar = null;
    target.userName = null;
    target.nextPage = null;

    view2131820850.setOnClickListener(null);
    view2131820850 = null;

    this.target = null;
  }
}
