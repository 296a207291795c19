/*
 * Reads the app's version name from the package manager using the inherited getContext, and
 * returns an empty string when the package lookup fails.
 */
package com.lorveto.common.utils;

import android.content.pm.PackageManager;

/**
 * 系统信息工具
 * 
 */
public class SystemUtils extends BaseUtils {

    /**
     * 获取应用版本名称
     * 
     * @return versionName
     */
    public static String getAppVersion() {
        try {
            return getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
