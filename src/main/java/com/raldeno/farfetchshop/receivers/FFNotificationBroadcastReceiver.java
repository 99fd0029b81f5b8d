/*
 * Receives push broadcasts and hands them to FFNotificationsManager with an
 * EvdeNorNotificationProvider, which sets the tap action. AppsFlyer uninstall-tracking messages
 * are dropped first, and for ordered broadcasts the result extras record that the push was
 * handled.
 */
package com.raldeno.farfetchshop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raldeno.farfetchshop.notifications.FFNotificationsManager;
import com.raldeno.farfetchshop.notifications.providers.NotificationProvider;
import com.raldeno.farfetchshop.notifications.providers.EvdeNorNotificationProvider;
import com.evdenor.manager.EvdeNorManager;

public class FFNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "FFNotificationBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent data) {
        Bundle extras = data.getExtras();
        // Either key variant marks an uninstall-tracking message, and no notification is shown for
        // it.
        if (extras != null && (extras.containsKey("af-uinstall-tracking") || extras.containsKey("af-uninstall-tracking"))) {
            return;
        }
        NotificationProvider evdeNorProvider = new EvdeNorNotificationProvider();

        if (isOrderedBroadcast()) {
            // getResultExtras(true) creates the bundle when none exists, so the put never meets
            // null; receivers later in the ordered chain see the status.
            Bundle resultExtras = getResultExtras( true );
            resultExtras.putInt( EvdeNorManager.PUSH_STATUS, EvdeNorManager.PUSH_HANDLED_NOTIFICATION );
            setResultExtras( resultExtras );
        }
        FFNotificationsManager.getInstance().showNotification(context, data, evdeNorProvider);
    }

}
