/*
 * Declares access to the message store returned by getStore.
 */
package app.history;

public interface HistoryStore {
    app.store.MessageStore getStore();
}
