/*
 * Connects the search screen to its data source. Screen calls are forwarded unchanged to a
 * FileSearchModel built with this presenter as its callback. Results, loading state and history
 * come back through the FileSearchViewCallback methods and are relayed to the view. The view is
 * held only through a WeakReference, so the presenter does not keep the activity from being
 * collected. Each relay checks for a collected view and drops the update if it is gone.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import java.lang.ref.WeakReference;
import java.util.List;

public class FileSearchPresenterImpl implements FileSearchViewCallback, FileSearchPresenter {

    /**
     * A raw WeakReference, so every relay casts the referent back to FileSearchView.
     */
    private WeakReference viewRef;
    private FileSearchDataSource dataSource;

    public FileSearchPresenterImpl(FileSearchView view) {
        viewRef = new WeakReference<>(view);
        // The model receives this presenter as its callback, so results flow back into the show
        // methods below.
        dataSource = new FileSearchModel(this);
    }

    @Override
    public void renameFile(long quqiId, long nodeId, String newName) {
        dataSource.renameFile(quqiId, nodeId, newName);
    }

    @Override
    public void removeFile(long quqiId, long nodeId) {
        dataSource.removeFile(quqiId, nodeId);
    }

    @Override
    public void search(boolean isFirstPage, long quqiId, long parentId, String requestToken, int searchType, String keyword) {
        dataSource.search(isFirstPage, quqiId, parentId, requestToken, searchType, keyword);
    }

    @Override
    public List getSearchResults() {
        return dataSource.getSearchResults();
    }

    @Override
    public void clearHistory() {
        dataSource.clearHistory();
    }

    @Override
    public void cancelSearch() {
        dataSource.cancelSearch();
    }

    @Override
    public void loadHistory() {
        dataSource.loadHistory();
    }

    @Override
    public void showToast(String msg) {
        FileSearchView view = (FileSearchView) viewRef.get();
        if (view != null) view.showToast(msg);
    }

    @Override
    public void showSearchResults(List fileList, boolean isFirstPage) {
        FileSearchView view = (FileSearchView) viewRef.get();
        if (view != null) view.showSearchResults(fileList, isFirstPage);
    }

    @Override
    public void showLoading() {
        FileSearchView view = (FileSearchView) viewRef.get();
        // The model's showLoading and hideLoading are renamed here to the view's overlay methods.
        if (view != null) view.showLoadingOverlay();
    }

    @Override
    public void showLoadMoreEnd() {
        FileSearchView view = (FileSearchView) viewRef.get();
        if (view != null) view.showLoadMoreEnd();
    }

    @Override
    public void hideLoading() {
        FileSearchView view = (FileSearchView) viewRef.get();
        if (view != null) view.hideLoadingOverlay();
    }

    @Override
    public void showKeywordTags(List historyList) {
        FileSearchView view = (FileSearchView) viewRef.get();
        if (view != null) view.showKeywordTags(historyList);
    }
}
