package com.lorveto.common.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Static map that holds each entry until it is fetched once.
 */
public class IntentEx {
    @SuppressLint("UseSparseArrays") 
    private static Map<Integer, Object> intent = new HashMap<Integer, Object>();

    /**
     * put相关数据进行缓存
     * 
     * @param hashCode key
     * @param obj 数据对象
     */

    public static void put(Integer hashCode, Object obj) {
        intent.put(hashCode, obj);
    }

    /**
     * 根据对应的hashcode获取数据对象
     * 
     * @param hashCode key
     * @return Object 数据对象
     */
    public static Object get(Integer hashCode) {
        // Reading removes the entry, so each object can be fetched only once; a second get returns
        // null.
        return intent.remove(hashCode);
    }
}
