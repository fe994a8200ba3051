package com.bytedance.common.utility;

import java.util.Collection;

/**
 * Stand-in for com.bytedance.common.utility.Lists of ByteDance's common-utility library (not
 * served by any registry).
 */
public class Lists {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
