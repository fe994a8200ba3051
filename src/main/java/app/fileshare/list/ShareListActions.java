/*
 * Share-list operations the screen calls; ShareListPresenter implements them by forwarding each
 * call unchanged to its ShareListLogic.
 */
package app.fileshare.list;

import app.core.Presenter;

public interface ShareListActions extends Presenter {
    void removeShare(String shareCode);

    void loadTeams();

    void checkAll(boolean allSelected);

    void confirmBatchDelete();

    void fetchShareLink();

    void toggleCheck(int position);

    void loadShareList(long orgId, int page);
}
