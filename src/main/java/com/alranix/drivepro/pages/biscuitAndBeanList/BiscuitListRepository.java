/*
 * Fetch operations whose results arrive asynchronously through BiscuitListCallback.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

public interface BiscuitListRepository {
    void loadBiscuitList(boolean isBiscuitOrBean, int tab, String yearMonth);
    void loadWalletInfo();
}
