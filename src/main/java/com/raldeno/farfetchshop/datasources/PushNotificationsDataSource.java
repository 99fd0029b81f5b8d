/*
 * Data source for push-notification callbacks that holds only a tag: its runtime class's simple
 * name.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.datasources.callbacks.PushNotificationsCallback;

public class PushNotificationsDataSource extends FFParentDataSource<PushNotificationsCallback> {

    private final String tag = getClass().getSimpleName();
}
