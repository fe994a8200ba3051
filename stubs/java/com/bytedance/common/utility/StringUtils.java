package com.bytedance.common.utility;

/**
 * Stand-in for com.bytedance.common.utility.StringUtils of ByteDance's common-utility library
 * (not served by any registry).
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
