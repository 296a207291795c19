/*
 * Produces the current Unix time in whole seconds as a decimal string.
 */
package com.lorveto.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DatetimeUtils {

    @SuppressLint("SimpleDateFormat")
    public static String getTimeStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = formatter.format(curDate);

        String result = null;
        try {
            // Formatting and parsing use the same formatter and the same GMT+8 zone, so the round
            // trip only drops the milliseconds; for example, 12:00:00.750 becomes the epoch second
            // of 12:00:00.
            result = String.valueOf(formatter.parse(str).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            result = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return result;
    }
}
