package com.bytedance.im.core.internal.utils;

/* IMGEN */
public class SPUtils {
}
