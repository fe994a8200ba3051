/*
 * Presenter that forwards page requests to the model and model callbacks back to the page. The
 * constructor creates its own SquareSearchModel and hands it this presenter, so the model reports
 * back through the SquareSearchPresenterView methods here. Each callback looks up the page through
 * the weak reference and is dropped if the page is gone. finishLoading is the one relay whose name
 * changes: it reaches the page as hideLoadingOverlay.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import java.lang.ref.WeakReference;
import java.util.List;

public class SquareSearchPresenter implements SquareSearchPresenterView, SquareSearchPresenterApi {
    /**
     * Held weakly so the presenter does not keep the page alive. Each relay checks get() for
     * null, so callbacks arriving after the page is gone are dropped.
     */
    private WeakReference viewRef;
    /**
     * Created in the constructor and reached only through this presenter; the page holds no
     * reference to it.
     */
    private SquareSearchModelApi model;

    public SquareSearchPresenter(SquareSearchView view) {
        this.viewRef = new WeakReference(view);
        // viewRef is assigned before the model is built, so a callback made while the model is
        // being constructed already finds the page.
        this.model = new SquareSearchModel(this);
    }

    @Override
    public void searchSquare(boolean isRefresh, int fileType, String matchText) {
        model.searchSquare(isRefresh, fileType, matchText);
    }

    @Override
    public void applyToGroup(long toGroupId) {
        model.applyToGroup(toGroupId);
    }

    @Override
    public void showToast(String msg) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.showToast(msg);
    }

    @Override
    public void showResults(List results, boolean override) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.showResults(results, override);
    }

    @Override
    public void showLoading(String msg) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.showLoading(msg);
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.showErrorMessage(code, msg);
    }

    @Override
    public void finishLoading() {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.hideLoadingOverlay();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.setLoadMoreEnabled(enabled);
    }

    @Override
    public void dismissLoading() {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.dismissLoading();
    }

    @Override
    public void likeDynamic(String id) {
        model.likeDynamic(id);
    }

    @Override
    public void showHotWords(List hotWords) {
        SquareSearchView view = (SquareSearchView) viewRef.get();
        if (view != null) view.showHotWords(hotWords);
    }

    @Override
    public void clearHistory() {
        model.clearHistory();
    }

    @Override
    public void loadHotWords() {
        model.loadHotWords();
    }

    @Override
    public void clearResults() {
        model.clearResults();
    }
}
