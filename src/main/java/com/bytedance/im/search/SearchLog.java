package com.bytedance.im.search;

/* IMGEN */
public class SearchLog {
}
