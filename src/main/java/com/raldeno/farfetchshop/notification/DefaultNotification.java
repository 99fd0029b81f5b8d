/*
 * Plain variant that adds no buttons; the base class still supplies content, the click intent and
 * the optional picture.
 */
package com.raldeno.farfetchshop.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class DefaultNotification extends BaseRichNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {
        return builder;
    }
}
