/*
 * Vibrates the device for the given milliseconds, using the system Vibrator service taken from the
 * supplied Context.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 * 
 */
public class VibratorUtils {
    private static Vibrator vibrator;

    public static void vibrar(Context ctx, int duration) {
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }
}
