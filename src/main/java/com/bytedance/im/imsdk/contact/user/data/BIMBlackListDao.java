package com.bytedance.im.imsdk.contact.user.data;

/* IMGEN */
public class BIMBlackListDao {
}
