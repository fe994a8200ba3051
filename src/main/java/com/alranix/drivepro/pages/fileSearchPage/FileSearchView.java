/*
 * Screen-side methods for the search page: result pages, loading overlay, the end of paging, and
 * history tags.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import java.util.List;

import app.core.StatusView;

public interface FileSearchView extends StatusView {
    void showSearchResults(List fileList, boolean isFirstPage);

    void showLoadingOverlay();

    void hideLoadingOverlay();

    void showLoadMoreEnd();

    void showKeywordTags(List historyList);
}
