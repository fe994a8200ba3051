package com.bytedance.im.search.api.model;

/* IMGEN */
public class BIMSearchMessageListResult {
}
