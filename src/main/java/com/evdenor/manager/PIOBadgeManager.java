/*
 * Keeps one shared badge manager that records the message-center badge count, saves it, and either
 * shows it on the launcher icon at once or first reports it to the server through
 * PIOBadgeRequestManager. The manager registers itself as that request manager's completion
 * listener. The server reply therefore comes back through onSuccess or onFailure, which apply the
 * count held in the badgeCount field and notify syncListener.
 */
package com.evdenor.manager;


import android.content.Context;


import com.evdenor.manager.shortcutbadger.ShortcutBadger;

class PIOBadgeManager implements PIOCompletionListener {
    public EvdeNorPersistenceManager persistenceManager;
    public Context context;
    public int badgeCount;
    public PIOBadgeRequestManager requestManager;
    public boolean retryOnFailure;
    public static PIOBadgeManager instance;
    public PIOBadgeSyncListener syncListener;

    public PIOBadgeManager() {
    }

    /**
     * Only the first call builds the instance, so the context passed then is the one kept for all
     * later calls.
     */
    public static PIOBadgeManager getInstance(Context context) {
        if (instance == null) {
            PIOBadgeManager manager = new PIOBadgeManager();
            manager.context = context;
            manager.persistenceManager = new EvdeNorPersistenceManager(context);

            PIOBadgeRequestManager badgeRequestManager = new PIOBadgeRequestManager();
            manager.requestManager = badgeRequestManager;
            badgeRequestManager.init(context);
            badgeRequestManager.registerCompletionListener(manager);
            instance = manager;
        }

        return instance;
    }

    /**
     * If the "messageCenterBadgingEnabled" preference is unset, badging counts as enabled. When
     * badging is disabled, nothing is saved, sent or applied, and only a hint is logged.
     */
    public final void updateBadgeCount(int badgeCount, boolean sendRequestToServer) {
        EvdeNorPersistenceManager persistenceManager = this.persistenceManager;
        boolean isMessageCenterBadgingEnabled = persistenceManager.preferences.getBoolean("messageCenterBadgingEnabled", true);
        PIOMessageCenterManager messageCenterManager = PIOMessageCenterManager.getInstance(context);
        messageCenterManager.mPersistenceManager.getBoolean("messageCenterEnabled");
        this.badgeCount = badgeCount;
        if (isMessageCenterBadgingEnabled) {
            PIOLogger.v("PIOBM sBC" + isMessageCenterBadgingEnabled + sendRequestToServer);
            persistenceManager.putInt(badgeCount, "msg_center_badge_count");
            // When the count goes to the server, the launcher badge is set later from onSuccess,
            // or from onFailure when retryOnFailure is set, not here.
            if (sendRequestToServer) {
                requestManager.sendRequest(badgeCount);
            } else {
                applyBadgeCount(badgeCount);
            }
        } else {
            PIOLogger.v("Please enable message center badging by using setIsMessageCenterBadgingEnabled() API");
        }
    }

    public final void applyBadgeCount(int badgeCount) {
        PIOLogger.v("PIOBM SBOAI" + badgeCount);
        // Any exception from ShortcutBadger is caught and only logged, so a failed badge update
        // never reaches the caller.
        try {
            ShortcutBadger.applyCount(context, badgeCount);
        } catch (Exception e) {
            PIOLogger.v("PIOBM sBOAI error :" + e.getMessage());
        }
    }

    @Override
    public final void onFailure(String msg) {
        // With retryOnFailure set, the locally stored count is still shown even though the server
        // call failed.
        if (retryOnFailure) {
            applyBadgeCount(badgeCount);
        }
        // syncListener is called without a null check, so it must be set before any server reply
        // arrives.
        syncListener.onBadgeSyncedFailure(msg);
    }

    @Override
    public final void onSuccess(String msg) {
        applyBadgeCount(badgeCount);
        syncListener.onBadgeSyncedSuccess(msg);
    }
}
