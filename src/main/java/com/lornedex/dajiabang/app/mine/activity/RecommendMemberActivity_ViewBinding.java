/*
 * Fills RecommendMemberActivity's title bar and XRecyclerView fields from the layout and fails if
 * either required view is missing or has the wrong type. unbind nulls both fields and the target,
 * and a second call throws IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class RecommendMemberActivity_ViewBinding<T extends RecommendMemberActivity> implements Unbinder {
    protected T target;


    @UiThread
    public RecommendMemberActivity_ViewBinding(T target, View source) {
        this.target = target;


        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrl_container, "field 'mXRecyclerView'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mXRecyclerView = null;

        this.target = null;
    }
}
