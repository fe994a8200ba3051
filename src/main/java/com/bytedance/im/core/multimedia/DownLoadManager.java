package com.bytedance.im.core.multimedia;

/* IMGEN */
public class DownLoadManager {
}
