/*
 * Page-side calls the presenter makes: showing and hiding the overlay, delivering list results and
 * delivering wallet info.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import com.alranix.drivepro.model.WalletInfo;

import java.util.List;

import app.core.StatusView;

public interface BiscuitListView extends StatusView {
    void hideLoadingOverlay();
    void showLoadingOverlay();
    /**
     * 显示列表, 如果data为null表示空页面
     */
    void showList(int type, List data);

    /**
     * 显示用户账户的钱包情况
     */
    void showWalletInfo(WalletInfo walletInfo);
}
