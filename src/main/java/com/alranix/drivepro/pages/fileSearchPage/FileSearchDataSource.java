/*
 * Declares the storage-side operations behind file search: paged searching, cached results,
 * keyword history, and renaming or removing entries by node.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import java.util.List;

public interface FileSearchDataSource {
    void renameFile(long quqiId, long nodeId, String newName);

    void removeFile(long quqiId, long nodeId);

    void search(boolean isFirstPage, long quqiId, long parentId, String requestToken, int searchType, String keyword);

    List getSearchResults();

    void clearHistory();

    void cancelSearch();

    void loadHistory();
}
