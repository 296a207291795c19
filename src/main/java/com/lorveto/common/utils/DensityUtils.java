/*
 * Converts between dp, sp and pixels using the display metrics of the application Context, and
 * caches the dp density after it is first read.
 */
package com.lorveto.common.utils;

/**
 * 像素密度工具
 * 
 */
public final class DensityUtils extends BaseUtils {
    /** 当前环境的密度 */
    private static float density = 0;

    /**
     * 获取当前环境的密度
     * 
     * @return float
     */
    public static float getDensity() {
        // Zero marks the density as not yet read, so the first call loads and caches it.
        if (0 == DensityUtils.density) {
            DensityUtils.density = DensityUtils.getContext().getResources()
                    .getDisplayMetrics().density;
        }
        return DensityUtils.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds positive results: 3dp at density 1.5 gives 4.5,
        // which becomes 5 px.
        return (int) ((dipValue * DensityUtils.getDensity()) + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) ((pxValue / DensityUtils.getDensity()) + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) ((spValue * DensityUtils.getContext().getResources()
                .getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int px2sp(float pxValue) {
        return (int) ((pxValue / DensityUtils.getContext().getResources()
                .getDisplayMetrics().scaledDensity) + 0.5f);
    }
}
