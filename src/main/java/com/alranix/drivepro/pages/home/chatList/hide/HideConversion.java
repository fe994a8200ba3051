package com.alranix.drivepro.pages.home.chatList.hide;

/**
 * Conversations and friend chats that the user hid from the chat list, each until a time in
 * millis. Changes are kept in memory until update() saves them.
 */
public interface HideConversion {
    void hideConversion(String id, long t);

    void unhideFriend(String id);

    void hideFriend(String id, long t);

    boolean isConversionHidden(String id, long now);

    boolean isFriendHidden(String id, long now);

    void update();
}
