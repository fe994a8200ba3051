/*
 * Screen contract that WalletPresenter forwards to: order lists by type, the wallet summary and a
 * loading overlay, plus the calls inherited from StatusView.
 */
package app.wallet;

import app.core.StatusView;

import com.alranix.drivepro.model.WalletInfo;

import java.util.List;

public interface WalletPageView extends StatusView {
    void showOrders(int type, List list);

    void showWalletInfo(WalletInfo walletInfo);

    void showLoadingOverlay();

    void hideLoadingOverlay();
}
