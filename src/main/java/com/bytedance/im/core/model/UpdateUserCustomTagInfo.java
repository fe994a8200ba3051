package com.bytedance.im.core.model;

import java.util.Map;

/**
 * Change to a user-defined conversation tag: the tag's id, its new name and ext.
 */
public class UpdateUserCustomTagInfo {
    private final long tagId;
    private final String tagName;
    private final Map<String, String> ext;

    public UpdateUserCustomTagInfo(long tagId, String tagName, Map<String, String> ext) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.ext = ext;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public Map<String, String> getExt() {
        return ext;
    }
}
