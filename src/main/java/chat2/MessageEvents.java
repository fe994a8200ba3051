/*
 * The same actions, offered to the page through the Presenter type.
 */
package chat2;

import app.core.Presenter;

public interface MessageEvents extends Presenter {
    void operateApply(int position, boolean passOrRefuse);

    void refresh(long dirId, int accountId);

    void onApplyChanged(String groupId);
}
