/*
 * Uses the system display density, not a context's; at density 2.75, 3dp gives 8.25 + 0.5 = 8.75,
 * cast down to 8.
 */
package com.obmevan.common.utils;

import android.content.res.Resources;

/**
 * 界面尺寸工具
 */
public class UIUtils {

    private UIUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
