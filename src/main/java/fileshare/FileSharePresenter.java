/*
 * Operations the file-share proxy delegates to its presenter implementation.
 */
package fileshare;

public interface FileSharePresenter {

    void removeShare(String dataId);

    void checkAll(boolean check);

    void requestDelete();

    void loadShares(long teamId);

    void toggleShare(int position);
}
