package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.raldeno.farfetchshop.features.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The China create-account mode's SMS code receiver, on a started app of its own (closing the screen ends its activity). */
public class ChinaCreateAccountJobTest extends StartedApp {
    /** The China create-account mode with READ_SMS granted: opening create account twice keeps one SMS code receiver, and closing the screen unregisters it. */
    @Test
    public void smsCodeReceiverIsUnregisteredWhenTheScreenCloses() throws InterruptedException {
        MainActivity main = startToHome();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        ActivityController<com.raldeno.farfetchshop.activities.AuthenticationActivity> screen = Robolectric.buildActivity(
                com.raldeno.farfetchshop.activities.AuthenticationActivity.class,
                new Intent(main, com.raldeno.farfetchshop.activities.AuthenticationActivity.class)).setup();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        screen.get().checkSmsPermission();
        screen.get().checkSmsPermission();
        assertEquals(1, shadowOf(main.getApplication()).getReceiversForIntent(sms).size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(main.getApplication()).getReceiversForIntent(sms).size());
    }
}
