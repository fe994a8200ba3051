package com.bytedance.im.core.model.inner.msg.convert;

import com.bytedance.im.core.internal.utils.GsonUtil;

/**
 * Turns message elements into the JSON stored as message content, and back.
 */
public class ContentGsonUtils {

    public static String toJson(Object element) {
        return GsonUtil.GSON.toJson(element);
    }

    public static <T> T fromJson(String content, Class<T> cls) {
        if (content == null) return null;
        try {
            return GsonUtil.GSON.fromJson(content, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
