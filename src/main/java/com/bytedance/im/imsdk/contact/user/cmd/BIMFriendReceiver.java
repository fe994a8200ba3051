package com.bytedance.im.imsdk.contact.user.cmd;

/* IMGEN */
public class BIMFriendReceiver {
}
