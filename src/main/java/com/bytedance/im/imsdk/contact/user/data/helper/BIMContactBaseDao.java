package com.bytedance.im.imsdk.contact.user.data.helper;

/* IMGEN */
public abstract class BIMContactBaseDao {
}
