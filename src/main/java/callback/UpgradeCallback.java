package callback;

/**
 * Result of a VIP level upgrade started from VipUpgradeLevelDialog.
 */
public interface UpgradeCallback {

    void onResult(boolean upgradeSuccess);
}
