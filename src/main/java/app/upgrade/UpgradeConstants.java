/*
 * Shared values: the upgrade notification id and the broadcast action its tap sends.
 */
package app.upgrade;

public abstract class UpgradeConstants {
    public static int REQUEST_CODE =  -100011;
    public static String RECEIVER_ACTION = "quqi_disk_upgrade_apk_broadcast_receiver";
}
