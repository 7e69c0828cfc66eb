/*
 * Throttles taps with timestamps. timeCountdownEnd runs the callback only when enough time has
 * passed since the last accepted click. isFastClick reports whether a tap came within 550 ms of
 * the previous one. Both share the static lastClickTime, so calling one affects the other.
 */
package com.obmevan.common.utils;

public class ClickDelayUtil {
    /**
     * Starts at 0, so the first click is always accepted.
     */
    private static long lastClickTime;
    private static final long clickSleepTime = 700;
    private static final int MIN_DELAY_TIME = 550;// 两次点击间隔不能少于550ms

    public static void timeCountdownEnd(IClickDelayBack iClickDelayBack) {
        timeCountdownEnd(clickSleepTime, iClickDelayBack);
    }

    public static void timeCountdownEnd(long clickSleepTime, IClickDelayBack iClickDelayBack) {
        long currentTime = System.currentTimeMillis();
        // A window of 0 falls back to the 700 ms default instead of letting every click through.
        if (clickSleepTime == 0) {
            // Math.abs also blocks clicks when the clock has moved backwards by less than the
            // window.
            if ((Math.abs(currentTime - lastClickTime) >= ClickDelayUtil.clickSleepTime)) {
                iClickDelayBack.onClick();
                lastClickTime = System.currentTimeMillis();
            }

        } else {
            if ((Math.abs(currentTime - lastClickTime) >= clickSleepTime)) {
                iClickDelayBack.onClick();
                lastClickTime = System.currentTimeMillis();
            }
        }
    }

    public interface IClickDelayBack {
        void onClick();
    }

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // The timestamp is updated even for rejected taps, so steady taps 300 ms apart keep
        // counting as fast.
        lastClickTime = currentClickTime;
        return flag;
    }
}
