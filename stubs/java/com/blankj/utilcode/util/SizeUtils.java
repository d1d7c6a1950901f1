// Stand-in for the utilcode library (com.blankj.utilcode.util), written from the app's callers.
package com.blankj.utilcode.util;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
