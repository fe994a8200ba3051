/*
 * Receives the repository's results: loading state, list rows and wallet info. The presenter
 * implements it and forwards each call to the view.
 */
package com.alranix.drivepro.pages.biscuitAndBeanList;

import com.alranix.drivepro.model.WalletInfo;

import java.util.List;

import app.core.LoadingView2;

public interface BiscuitListCallback extends LoadingView2 {
    void hideLoading();

    void showLoading();

    void showList(int type, List data);

    /**
     * 显示用户账户的钱包情况
     */
    void showWalletInfo(WalletInfo walletInfo);
}
