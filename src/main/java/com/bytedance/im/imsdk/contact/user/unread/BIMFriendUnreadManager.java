package com.bytedance.im.imsdk.contact.user.unread;

/* IMGEN */
public class BIMFriendUnreadManager {
}
