package com.bytedance.im.imsdk.contact.user.repair.interfaces;

/* IMGEN */
public interface RepairPuller {
}
