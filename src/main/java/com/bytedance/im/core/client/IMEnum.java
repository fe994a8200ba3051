package com.bytedance.im.core.client;

/* IMGEN */
public class IMEnum {
}
