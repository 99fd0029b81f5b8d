// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdenor.manager.iam.EvdeNorEventAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Stores in-app event actions as <eventType>_startts / _endts / _actionuri preference entries. */
public class EvdeNorLocalEventProcessor {
    private static EvdeNorLocalEventProcessor instance;

    public EvdeNorPersistenceManager persistenceManager;

    public static synchronized EvdeNorLocalEventProcessor getInstance(Context context) {
        if (instance == null) {
            instance = new EvdeNorLocalEventProcessor();
            instance.persistenceManager = new EvdeNorPersistenceManager(context);
        }
        return instance;
    }

    /** Returns the action when it has an event type and an action uri, otherwise null. */
    public EvdeNorEventAction prepareEventAction(EvdeNorEventAction action) {
        if (action == null || TextUtils.isEmpty(action.getEventType()) || TextUtils.isEmpty(action.getActionUri())) return null;
        return action;
    }

    public void storeEventAction(EvdeNorEventAction action) {
        String t = action.getEventType();
        persistenceManager.putString(t + "_startts", action.getStartTS());
        persistenceManager.putString(t + "_endts", action.getExpiryTS());
        persistenceManager.putString(t + "_actionuri", action.getActionUri());
    }

    public EvdeNorEventAction getEventAction(String eventType) {
        String uri = persistenceManager.getString(eventType + "_actionuri");
        if (TextUtils.isEmpty(uri)) return null;
        EvdeNorEventAction a = new EvdeNorEventAction();
        a.setEventType(eventType);
        a.setActionUri(uri);
        a.setStartTS(persistenceManager.getString(eventType + "_startts"));
        a.setExpiryTS(persistenceManager.getString(eventType + "_endts"));
        return a;
    }

    public void removeEvent(String eventType) {
        persistenceManager.remove(eventType + "_startts");
        persistenceManager.remove(eventType + "_endts");
        persistenceManager.remove(eventType + "_actionuri");
    }

    /** Stores the "p_event_action" JSON carried by a push. */
    public void processIntent(Intent intent) {
        String json = intent != null ? intent.getStringExtra("p_event_action") : null;
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONObject o = new JSONObject(json);
            EvdeNorEventAction a = new EvdeNorEventAction();
            a.setEventType(PIOCommonUtils.optString(o, "event_type"));
            a.setStartTS(PIOCommonUtils.optString(o, "start_ts"));
            a.setExpiryTS(PIOCommonUtils.optString(o, "expiry_ts"));
            a.setActionUri(PIOCommonUtils.optString(o, "action_uri"));
            EvdeNorEventAction prepared = prepareEventAction(a);
            if (prepared != null) storeEventAction(prepared);
        } catch (JSONException e) {
            PIOLogger.v("PIOLEP pI " + e.getMessage());
        }
    }
}
