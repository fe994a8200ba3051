/*
 * Wallet actions the page calls on its presenter; WalletPresenter implements them by delegating to
 * OrderWalletOps.
 */
package app.wallet;

public interface OrderWalletOpsView {
    void loadOrders(final int type, final String url);

    void loadWalletInfo();
}
