package purchase;

/**
 * Result of a goods purchase started from PurchaseDialog.
 */
public interface PurchaseCallback {

    void onPurchaseResult(boolean success);
}
