/*
 * Display methods the page implements beside StatusView's; the presenter calls them through a weak
 * reference.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import app.core.StatusView;

import java.util.List;

public interface SquareSearchView extends StatusView {

    void showResults(List results, boolean override);

    void showErrorMessage(int code, String msg);

    void hideLoadingOverlay();

    void setLoadMoreEnabled(boolean enabled);

    void showHotWords(List hotWords);
}
