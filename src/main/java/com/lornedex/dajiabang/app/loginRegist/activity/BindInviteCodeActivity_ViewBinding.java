/*
 * Connects BindInviteCodeActivity's fields to views in its layout and routes clicks on the
 * next-page view to onItemViewClick. The constructor looks up each required view by id and writes
 * it into the activity's field, then attaches a debounced listener that forwards the click. unbind
 * reverses this: it nulls the fields, detaches the listener and drops the target, and a second
 * call throws.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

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

    /**
     * The clicked view is kept separately so that unbind can remove its listener after the
     * activity field has already been cleared.
     */
    private View nextPageView;

    @UiThread
    public BindInviteCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.bindInviteCode = Utils.findRequiredViewAsType(source, R.id.bind_invite_code, "field 'bindInviteCode'", EditText.class);
        target.userContainer = Utils.findRequiredViewAsType(source, R.id.rl_user_container, "field 'userContainer'", RelativeLayout.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);


        // A single lookup serves both the nextPage field and the click handler; its description
        // names both, for error messages if the view is missing.
        View view = Utils.findRequiredView(source, R.id.tv_next_page, "field 'nextPage' and method 'onItemViewClick'");
        target.nextPage = Utils.castView(view, R.id.tv_next_page, "field 'nextPage'", TextView.class);
        nextPageView = view;
        // Debounced, so a fast repeated tap does not call onItemViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it twice fails here instead of
        // dereferencing the cleared views.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.bindInviteCode = null;
        target.userContainer = null;
        target.mAvatar = null;
        target.userName = null;
        target.nextPage = null;

        // Removing the listener stops clicks from reaching the activity after unbinding.
        nextPageView.setOnClickListener(null);
        nextPageView = null;


        // Cleared last, after all fields are nulled, so the guard at the start of unbind catches
        // any later call.
        this.target = null;
    }
}
