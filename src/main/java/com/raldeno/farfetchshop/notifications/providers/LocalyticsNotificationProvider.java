package com.raldeno.farfetchshop.notifications.providers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.localytics.android.Localytics;

/**
 * Notification provider for pushes delivered through Localytics.
 */
public class LocalyticsNotificationProvider implements NotificationProvider {
    public final static String ACTION = ".LocalyticsAction";

    /**
     * Building an instance records a push-received event, so create one instance per incoming
     * push. A second instance for the same push records it again.
     */
    public LocalyticsNotificationProvider(Intent intent) {
        Localytics.tagPushReceivedEvent(intent.getExtras());
    }

    @Override
    public NotificationCompat.Builder addDefaultNotificationAction(Context context, Bundle bundle, int requestId, NotificationCompat.Builder mBuilder) {
        // The action is the app package plus ACTION, e.g. "com.example.app" gives
        // "com.example.app.LocalyticsAction".
        Intent resultIntent = new Intent(context.getPackageName() + ACTION);
        resultIntent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // requestId and action. Reusing a requestId therefore makes older notifications open with
        // this bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        return mBuilder;
    }

    @Override
    public String getMessageKey() {
        // This is a fixed key, so every instance returns the same value.
        return "message";
    }
}
