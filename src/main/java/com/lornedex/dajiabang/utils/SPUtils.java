package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences (account id, login and binding flags), in one preferences file.
 */
public class SPUtils {

    private static final String SP_NAME = "dajiabang";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as "".
     */
    public static String getSharedStringData(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getSharedBooleanData(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every value (logout).
     */
    public static void cleatSpData(Context context) {
        getSp(context).edit().clear().apply();
    }
}
