/*
 * The same operations as ShareListActions, implemented by ShareListLogicImpl, which holds the list
 * and sends the requests.
 */
package app.fileshare.list;

public interface ShareListLogic {
    void removeShare(String shareCode);

    void loadTeams();

    void checkAll(boolean allSelected);

    void confirmBatchDelete();

    void fetchShareLink();

    void toggleCheck(int position);

    void loadShareList(long orgId, int page);
}
