package app.upload;

import java.util.List;

/**
 * Contract for the upload list. Positions are list indexes, header rows included.
 */
public interface UploadListSink {
    /**
     * Removes the given rows from the list after their transfers were removed
     */
    void deleteItems(List datas);

    /**
     * Tap on a row: toggles its check in select mode, otherwise opens the local file
     */
    void openItem(int index);

    /**
     * Enters select mode with only this row checked
     */
    void beginSelection(int index);

    /**
     * Sets the in-progress header's button state and the count of running uploads
     */
    void setGroupState(int state, int uploadingCount);

    /**
     * Loads the stored upload records
     */
    void loadData();

    /**
     * Opens the online folder of the first checked row
     */
    void openCheckedFolder();

    /**
     * Deletes the checked rows; unfinished ones go to the view to be removed first
     */
    void deleteChecked();

    /**
     * Deletes the record at this position
     */
    void deleteItem(int position);

    /**
     * Tap on a row's pause/resume button
     */
    void onItemButtonClick(int position);

    /**
     * Toggles the check of one row
     */
    void toggleItem(int position);

    /**
     * Checks all rows, or clears all when all are checked
     */
    void selectAll();

    /**
     * Leaves select mode if active; returns true when it was not active
     */
    boolean handleBack();

    /**
     * Opens the online folder of the row at this position
     */
    void openItemFolder(int position);

    /**
     * Asks to confirm first if a checked row is unfinished, otherwise deletes the checked rows
     */
    void requestDeleteChecked();
}
