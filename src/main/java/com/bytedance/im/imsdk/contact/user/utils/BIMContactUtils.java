package com.bytedance.im.imsdk.contact.user.utils;

/* IMGEN */
public class BIMContactUtils {
}
