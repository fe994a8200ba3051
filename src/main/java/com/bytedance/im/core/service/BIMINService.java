package com.bytedance.im.core.service;

/* IMGEN */
public class BIMINService {
}
