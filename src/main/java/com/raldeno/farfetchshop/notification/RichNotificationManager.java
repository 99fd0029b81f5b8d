/*
 * Process-wide singleton that picks a notification variant from the push's action type, shows it
 * and keeps it for later progress and cancel calls. An empty action type gives the default
 * variant, and "product" and "bag" give their rich variants. Any other value returns without
 * showing anything and leaves the previous variant stored.
 */
package com.raldeno.farfetchshop.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.raldeno.farfetchshop.managers.BaseManager;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

public class RichNotificationManager extends BaseManager {

    private static final String TAG = RichNotificationManager.class.getSimpleName();
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile RichNotificationManager instance = null;

    private BaseRichNotification notification;

    private RichNotificationManager() {
        super(TAG);
    }

    public static RichNotificationManager getInstance() {

        if (instance == null) {
            synchronized (RichNotificationManager.class) {
                if (instance == null) {
                    instance = new RichNotificationManager();
                }
            }
        }

        return instance;
    }

    public void handleIntent(Context context, Intent pushIntent) {

        // A null intent or one without extras only logs an error and leaves the stored variant
        // unchanged.
        if (pushIntent != null && pushIntent.getExtras() != null) {

            String action = pushIntent.getStringExtra("action_type");

            if (TextUtils.isEmpty(action)) {
                notification = new DefaultNotification();
            } else if ("product".equals(action)) {
                notification = new ProductRichNotification();
            } else if ("bag".equals(action)) {
                notification = new BagRichNotification();
            } else {
                return;
            }

            if (notification != null) {
                notification.show(context, pushIntent);
            }
        } else {
             AppLogger.getInstance().log(LogLevel.ERROR, TAG, String.format("Unable to start %s", TAG));
        }
    }

    public void showProgress(Context context, Intent pushIntent) {
        // Has no effect until handleIntent has stored a variant.
        if (notification != null) {
            notification.showProgress(context, pushIntent);
        }
    }

    public void cancel() {
        if (notification != null) {
            notification.cancel();
        }
    }
}
