/*
 * Null-safe emptiness check: a null map counts as empty.
 */
package com.lorveto.common.utils;

import java.util.Map;

/**
 * 集合工具
 * 
 */
public class CollectionsUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return null == map || map.isEmpty();
    }
}
