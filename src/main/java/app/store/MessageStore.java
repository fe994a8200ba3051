package app.store;

/**
 * The message store behind history loading, as HistoryStore hands it out. No caller uses a member
 * of it yet.
 */
public interface MessageStore {
}
