package com.bytedance.im.core.client;

import java.util.List;

/**
 * Full-text search over stored messages, given by the host when it has an index.
 */
public interface IFTSProxy {
    List<String> searchMsgUuid(String conversationId, String keyword);
}
