/*
 * Extends HistoryStore with loading the messages between two long bounds.
 */
package app.history;

import java.util.List;

public interface MessageLoader  extends HistoryStore {

    List loadMessages(long from, long to);
}
