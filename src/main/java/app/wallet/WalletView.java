/*
 * Callback contract that WalletOpsImpl reports through: loading toggles, order pages and the
 * wallet summary, on top of LoadingView2.
 */
package app.wallet;

import app.core.LoadingView2;

import com.alranix.drivepro.model.WalletInfo;

import java.util.List;

public interface WalletView extends LoadingView2 {
    void hideLoading();

    void showLoading();

    void showOrders(int type, List list);

    void showWalletInfo(WalletInfo walletInfo);
}
