/*
 * Adds one add-to-wishlist button. Its pending intent hands the push action service the whole push
 * extras bundle, not a single deep-link key.
 */
package com.raldeno.farfetchshop.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;

public class ProductRichNotification extends BaseRichNotification {

    @Override
    public NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder) {

        // ADD TO WISHLIST Push Action
        builder.addAction(
                new NotificationCompat.Action(
                        R.drawable.ic_add_wishlist,
                        context.getString(R.string.label_add_wishlist),
                        createActionIntent(context, ExternalIntentManager.PUSH_ACTION.ADD_TO_WISHLIST, bundle, ++requestCode)));

        return builder;
    }
}
