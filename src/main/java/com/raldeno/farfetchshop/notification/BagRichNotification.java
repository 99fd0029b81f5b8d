/*
 * Adds one view-bag button to a push notification. Its pending intent goes to the push action
 * service with only a deep-link extra for the shopping bag.
 */
package com.raldeno.farfetchshop.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;

public class BagRichNotification extends BaseRichNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {

        // VIEW BAG Push Action
        Bundle viewBundle = new Bundle();
        viewBundle.putString("deep_link", "shopping_bag");
        // addActions runs before the click intent is built, so on a fresh instance this action
        // takes request code 1 and the click intent takes 2.
        PendingIntent viewIntent =
                createActionIntent(context, ExternalIntentManager.PUSH_ACTION.VIEW_BAG, viewBundle, ++requestCode);

        builder.addAction(new NotificationCompat.Action(R.drawable.ic_bag, context.getString(R.string.label_bag_title), viewIntent));

        return builder;
    }
}
