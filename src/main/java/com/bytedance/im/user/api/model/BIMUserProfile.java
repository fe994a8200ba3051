package com.bytedance.im.user.api.model;

/* IMGEN */
public class BIMUserProfile {
}
