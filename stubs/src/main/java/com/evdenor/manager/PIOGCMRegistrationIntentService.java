// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/** Legacy GCM registration retry service; the stand-in has no registration back end and only logs. */
public class PIOGCMRegistrationIntentService extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        PIOLogger.w("PIOGCMRIS registration retry not supported by stand-in, sender=" + intent.getStringExtra("sender"));
    }
}
