package badge;

import android.app.Notification;
import android.content.Context;

/**
 * Launcher icon badge: the count goes with the notification, whose number launchers show as the
 * badge.
 */
public abstract class BadgeNotifier {

    public static void updateBadge(Context context, Notification notification, int count) {
        if (notification == null) {
            return;
        }
        notification.number = Math.max(0, count);
    }
}
