// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

/**
 * Handles taps on carousel notification views: an image tap opens its deep link and dismisses the
 * notification; arrow taps are ignored by the stand-in (no carousel layout resources).
 */
public class PIORemoteViewClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("nav".equals(intent.getStringExtra("click_src"))) {
            PIOLogger.v("PIORVCR carousel navigation not supported by stand-in");
            return;
        }
        String dl = intent.getStringExtra("dl");
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("notificationId", -1));
        if (TextUtils.isEmpty(dl)) return;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(dl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            PIOLogger.v("PIORVCR " + e.getMessage());
        }
    }
}
