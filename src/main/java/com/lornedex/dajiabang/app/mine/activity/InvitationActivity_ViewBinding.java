/*
 * Butter Knife binding for InvitationActivity. The constructor finds the title bar, the poster
 * pager and two buttons in the inflated layout, and routes clicks on both buttons to
 * onItemViewClick, which tells them apart by view id. unbind clears the activity's fields and the
 * listeners, and can run only once.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
    protected T target;

    /**
     * The button views are kept so that unbind can remove their click listeners.
     */
    private View view2131820996;
    private View view2131820997;

    @UiThread
    public InvitationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mExclusivewPosters = Utils.findRequiredViewAsType(source, R.id.vp_exclusive_poster, "field 'mExclusivewPosters'", ViewPager.class);

        view2131820996 = Utils.findRequiredView(source, R.id.btn_copy_regist_pwd, "method 'onItemViewClick'");
        // DebouncingOnClickListener drops further clicks until the current one has been processed,
        // so a quick double tap does not run the handler twice.
        view2131820996.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
        view2131820997 = Utils.findRequiredView(source, R.id.btn_share_exclusive_poster, "method 'onItemViewClick'");
        view2131820997.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemViewClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mExclusivewPosters = null;

        view2131820996.setOnClickListener(null);
        view2131820996 = null;

        view2131820997.setOnClickListener(null);
        view2131820997 = null;

        this.target = null;
    }
}
