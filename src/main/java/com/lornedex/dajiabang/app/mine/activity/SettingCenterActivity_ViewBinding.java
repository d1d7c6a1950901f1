/*
 * Connects a SettingCenterActivity to its layout. The constructor looks up six display views by id
 * and stores them in the activity's fields. It then finds six clickable rows and routes every
 * click to the activity's onItemViewClick, which receives the tapped view so it can tell the rows
 * apart by id. The clickable views are kept in this binder's fields so unbind can detach their
 * listeners later. unbind clears the activity's fields, the listeners and the target, and calling
 * it a second time throws IllegalStateException.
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
import com.lornedex.dajiabang.widget.CircleImageView;
import com.lornedex.dajiabang.widget.TitleBar;

public class SettingCenterActivity_ViewBinding<T extends SettingCenterActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * These six fields hold the clickable views found in the constructor, one per row, so unbind
     * can remove each click listener and drop the reference.
     */
    private View view2131821054;
    private View view2131821057;
    private View view2131821060;
    private View view2131821063;
    private View view2131821068;
    private View view2131821072;

    @UiThread
    public SettingCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so the layout must contain each of these views.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_head_portrait, "field 'mCircleImageView'", CircleImageView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mAlipayBindStatus = Utils.findRequiredViewAsType(source, R.id.alipay_bind_status, "field 'mAlipayBindStatus'", TextView.class);
        target.mWechatBindStatus = Utils.findRequiredViewAsType(source, R.id.wechat_bind_status, "field 'mWechatBindStatus'", TextView.class);
        target.mAppCache = Utils.findRequiredViewAsType(source, R.id.app_cache, "field 'mAppCache'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_head_portrait, "method 'onItemViewClick'");
        view2131821054 = view;
        // The debouncing listener ignores a rapid second tap, so a double tap reaches
        // onItemViewClick once. Every row shares the same handler and passes itself as p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nick_name, "method 'onItemViewClick'");
        view2131821057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_alipay, "method 'onItemViewClick'");
        view2131821060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onItemViewClick'");
        view2131821063 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onItemViewClick'");
        view2131821068 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.app_logout, "method 'onItemViewClick'");
        view2131821072 = view;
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
        // A null target means unbind already ran. Throwing here stops a second pass from reaching
        // the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mCircleImageView = null;
        target.mNickName = null;
        target.mAlipayBindStatus = null;
        target.mWechatBindStatus = null;
        target.mAppCache = null;

        // Removing each listener releases the anonymous class that holds the activity, so the
        // views no longer keep the activity reachable.
        view2131821054.setOnClickListener(null);
        view2131821054 = null;
        view2131821057.setOnClickListener(null);
        view2131821057 = null;
        view2131821060.setOnClickListener(null);
        view2131821060 = null;
        view2131821063.setOnClickListener(null);
        view2131821063 = null;
        view2131821068.setOnClickListener(null);
        view2131821068 = null;
        view2131821072.setOnClickListener(null);
        view2131821072 = null;

        this.target = null;
    }
}
