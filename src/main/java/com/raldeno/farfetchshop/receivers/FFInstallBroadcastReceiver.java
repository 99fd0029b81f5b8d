/*
 * Forwards each broadcast it receives, unchanged, to a new AppsFlyer
 * SingleInstallBroadcastReceiver created on every call, so that library handles it.
 */
package com.raldeno.farfetchshop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;

public class FFInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new SingleInstallBroadcastReceiver().onReceive(context, intent);
    }
}
