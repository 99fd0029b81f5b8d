/*
 * Supplies notification payloads. Three bundled JSON payload files are loaded in parallel on the
 * IO scheduler, and either a chosen NotificationItem or a template string can be turned into a
 * Bundle of push extras. setPayload stores the item that getPushNotificationExtras serializes in
 * place of the template, until clearPayloads resets it.
 */
package com.raldeno.farfetchshop.datasources;

import android.os.Bundle;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.models.notifications.NotificationItem;
import com.raldeno.farfetchshop.models.notifications.NotificationPayloads;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class PushNotificationsPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {
    //// #### Properties #### ////

    private NotificationItem pendingNotification;

    //// #### Public Methods #### ////

    public Bundle getPushNotificationExtras(String payloadTemplate) {
        // A pending item overrides the template that was passed in; the item is serialized to JSON
        // through the instrumentation wrapper, and that JSON becomes the Bundle.
        if (pendingNotification != null) {
            Gson gson = GsonProvider.getInstance();
            payloadTemplate = gson instanceof Gson
                    ? GsonInstrumentation.toJson(gson, pendingNotification)
                    : gson.toJson(pendingNotification);
        }

        return JSONUtils.jsonStringToBundle(payloadTemplate);
    }

    public Single<List<Map<String, NotificationItem>>> loadAvailableNotifications() {
        // zip waits for all three loads and emits one list in a fixed order: general, then sales,
        // then rich payload maps. If any load fails, the whole Single fails.
        return Single.zip(
                loadPayloads("notifications.json"),
                loadPayloads("sales_notifications.json"),
                loadPayloads("rich_notifications.json"),
                (notificationPayloads, salesNotificationPayloads, richNotificationPayloads) -> {
                    List<Map<String, NotificationItem>> allNotifications = new ArrayList<>();
                    allNotifications.add(notificationPayloads);
                    allNotifications.add(salesNotificationPayloads);
                    allNotifications.add(richNotificationPayloads);
                    return allNotifications;
                }
        );
    }

    public void setPayload(NotificationItem notificationItem) {
        pendingNotification = notificationItem;
    }

    public void clearPayloads() {
        pendingNotification = null;
    }

    //// #### Private Methods #### ////

    private Single<Map<String, NotificationItem>> loadPayloads(String key) {
        // Reads the file named by key from "payloads" only when subscribed, and
        // subscribeOn(Schedulers.io()) moves both the file read and the parsing off the caller's
        // thread.
        return Single.fromCallable(() -> JSONUtils.getJSONFile("payloads", key))
                .map(json -> {
                    Gson gson = GsonProvider.getInstance();
                    NotificationPayloads notificationPayloads =
                            gson instanceof Gson
                                    ? GsonInstrumentation.fromJson(gson, json, NotificationPayloads.class)
                                    : gson.fromJson(json, NotificationPayloads.class);
                    return notificationPayloads.getNotificationPayloads();
                })
                .subscribeOn(Schedulers.io());
    }
}
