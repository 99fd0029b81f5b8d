package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The install referrer Play sends an installed app, received after the start (needs the manifest's INSTALL_REFERRER intent filter on FFInstallBroadcastReceiver). */
public class InstallReferrerJobTest extends StartedApp {
    /** Play's INSTALL_REFERRER broadcast: FFInstallBroadcastReceiver hands it to AppsFlyer, which keeps the referrer for the install's attribution. */
    @Test
    public void installReferrerIsHandedToAppsFlyer() throws InterruptedException {
        startToHome();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=newsletter&utm_campaign=spring"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=newsletter&utm_campaign=spring",
                app.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("referrer", null));
    }
}
