/*
 * A process-wide singleton keeps the registered observers ordered by getSortSeq and passes each
 * create, update and delete event to all of them in that order. Adding and removing are
 * synchronized, but delivery loops over the copy-on-write list without a lock, so an observer
 * added during a dispatch is not called by that dispatch.
 */
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the conversation observers of each change, in the order of their sort seq.
 */
public class ConversationListModel {
    private static final ConversationListModel INSTANCE = new ConversationListModel();
    private final List<IConversationListObserver> observers = new CopyOnWriteArrayList<>();

    public static ConversationListModel inst() {
        return INSTANCE;
    }

    public synchronized void addObserver(IConversationListObserver observer) {
        // Null and already registered observers are ignored, so each observer is called once per
        // event.
        if (observer == null || observers.contains(observer)) return;
        List<IConversationListObserver> sorted = new ArrayList<>(observers);
        sorted.add(observer);
        Collections.sort(sorted, new Comparator<IConversationListObserver>() {
            @Override
            public int compare(IConversationListObserver a, IConversationListObserver b) {
                return Integer.compare(a.getSortSeq(), b.getSortSeq());
            }
        });
        // A sorted copy that includes the newcomer gives its slot, and it is inserted there in the
        // live list. Example: seqs [1, 5] plus a new 3 sort to [1, 3, 5], index 1.
        // Collections.sort is stable, so a newcomer with an existing seq goes after the observers
        // already there.
        observers.add(sorted.indexOf(observer), observer);
    }

    public synchronized void removeObserver(IConversationListObserver observer) {
        observers.remove(observer);
    }

    public void onCreateConversation(Conversation conversation) {
        for (IConversationListObserver observer : observers) observer.onCreateConversation(conversation);
    }

    public void onUpdateConversation(Conversation conversation, int reason) {
        for (IConversationListObserver observer : observers) observer.onUpdateConversation(conversation, reason);
    }

    public void onDeleteConversation(Conversation conversation) {
        for (IConversationListObserver observer : observers) observer.onDeleteConversation(conversation);
    }
}
