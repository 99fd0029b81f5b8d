/*
 * Contract for a notification source: a message key, plus a hook that sets a builder's tap action
 * from the notification data.
 */
package com.raldeno.farfetchshop.notifications.providers;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public interface NotificationProvider {
    String getMessageKey();
    NotificationCompat.Builder addDefaultNotificationAction(Context context, Bundle data, int notificationId, NotificationCompat.Builder builder);
}
