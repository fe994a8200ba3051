/*
 * Screen requests for the recycle bin: loading, selecting rows, restoring one item and running a
 * batch restore or delete.
 */
package app.recycle;

import app.core.Presenter;

public interface RecycleBinActions extends Presenter {

    void loadRecycleBin(long qid);
    void selectAll(boolean isSelectAll);
    void toggleItem(int position);
    void restoreItem(long smashId);
    void batchOperate(boolean isRestore);

}
