// Stand-in for the MoEngage core SDK, not the vendor's code.
// Keeps the user's identities, attributes, tracked events and crash records in memory for the
// process. There is no server: syncLogs reports failure, so crashes stay pending.
package com.moengage.core.internal.repository;

import com.moengage.core.Properties;
import com.moengage.core.internal.model.crashtracker.CrashData;
import com.moengage.core.internal.model.logging.RemoteLog;
import com.moengage.core.internal.utils.CoreUtilsKt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CoreRepository {
    private Map<String, String> userIdentity;
    private Map<String, String> previousUserIdentity;
    private String uniqueId;
    private final Map<String, Object> userAttributes = new LinkedHashMap<>();
    private final List<Map.Entry<String, Properties>> events = new ArrayList<>();
    private final List<CrashData> crashes = new ArrayList<>();
    private final Set<String> syncedCrashHashes = new HashSet<>();

    /** The stored identities, or null when none were set. */
    public synchronized Map<String, String> getUserIdentity() {
        return userIdentity == null ? null : new HashMap<>(userIdentity);
    }

    public synchronized void storeUserIdentity(Map<String, String> identity) {
        userIdentity = new HashMap<>(identity);
    }

    public synchronized void storePreviousUserIdentity(Map<String, String> identity) {
        previousUserIdentity = new HashMap<>(identity);
    }

    public synchronized String getUserAttributeUniqueId() {
        return uniqueId;
    }

    public synchronized void storeUserAttributeUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public synchronized void storeUserAttribute(String name, Object value) {
        userAttributes.put(name, value);
    }

    public synchronized void addEvent(String name, Properties properties) {
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, properties));
    }

    /** Forgets the user: identities, unique id and attributes; the last identity becomes the previous one. */
    public synchronized void clearUserData() {
        if (userIdentity != null) {
            previousUserIdentity = userIdentity;
        }
        userIdentity = null;
        uniqueId = null;
        userAttributes.clear();
    }

    public synchronized boolean isCrashSynced(String crashHash) {
        return syncedCrashHashes.contains(crashHash);
    }

    public synchronized boolean isCrashDataSaved(String trace) {
        for (CrashData crash : crashes) {
            if (crash.getTrace().equals(trace)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void saveCrashTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        crashes.add(new CrashData(UUID.randomUUID().toString(), System.currentTimeMillis(), writer.toString()));
    }

    /** Up to limit stored crashes, oldest first. */
    public synchronized List<CrashData> getCrashData(int limit) {
        return new ArrayList<>(crashes.subList(0, Math.min(limit, crashes.size())));
    }

    /**
     * The logs argument is ignored and no request is made; the real repository sends these logs to
     * the MoEngage server, while this stub always reports failure.
     */
    public boolean syncLogs(List<RemoteLog> logs) {
        return false;
    }

    public synchronized void saveSyncedCrashData(List<CrashData> synced) {
        for (CrashData crash : synced) {
            syncedCrashHashes.add(CoreUtilsKt.getSha256ForString(crash.getTrace()));
        }
    }

    public synchronized void deleteSyncedCrashes(List<CrashData> synced) {
        crashes.removeAll(synced);
    }
}
