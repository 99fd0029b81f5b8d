/*
 * Adds one action to a push notification that opens the shopping bag. Tapping it starts
 * EvdeNorActivityLauncher in a new task, with a deep-link bundle naming the shopping bag and an
 * extra marking the launch as coming from a push notification.
 */
package com.raldeno.farfetchshop.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.raldeno.branding.R;
import com.evdenor.manager.EvdeNorActivityLauncher;

import navargs.ArgumentBinder;

/**
 * Including 'bag' to the bundle and pass to EvdeNorActivityLauncher so Bag screen
 * is open.
 */
public class BagNotification extends FFNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {
        final Bundle evdeNorBundle = ArgumentBinder.createBundle("deep_link", "shopping_bag");

        Intent bagIntent = new Intent(context, EvdeNorActivityLauncher.class);
        bagIntent.putExtras(evdeNorBundle);
        bagIntent.putExtra("evdeNorLaunchSource", "pushNotification");
        // A new task is required when an activity is started from a PendingIntent outside any
        // activity.
        bagIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The pre-incremented request code gives each PendingIntent its own identity, so taps on
        // older notifications keep their own intents. FLAG_IMMUTABLE is required by newer Android
        // versions.
        PendingIntent bagPendingIntent = PendingIntent.getActivity(context, ++mRequestCode, bagIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ds_icon_bag, context.getString(com.raldeno.farfetchshop.R.string.view_bag), bagPendingIntent).build());

        return builder;
    }
}
