// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** Remembers the engagement id of the last push that was received or opened. */
class PIOEngagementManager {
    private static PIOEngagementManager instance;

    public EvdeNorPersistenceManager persistenceManager;
    /** Same store as {@link #persistenceManager}. */
    public EvdeNorPersistenceManager preferences;

    public static synchronized PIOEngagementManager getInstance(Context context) {
        if (instance == null) {
            instance = new PIOEngagementManager();
            instance.persistenceManager = new EvdeNorPersistenceManager(context);
            instance.preferences = instance.persistenceManager;
        }
        return instance;
    }

    public void trackIntent(Intent intent) {
        String eid = intent != null ? intent.getStringExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY) : null;
        if (!TextUtils.isEmpty(eid)) persistenceManager.putString("evdenor_eid", eid);
    }

    public void processEngagement(Intent intent) { trackIntent(intent); }
}
