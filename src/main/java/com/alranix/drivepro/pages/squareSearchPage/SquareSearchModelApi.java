/*
 * Requests the presenter forwards with unchanged arguments to its model.
 */
package com.alranix.drivepro.pages.squareSearchPage;

public interface SquareSearchModelApi {
    void searchSquare(boolean isRefresh, int fileType, String matchText);

    void applyToGroup(long toQuqiId);

    void likeDynamic(String id);

    void clearHistory();

    void loadHotWords();

    void clearResults();
}
