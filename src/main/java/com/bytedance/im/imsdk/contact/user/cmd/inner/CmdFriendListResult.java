package com.bytedance.im.imsdk.contact.user.cmd.inner;

/* IMGEN */
public class CmdFriendListResult {
}
