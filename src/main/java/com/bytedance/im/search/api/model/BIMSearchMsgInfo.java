package com.bytedance.im.search.api.model;

import com.bytedance.im.core.api.model.BIMMessage;

import java.util.List;

/**
 * One message a search found: the keyword, the searchable text, where the keyword is in it, and
 * the message.
 */
public class BIMSearchMsgInfo {
    private final String key;
    private final String searchContent;
    private final List<BIMSearchPosition> positions;
    private final BIMMessage message;

    public BIMSearchMsgInfo(String key, String searchContent, List<BIMSearchPosition> positions, BIMMessage message) {
        this.key = key;
        this.searchContent = searchContent;
        this.positions = positions;
        this.message = message;
    }

    public String getKey() { return key; }
    public String getSearchContent() { return searchContent; }
    public List<BIMSearchPosition> getPositions() { return positions; }
    public BIMMessage getMessage() { return message; }
}
