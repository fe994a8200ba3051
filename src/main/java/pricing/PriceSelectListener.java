package pricing;

/**
 * Result of EncryptedSpacePriceDialog: the access price was saved, or the dialog was dismissed.
 */
public interface PriceSelectListener {

    void onPriceSet(int price);

    void onCancel();
}
