/*
 * Gives utility subclasses shared access to the application Context through App.getContext().
 */
package com.lorveto.common.utils;

import android.content.Context;

import com.lorveto.common.App;

/**
 * Utility类基类
 * 
 */
public class BaseUtils {

    protected static Context getContext() {
        return App.getContext();
    }
}
