/*
 * Contract for loading and replacing a whole list of cached chat messages.
 */
package com.alranix.drivepro.pages.aiChat.cache;

import java.util.List;

public interface CacheDelegate {

    List loadMessages();

    void saveMessages(List list);
}
