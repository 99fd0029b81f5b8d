/*
 * A singleton that chooses a notification kind from the push intent's "action_type" extra, shows
 * it, and keeps it so later action start and finish events reach it. An empty or missing action
 * gives DefaultNotification, "product" gives ProductNotification and "bag" gives BagNotification.
 * Any other value returns early, shows nothing and leaves the previously stored notification in
 * place.
 */
package com.raldeno.farfetchshop.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.managers.BaseManager;
import com.raldeno.farfetchshop.notifications.providers.NotificationProvider;
import com.raldeno.farfetchshop.utils.json.JSONUtils;

public class FFNotificationsManager extends BaseManager {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * manager.
     */
    public static volatile FFNotificationsManager instance = null;

    public FFNotification notification;

    public static FFNotificationsManager getInstance() {
        if (instance == null) {
            synchronized (FFNotificationsManager.class) {
                if (instance == null) {
                    instance = new FFNotificationsManager(FFNotificationsManager.class.getSimpleName());
                }
            }
        }
        return instance;
    }

    public FFNotificationsManager(String nameManager) {
        super(nameManager);
    }

    /**
     * Only the most recently shown notification receives events; before any notification is shown,
     * these calls do nothing.
     */
    public void notifyNotificationActionFinished() {

        if (notification != null) {
            notification.onActionFinished();
        }
    }

    public void notifyNotificationActionStarted(Context context, Intent intent) {
        if (notification != null) {
            notification.onActionStarted(context, intent);
        }
    }

    public void showNotification(Context ctx, Intent intent, @NonNull NotificationProvider provider) {
        // Intents without extras are rejected before the action type is read.
        if (intent == null || intent.getExtras() == null) {
            AppLogger.tag(FFNotificationsManager.class.getSimpleName()).e("Unable to start FFNotificationsManager");
            return;
        }

        String action = intent.getStringExtra("action_type");

        if (TextUtils.isEmpty(action)) {
            // default notification
            notification = new DefaultNotification();

        } else if ("product".equals(action)) {
            notification = new ProductNotification();

        } else if ("bag".equals(action)) {
            notification = new BagNotification();
        } else {
            // The field is not reset here, so start and finish events still go to the previous
            // notification.
            return;
        }

        if (notification != null) {
            // The original extras are turned into a JSON string and put back on the same intent
            // before the notification is built from it.
            String payloadString = JSONUtils.getPushPayloadJsonString(intent.getExtras());
            intent.putExtra("originalPushPayload", payloadString);
            notification.createAndShowNotification(ctx, intent, provider);
        }
    }
}
