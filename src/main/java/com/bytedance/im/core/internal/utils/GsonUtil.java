package com.bytedance.im.core.internal.utils;

import com.google.gson.Gson;

/**
 * The SDK's shared Gson, used for toString of the proto bodies and for the json columns.
 */
public class GsonUtil {
    public static final Gson GSON = new Gson();
}
