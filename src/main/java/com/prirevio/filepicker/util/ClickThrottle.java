/*
 * Debounces clicks across the whole app: a call within 800 ms of the last accepted call returns
 * true, and only accepted calls reset the shared timestamp.
 */
package com.prirevio.filepicker.util;

public abstract class ClickThrottle {
    private static long lastClickTime;
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800L) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }
}
