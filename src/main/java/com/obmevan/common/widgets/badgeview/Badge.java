package com.obmevan.common.widgets.badgeview;

/**
 * 角标的设置项，每个方法返回自身，可以链式调用
 */
public interface Badge {

    /**
     * @param badgeNumber 大于 0 显示数字（超过 99 显示 99+），-1 只显示一个小圆点，0 不显示
     */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    /**
     * @param isSpValue true 时 size 按 sp，否则按 px
     */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /**
     * 角标在目标 View 里的位置，如 Gravity.END | Gravity.TOP
     */
    Badge setBadgeGravity(int gravity);

    /**
     * 角标离目标 View 边缘的距离
     *
     * @param isDpValue true 时按 dp，否则按 px
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);
}
