/*
 * Provides static hooks for posting and cancelling a player notification. Both bodies are empty,
 * so calling either has no effect.
 */
package app.core;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationHelper {

    public static void postNotification(PlayerNotificationManager.NotificationListener listener, int notificationId,
            Notification notification, boolean ongoing) {
    }

    public static void cancelNotification(PlayerNotificationManager.NotificationListener listener, int notificationId,
            boolean dismissedByUser) {
    }
}
