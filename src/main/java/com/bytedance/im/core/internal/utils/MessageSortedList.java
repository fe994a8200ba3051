package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of a conversation page without duplicates (by uuid): addList puts older messages in
 * front, appendList puts newer ones at the end.
 */
public class MessageSortedList extends ArrayList<Message> {

    public void addList(List<Message> messages) {
        if (messages == null) return;
        List<Message> fresh = withoutKnown(messages);
        addAll(0, fresh);
    }

    public void appendList(List<Message> messages) {
        if (messages == null) return;
        addAll(withoutKnown(messages));
    }

    private List<Message> withoutKnown(List<Message> messages) {
        List<Message> fresh = new ArrayList<>();
        for (Message message : messages) {
            boolean known = false;
            for (Message old : this) {
                if (old.getUuid() != null && old.getUuid().equals(message.getUuid())) {
                    known = true;
                    break;
                }
            }
            if (!known) fresh.add(message);
        }
        return fresh;
    }
}
