/*
 * Reads sizes from the display metrics; adding 0.5 before the int cast rounds positive values to
 * nearest, e.g. 50 px at density 3.0 gives 16.67 + 0.5, so 17 dp.
 */
package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size and dp/px conversion.
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the system resources, so no Context is needed.
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
