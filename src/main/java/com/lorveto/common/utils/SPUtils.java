/*
 * Wraps SharedPreferences files opened by name, so callers pass the file name with every read or
 * write. Each getter returns the caller's default when the key is absent. Each single-value setter
 * opens a fresh editor, commits synchronously and returns the success flag from commit.
 */
package com.lorveto.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * SP处理工具
 * 
 */
public class SPUtils extends BaseUtils {
    /**
     * Private mode keeps each preferences file readable only by this app.
     */
    private static final int MODE = Context.MODE_PRIVATE;

    /**
     * 获取SP实例
     * 
     */
    private static SharedPreferences getSP(String name) {
        return getContext().getSharedPreferences(name, MODE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getSP(name).edit();
    }

    public static boolean getBoolen(String name, String key, boolean defValue) {
        return getSP(name).getBoolean(key, defValue);
    }

    public static int getInt(String name, String key, int defValue) {
        return getSP(name).getInt(key, defValue);
    }

    public static float getFloat(String name, String key, float defValue) {
        return getSP(name).getFloat(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        return getSP(name).getLong(key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return getSP(name).getString(key, defValue);
    }

    public static Map<String, ?> getAll(String name) {
        // Returns the whole file as a key-to-value map, with each value in the type it was stored
        // as.
        return getSP(name).getAll();
    }

    public static boolean putAll(String name, Map<String, String> params) {
        boolean re = true;
        // When CollectionsUtils reports the map empty, nothing is written and true is returned.
        if (!CollectionsUtils.isEmpty(params)) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            // All entries go into one editor, so a single commit writes them together; values are
            // stored as strings and must be read back with getString.
            SharedPreferences.Editor spEdit = getEditor(name);
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                spEdit.putString(entry.getKey(), entry.getValue());
            }
            re = spEdit.commit();
        }
        return re;
    }

    public static boolean clear(String name) {
        // Clearing removes every key in the named file, not just the keys written through this
        // class.
        return getEditor(name).clear().commit();
    }

    public static boolean remove(String name, String key) {
        return getEditor(name).remove(key).commit();
    }

    public static boolean putBoolen(String name, String key, boolean value) {
        return getEditor(name).putBoolean(key, value).commit();
    }

    public static boolean putInt(String name, String key, int value) {
        return getEditor(name).putInt(key, value).commit();
    }

    public static boolean putFloat(String name, String key, float value) {
        return getEditor(name).putFloat(key, value).commit();
    }

    public static boolean putLong(String name, String key, long value) {
        return getEditor(name).putLong(key, value).commit();
    }

    public static boolean putString(String name, String key, String value) {
        return getEditor(name).putString(key, value).commit();
    }
}
