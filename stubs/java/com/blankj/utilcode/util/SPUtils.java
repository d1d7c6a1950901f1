// Stand-in for the utilcode library (com.blankj.utilcode.util), written from the app's callers.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences store of its own, apart from the app's utils.SPUtils.
 */
public class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private final SharedPreferences mPrefs;

    private SPUtils(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static SPUtils getInstance() {
        return new SPUtils(Utils.getApp().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
