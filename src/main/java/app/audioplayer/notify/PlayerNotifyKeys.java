/*
 * Shared values: the notification id, the broadcast action on button intents, and the extra key
 * that holds the operation code.
 */
package app.audioplayer.notify;

public abstract class PlayerNotifyKeys {
    public static int notificationId = -100010;
    public static String actionName = "my_audio_player_operations";
    public static String operationExtraKey = "NOTIFY_OPERATION";
}
