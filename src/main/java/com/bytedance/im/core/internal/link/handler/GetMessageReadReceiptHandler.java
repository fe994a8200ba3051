package com.bytedance.im.core.internal.link.handler;

/* IMGEN */
public class GetMessageReadReceiptHandler {
}
