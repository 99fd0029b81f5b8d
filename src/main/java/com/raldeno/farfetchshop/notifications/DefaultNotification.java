package com.raldeno.farfetchshop.notifications;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

/**
 * Used when the push has no action_type. Shows the notification without action buttons.
 */
public class DefaultNotification extends FFNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {
        // we don't want to add any actions for the default notification
        return builder;
    }
}
