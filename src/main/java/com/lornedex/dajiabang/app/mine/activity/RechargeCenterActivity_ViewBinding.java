/*
 * Fills RechargeCenterActivity's view fields from the inflated layout and sends clicks on the
 * WeChat, Alipay and commit buttons to rechargeTypeClick through debouncing listeners. The three
 * clickable views are also kept in fields so unbind can remove their listeners. unbind nulls every
 * bound field and the target; calling it a second time throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class RechargeCenterActivity_ViewBinding<T extends RechargeCenterActivity> implements Unbinder {
    protected T target;

    private View view2131821035;

    private View view2131821036;

    private View view2131821039;

    @UiThread
    public RechargeCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mRechargeValue = Utils.findRequiredViewAsType(source, R.id.tv_mine_recharge_remain_golds, "field 'mRechargeValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_wechat_type, "field 'mWechatBtn' and method 'rechargeTypeClick'");
        target.mWechatBtn = Utils.castView(view, R.id.ib_wechat_type, "field 'mWechatBtn'", ImageButton.class);
        view2131821035 = view;
        // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession
        // before passing the view to rechargeTypeClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rechargeTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_alipay_type, "field 'mAlipaytBtn' and method 'rechargeTypeClick'");
        target.mAlipaytBtn = Utils.castView(view, R.id.ib_alipay_type, "field 'mAlipaytBtn'", ImageButton.class);
        view2131821036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rechargeTypeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_page_commit, "field 'mCommitBtn' and method 'rechargeTypeClick'");
        target.mCommitBtn = Utils.castView(view, R.id.btn_page_commit, "field 'mCommitBtn'", Button.class);
        view2131821039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rechargeTypeClick(p0);
            }
        });
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gd_recharge_value_list, "field 'mGridLayout'", GridLayout.class);
    }

    /**
     * Listeners are detached and all references dropped so the activity's views are no longer
     * held. The null check on target makes a second call fail instead of silently repeating.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mRechargeValue = null;
        target.mWechatBtn = null;
        target.mAlipaytBtn = null;
        target.mCommitBtn = null;
        target.mGridLayout = null;

        view2131821035.setOnClickListener(null);
        view2131821035 = null;
        view2131821036.setOnClickListener(null);
        view2131821036 = null;
        view2131821039.setOnClickListener(null);
        view2131821039 = null;

        this.target = null;
    }
}
