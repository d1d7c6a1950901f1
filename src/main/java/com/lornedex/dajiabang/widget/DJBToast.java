/*
 * Shows a centered custom toast with a message and an optional spinning icon, through the static
 * showText overloads. Each call cancels the previous toast and builds a fresh one from
 * R.layout.toast_custom_layout. The new toast and its icon view are kept in static fields, so only
 * the latest message stays on screen and cancelToast acts on that same instance. show and cancel
 * are overridden to swallow exceptions thrown by the platform toast.
 */
package com.lornedex.dajiabang.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornedex.dajiabang.R;

public class DJBToast extends Toast {
    private static final int TYPE_TRUE = 0;
    private static final int TYPE_FALSE = 1;
    private static final int TYPE_HIDE = -1;
    /**
     * The most recent toast, shared by showToast, initToast and cancelToast.
     */
    private static DJBToast sDJBToast = null;
    private static ImageView mImageView;

    public DJBToast(Context context) {
        super(context);
    }

    public static void cancelToast() {
        if (sDJBToast != null) {
            sDJBToast.cancel();
        }
    }

    @Override
    public void cancel() {
        try {
            super.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    public static void showText(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT, TYPE_HIDE);
    }

    public static void showText(Context context, CharSequence message, boolean result) {
        showToast(context, message, Toast.LENGTH_SHORT, result ? TYPE_TRUE : TYPE_FALSE);
    }

    public static void showText(Context context, CharSequence message, int duration) {
        showToast(context, message, duration, TYPE_HIDE);
    }

    public static void showText(Context context, CharSequence message, int duration, boolean result) {
        showToast(context, message, duration, result ? TYPE_TRUE : TYPE_FALSE);
    }

    /**
     * The type chooses the icon: TYPE_HIDE hides it, while TYPE_TRUE or TYPE_FALSE shows it and
     * spins it once around the Y axis over 1700 ms.
     */
    private static void showToast(Context context, CharSequence message, int duration, int type) {
        initToast(context, message);

        // Any duration other than LENGTH_LONG, including a millisecond count, falls back to
        // LENGTH_SHORT.
        if (duration == Toast.LENGTH_LONG) {
            sDJBToast.setDuration(LENGTH_LONG);
        } else {
            sDJBToast.setDuration(LENGTH_SHORT);
        }

        if (type == TYPE_HIDE) {
            mImageView.setVisibility(View.GONE);
        } else {
            if (type == TYPE_TRUE) {
                mImageView.setBackgroundResource(R.mipmap.toast_custom_signin);
            } else {
                mImageView.setBackgroundResource(R.mipmap.toast_custom_signin);
            }
            mImageView.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(mImageView, "rotationY", 0, 360).setDuration(1700).start();
        }
        sDJBToast.show();
    }

    private static void initToast(Context context, CharSequence message) {
        try {
            // Cancelling first keeps a burst of calls from queueing one toast after another.
            cancelToast();
            sDJBToast = new DJBToast(context);
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflate.inflate(R.layout.toast_custom_layout, null);
            mImageView = (ImageView) v.findViewById(R.id.toast_img);
            TextView tv = (TextView) v.findViewById(R.id.toast_text);
            tv.setText(message);
            sDJBToast.setView(v);

            // Centered, then moved 70 px down from the middle.
            sDJBToast.setGravity(Gravity.CENTER, 0, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
