/*
 * Callbacks the presenter implements and passes to the page, besides those from LoadingView2;
 * finishLoading becomes hideLoadingOverlay there.
 */
package com.alranix.drivepro.pages.squareSearchPage;

import app.core.LoadingView2;

import java.util.List;

public interface SquareSearchPresenterView extends LoadingView2 {

    void showResults(List results, boolean override);

    void showErrorMessage(int code, String msg);

    void finishLoading();

    void setLoadMoreEnabled(boolean enabled);

    void showHotWords(List hotWords);
}
