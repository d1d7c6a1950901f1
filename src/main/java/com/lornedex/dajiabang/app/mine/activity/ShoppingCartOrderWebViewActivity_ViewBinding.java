/*
 * Binds a ShoppingCartOrderWebViewActivity to its layout by filling its title and WebView fields.
 * Clicks on the back and close views go to itemViewClick, which tells them apart by id. unbind
 * clears those fields, detaches both listeners and drops the target; a second call throws
 * IllegalStateException.
 */
package com.lornedex.dajiabang.app.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;

public class ShoppingCartOrderWebViewActivity_ViewBinding<T extends ShoppingCartOrderWebViewActivity> implements Unbinder {
    protected T target;

    /**
     * These fields keep the back and close views so unbind can remove their listeners.
     */
    private View view2131821092;
    private View view2131821093;

    @UiThread
    public ShoppingCartOrderWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mNavTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_turn_back, "method 'itemViewClick'");
        view2131821092 = view;
        // The debouncing listener ignores a rapid second tap, so a double tap on back reaches
        // itemViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_page_close, "method 'itemViewClick'");
        view2131821093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNavTitle = null;
        target.mWebView = null;

        // Detaching the listeners stops the views from keeping the activity reachable.
        view2131821092.setOnClickListener(null);
        view2131821092 = null;
        view2131821093.setOnClickListener(null);
        view2131821093 = null;

        this.target = null;
    }
}
