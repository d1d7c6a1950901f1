/*
 * Shows a small centered dialog with a message and two buttons whose clicks are handed to
 * callbacks supplied through the nested Builder. Builder.create replaces any dialog already added
 * under the same tag and hands itself to the new fragment. That fragment reads the text and
 * callbacks when its view is built, and onStart then sizes and styles the window. A button click
 * does not dismiss the dialog by itself: each callback receives the dialog and decides.
 */
package com.lornedex.dajiabang.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lornedex.dajiabang.R;

import java.io.Serializable;

public class SearchSuggestDialog extends DialogFragment {

    /**
     * This must be set before the view is created, because initView reads it. A dialog restored
     * without it closes.
     */
    public Builder mBuilder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the wrap-content window size set in onStart decides the
        // dialog size.
        View view = inflater.inflate(R.layout.include_search_alert_dialog, null);
        // The builder and its actions aren't saved, so a dialog that the system restores after
        // rotation or process death closes instead.
        if (mBuilder == null) {
            dismissAllowingStateLoss();
        } else {
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        TextView textView = view.findViewById(R.id.text);
        textView.setText(mBuilder.getConnect());
        TextView cancel = view.findViewById(R.id.cancel);
        // Without a left callback the cancel button gets no listener, and tapping it does nothing;
        // the search button below follows the same rule.
        if (mBuilder.getLeftAuction() != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.getLeftAuction().auction(SearchSuggestDialog.this, v);
                }
            });
        }
        TextView search = view.findViewById(R.id.search);
        if (mBuilder.getRightAuction() != null) {
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.getRightAuction().auction(SearchSuggestDialog.this, v);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then; the window settings are
        // reapplied on every start.
        initWindow();
    }

    private void initWindow() {
        // Back press and touches outside the dialog both dismiss it.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            final int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // A transparent background lets the inflated layout's own shape show in place of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setBuilder(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder implements Serializable {

        private String connect;
        private onAuction leftAuction;
        private onAuction rightAuction;

        onAuction getLeftAuction() {
            return leftAuction;
        }

        public Builder setLeftAuction(onAuction leftAuction) {
            this.leftAuction = leftAuction;
            return this;
        }

        onAuction getRightAuction() {
            return rightAuction;
        }

        public Builder setRightAuction(onAuction rightAuction) {
            this.rightAuction = rightAuction;
            return this;
        }

        String getConnect() {
            return connect;
        }

        public Builder setConnect(String connect) {
            this.connect = connect;
            return this;
        }

        /**
         * Removes any dialog found under the class simple name in the same transaction that adds
         * the new one, so repeated calls leave a single dialog. commitAllowingStateLoss lets this
         * run after the activity has saved its state, but the change can be lost if that state is
         * restored.
         */
        public void create(final FragmentActivity activity) {
            final FragmentManager manager = activity.getSupportFragmentManager();
            Fragment dialog = manager.findFragmentByTag(SearchSuggestDialog.class.getSimpleName());
            FragmentTransaction transaction = manager.beginTransaction();
            if (dialog != null) {
                transaction.remove(dialog);
            }
            SearchSuggestDialog fragment = new SearchSuggestDialog();
            fragment.setBuilder(this);
            transaction.add(fragment, SearchSuggestDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Callbacks receive the dialog so they can dismiss it themselves.
     */
    public interface onAuction {
        // 按钮的点击事件，回调接口
        void auction(DialogFragment dialog, View v);
    }
}
