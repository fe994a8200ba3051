package biscuit;

/**
 * Result of giving a friend a biscuit from GiveBiscuitDialog.
 */
public interface GiveBiscuitCallback {
    void onSuccess();

    void onFailure();
}
