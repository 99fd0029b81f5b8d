package com.raldeno.farfetchshop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.deeplink.DeepLinkConsts;
import com.raldeno.farfetchshop.services.PushNotificationActionService;

public class PushNotificationActionReceiver extends BroadcastReceiver {

    /**
     * Creates a new Intent containing a PushNotificationAction to be handled by the BroadcastReceiver
     *
     * @param context Context to use with the Intent
     * @param action PushNotificationAction to be handled by the BroadcastReceiver
     * @param extras Extras to be added to the Intent
     * @return A new Intent containing a PushNotificationAction instance
     */
    public static Intent newActionIntent(Context context, DeepLinkConsts.PUSH_ACTION action, @Nullable Bundle extras) {
        Intent intent = new Intent(context, PushNotificationActionReceiver.class);
        // The PUSH_ACTION name travels as the intent action, so the receiving side can tell
        // actions apart.
        intent.setAction(action.toString());
        if(extras != null)
            intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Retargeting the same intent keeps its action and extras, and the work runs in the
        // service rather than inside onReceive.
        data.setClass(context, PushNotificationActionService.class);
        PushNotificationActionService.enqueueWork(context, data);
    }
}
