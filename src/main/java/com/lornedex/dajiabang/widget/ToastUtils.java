package com.lornedex.dajiabang.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：显示在 DJBToast 上
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String msg) {
        DJBToast.showText(context, msg);
    }

    /**
     * isShort: true for the short duration, false for the long one.
     */
    public static void showToast(Context context, String msg, boolean isShort) {
        DJBToast.showText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }
}
