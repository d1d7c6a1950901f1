package com.lornedex.dajiabang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The server's time format is "yyyy-MM-dd HH:mm:ss" (the requestTime of every
 * request, the end time of a task, publish times).
 */
public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String date2Str(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
    }

    /**
     * A server time as the community lists show it: 刚刚, N分钟前, N小时前, or its date when it is a
     * day old or more. Text that is not a server time is shown as it is.
     */
    public static String getDuomiTime(String time) {
        Date date;
        try {
            date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * True when first is before second.
     */
    public static boolean isBefore(Date first, Date second) {
        return first.before(second);
    }

    public int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public int getMonth(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    public int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    private static int field(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }
}
