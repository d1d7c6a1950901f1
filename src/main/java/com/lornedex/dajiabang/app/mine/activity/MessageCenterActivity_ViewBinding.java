/*
 * Butter Knife binding for MessageCenterActivity. The constructor finds the title bar, the
 * recycler view and the no-data image in the inflated layout and assigns them to the activity's
 * fields, and unbind sets them back to null. It registers no listeners.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MessageCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrl_message_center, "field 'mXRecyclerView'", XRecyclerView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.ib_no_data, "field 'mImageView'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mXRecyclerView = null;
        target.mImageView = null;
        this.target = null;
    }
}
