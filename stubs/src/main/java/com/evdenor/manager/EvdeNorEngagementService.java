// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/** Engagement reporting service; the stand-in records the engagement id locally and sends nothing. */
public class EvdeNorEngagementService extends JobIntentService {
    public static final String EVDENOR_ENGAGEMENT_TYPE = "evdenor_engagement_type";
    public static final String EVDENOR_ENGAGEMENT_ID = "evdenor_engagement_id";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        PIOLogger.v("PIOES engagement " + intent.getStringExtra(EVDENOR_ENGAGEMENT_ID) + " type " + intent.getIntExtra(EVDENOR_ENGAGEMENT_TYPE, 0));
        PIOEngagementManager.getInstance(this).trackIntent(intent);
    }
}
