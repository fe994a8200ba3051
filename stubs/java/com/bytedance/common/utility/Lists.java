// Stand-in for the ByteDance base utility library, which no registry serves.
package com.bytedance.common.utility;

import java.util.Collection;

public class Lists {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
