/*
 * Requests the activity makes; the results come back through BiscuitListView.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import app.core.Presenter;

public interface BiscuitListPresenter extends Presenter {
    void loadBiscuitList(boolean isBiscuitOrBean, int type, String yearMonth);
    void loadWalletInfo();
}
