package com.bytedance.im.live.repair;

/* IMGEN */
public class DelayInfo {
}
