/*
 * Supplies the tap action for push notifications keyed by "alert": the notification's extras are
 * copied into an intent for EvdeNorActivityLauncher, tagged with a push launch source, and set as
 * the builder's content intent.
 */
package com.raldeno.farfetchshop.notifications.providers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.evdenor.manager.EvdeNorActivityLauncher;

public class EvdeNorNotificationProvider implements NotificationProvider{

    public static final String CONTENT = "alert";

    @Override
    public NotificationCompat.Builder addDefaultNotificationAction(Context context, Bundle data, int notificationId, NotificationCompat.Builder builder) {
        // Drops an empty "p_dl" entry before the extras are copied, so the launcher never gets
        // that key with an empty value.
        if(data.containsKey("p_dl") &&
            data.getString("p_dl").isEmpty()) {
            data.remove("p_dl");
        }
        Intent notificationIntent = new Intent(context, EvdeNorActivityLauncher.class);
        notificationIntent.putExtras(data);
        notificationIntent.putExtra("evdeNorLaunchSource", "pushNotification");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Using notificationId as the request code gives each notification its own PendingIntent;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        PendingIntent contentIntent = PendingIntent.getActivity(
            context, notificationId, notificationIntent, flags
        );
        builder.setContentIntent(contentIntent);

        return builder;
    }

    @Override
    public String getMessageKey() {
        return CONTENT;
    }
}
