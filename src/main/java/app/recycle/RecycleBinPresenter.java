/*
 * Presenter contract mirroring RecycleBinActions, called by the bridge for each screen action.
 */
package app.recycle;

public interface RecycleBinPresenter {

    void loadRecycleBin(long qid);
    void selectAll(boolean isSelectAll);
    void toggleItem(int position);
    void restoreItem(long smashId);
    void batchOperate(boolean isRestore);

}
