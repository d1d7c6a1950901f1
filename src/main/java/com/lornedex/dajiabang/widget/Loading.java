/*
 * Shows a modal loading dialog with a spinning image and a message, through a lazily created
 * shared instance. loading builds and shows a new dialog on each call and keeps it in mDialog;
 * remove dismisses that dialog and clears the reference. Key presses are consumed, and when the
 * context is an Activity a key press also dismisses the dialog and finishes that Activity.
 */
package com.lornedex.dajiabang.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lornedex.dajiabang.R;

public class Loading {
    private static Loading mLoading;
    private Dialog mDialog;

    private Loading() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static Loading getInstance() {

        if (mLoading == null) {
            mLoading = new Loading();
        }

        return mLoading;

    }

    public void loading(Context context) {

        loading(context, null);

    }

    public void loading(final Context context, String content) {

        mDialog = new Dialog(context, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.layout_dialog_loading, null);

        TextView mContent = (TextView) view.findViewById(R.id.tv_content);

        // Null or empty content falls back to the base_loading string.
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
        } else {
            mContent.setText(context.getString(R.string.base_loading));
        }

        mDialog.setContentView(view);
        // Touches outside the dialog do not dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    dialog.dismiss();
                    if (mDialog == dialog) {
                        mDialog = null;
                    }
                    activity.finish();
                }
                // Returning true consumes every key, so the back key never reaches the dialog's
                // default cancel handling.
                return true;
            }
        });
        ImageView mGif = (ImageView) view.findViewById(R.id.iv_loading);

        // Turns from 0 to 359 degrees once per second, forever, at constant speed; the dismiss
        // listener below stops it.
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(mGif, "rotation", 0, 359);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(1000);
        rotation.start();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                rotation.cancel();
            }
        });
        mDialog.show();

    }

    public void remove() {

        // Exceptions from dismissing are printed and swallowed.
        try {

            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
