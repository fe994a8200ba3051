package com.bytedance.im.core.model;

/* IMGEN */
public class SaveMsgResult {
}
