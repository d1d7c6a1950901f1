/*
 * Small static helpers for login state, phone-number validation and decimal price parsing and
 * formatting.
 */
package com.lornedex.dajiabang.utils;

import android.text.TextUtils;

import com.lornedex.dajiabang.base.DajiabangApplication;

import java.math.BigDecimal;

public class Utils {

    /**
     * 判断用户是否登录
     */
    public static boolean isLogin() {
        // App login is judged solely by a non-empty account id stored in shared preferences.
        return !TextUtils.isEmpty(SPUtils.getSharedStringData(DajiabangApplication
                .getInstances().getApplicationContext(), "app_user_accountid"));
    }

    /**
     * 正则判断是否为手机号
     */
    public static boolean isPhoneNum(String phone) {
        // Eleven digits, where the first two or three must match a listed prefix: "13812345678"
        // passes, while "12012345678" fails.
        String regexPhone = "^(13[0-9]|14[579]|15[0-35-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
        return !TextUtils.isEmpty(phone) && phone.matches(regexPhone);
    }

    public static BigDecimal parse2Decimal(String str) {
        try {
            return new BigDecimal(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Unparseable text such as "abc" yields zero instead of an exception.
        return BigDecimal.ZERO;
    }

    public static String getFormatPrice(BigDecimal price) {
        // Rounds half-up to two places and then goes through double, so 12.345 gives "12.35" but
        // 3.10 gives "3.1".
        return String.valueOf(price.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static CharSequence appVersion() {
        return "2.0.1";
    }


}
