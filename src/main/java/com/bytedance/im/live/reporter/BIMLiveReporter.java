package com.bytedance.im.live.reporter;

/* IMGEN */
public class BIMLiveReporter {
}
