package com.bytedance.im.user.api;

/* IMGEN */
public interface BIMFriendListener {
}
