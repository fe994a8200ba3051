/*
 * Declares the calls the search screen makes, covering search, result access, history,
 * cancellation, and renaming or removing nodes.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import java.util.List;

public interface FileSearchPresenter {
    void renameFile(long quqiId, long nodeId, String newName);

    void removeFile(long quqiId, long parentId);

    void search(boolean isFirstPage, long quqiId, long parentId, String requestToken, int searchType, String keyword);

    List getSearchResults();

    void clearHistory();

    void cancelSearch();

    void loadHistory();
}
