package com.bytedance.im.live.api;

/* IMGEN */
public interface BIMLiveGroupMemberEventListener {
}
