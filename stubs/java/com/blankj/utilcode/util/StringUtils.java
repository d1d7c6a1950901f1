// Stand-in for the utilcode library (com.blankj.utilcode.util), written from the app's callers.
package com.blankj.utilcode.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
