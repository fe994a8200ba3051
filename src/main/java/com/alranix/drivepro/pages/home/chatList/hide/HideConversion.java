package com.alranix.drivepro.pages.home.chatList.hide;

/**
 * Conversations and friend chats that the user hid from the chat list, each until a time in
 * millis. Changes are kept in memory until update() saves them.
 */
public interface HideConversion {
    void hideConversion(String id, long t);

    void unhideFriend(long id);

    void hideFriend(long id, long t);

    boolean isConversionHidden(String id, long now);

    boolean isFriendHidden(long id, long now);

    void update();
}
