/*
 * Callback for push notification screens; declares nothing beyond FFParentCallback.
 */
package com.raldeno.farfetchshop.datasources.callbacks;

public interface PushNotificationsCallback extends FFParentCallback {
}
