/*
 * Requests the page makes on its presenter, which forwards each one to the same-named model
 * method.
 */
package com.alranix.drivepro.pages.squareSearchPage;

public interface SquareSearchPresenterApi {
    void searchSquare(boolean isRefresh, int fileType, String matchText);

    void applyToGroup(long toGroupId);

    void likeDynamic(String id);

    void clearHistory();

    void loadHotWords();

    void clearResults();
}
