/*
 * Adds one action to a product push notification that adds the product to the wishlist. Tapping it
 * sends a broadcast, built by PushNotificationActionReceiver.newActionIntent with the
 * ADD_TO_WISHLIST action and the notification's bundle, and opens no screen.
 */
package com.raldeno.farfetchshop.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.raldeno.branding.R;
import com.raldeno.farfetchshop.deeplink.DeepLinkConsts;
import com.raldeno.farfetchshop.receivers.PushNotificationActionReceiver;

public class ProductNotification extends FFNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {
        Intent addToWishListIntent =  PushNotificationActionReceiver.newActionIntent(context, DeepLinkConsts.PUSH_ACTION.ADD_TO_WISHLIST, bundle);
        // getBroadcast sends the tap to the receiver. The pre-incremented request code keeps this
        // PendingIntent separate from those of earlier notifications.
        PendingIntent wishListPendingIntent = PendingIntent.getBroadcast(context, ++mRequestCode, addToWishListIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.ds_icon_heart_fill, context.getString(com.raldeno.farfetchshop.R.string.add_to_wishlist), wishListPendingIntent).build());

        return builder;
    }
}
