/*
 * Wallet page operations: loading a page of orders of a given type and loading the wallet summary.
 */
package app.wallet;

public interface OrderWalletOps {
    void loadOrders(int type, String url);

    void loadWalletInfo();
}
