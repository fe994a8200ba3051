/*
 * Callbacks the search model uses to report results, loading, the end of paging, and history.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import java.util.List;

import app.core.LoadingView2;

public interface FileSearchViewCallback extends LoadingView2 {
    void showSearchResults(List fileList, boolean isFirstPage);

    void showLoading();

    void showLoadMoreEnd();

    void hideLoading();

    void showKeywordTags(List historyList);
}
