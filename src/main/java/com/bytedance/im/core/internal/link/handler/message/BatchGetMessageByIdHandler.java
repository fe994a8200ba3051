package com.bytedance.im.core.internal.link.handler.message;

/* IMGEN */
public class BatchGetMessageByIdHandler {
}
