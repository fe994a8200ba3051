package com.bytedance.im.live.api.model;

/* IMGEN */
public class BIMLiveGroupMarkTypeChangeInfo {
}
