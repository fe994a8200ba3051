package com.bytedance.im.core.net.ws;

/* IMGEN */
public class WSConfigHelper {
}
