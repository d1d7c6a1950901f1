/*
 * Connects BindPhoneInfoActivity's views and routes clicks from two buttons to its single
 * itemViewClick method, which tells them apart by view id. The get-code button is also stored in a
 * field, while the submit button only gets a listener. unbind nulls the fields, detaches both
 * listeners and clears the target, and a second call throws.
 */
package com.lornedex.dajiabang.app.loginRegist.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornedex.dajiabang.R;
import com.lornedex.dajiabang.widget.TitleBar;

public class BindPhoneInfoActivity_ViewBinding<T extends BindPhoneInfoActivity> implements Unbinder {
    protected T target;

    /**
     * Both clickable views are held here so unbind can detach their listeners, even though only
     * one of them has a field on the activity.
     */
    private View getCodeView;
    private View companyView;

    @UiThread
    public BindPhoneInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_titleBar_main, "field 'mTitleBar'", TitleBar.class);
        target.mBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'mBindPhoneNumber'", EditText.class);
        target.mBindPhoneValidateCode = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_validate, "field 'mBindPhoneValidateCode'", EditText.class);

        // This lookup fills the button field and also attaches the click listener, so its
        // description names both.
        View view = Utils.findRequiredView(source, R.id.btn_bind_phone_getCode, "field 'mBindPhoneGetCodeBtn' and method 'itemViewClick'");
        target.mBindPhoneGetCodeBtn = Utils.castView(view, R.id.btn_bind_phone_getCode, "field 'mBindPhoneGetCodeBtn'", Button.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemViewClick(p0);
            }
        });

        // The submit button gets only a listener and no activity field, so the activity reaches it
        // only through the view passed to itemViewClick.
        view = Utils.findRequiredView(source, R.id.btn_bind_company, "method 'itemViewClick'");
        companyView = view;
        // Debounced like the get-code button, so a double tap does not submit twice.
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
        // A second unbind call fails here instead of dereferencing views that were already
        // cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mBindPhoneNumber = null;
        target.mBindPhoneValidateCode = null;
        target.mBindPhoneGetCodeBtn = null;

        // Detaching both listeners stops taps from reaching the activity after unbinding.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        companyView.setOnClickListener(null);
        companyView = null;

        this.target = null;
    }
}
