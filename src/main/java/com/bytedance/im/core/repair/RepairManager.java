package com.bytedance.im.core.repair;

/* IMGEN */
public class RepairManager {
}
