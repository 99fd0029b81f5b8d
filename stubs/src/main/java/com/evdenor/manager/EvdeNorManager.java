// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * App-facing entry point. Configuration comes from the JSON kept by {@link EvdeNorSharedPrefs};
 * events go to the in-process listeners; nothing is sent to a server.
 */
public class EvdeNorManager {
    public static final String PUSH_STATUS = "evdenor_push_status";
    public static final int PUSH_UNHANDLED = 0;
    public static final int PUSH_HANDLED_IN_APP = 1;
    public static final int PUSH_HANDLED_NOTIFICATION = 2;
    public static final String EVDENOR_ENGAGEMENTID_KEY = "ei";

    private static final String LIB_VERSION = "stand-in";
    private static EvdeNorManager instance;

    private final Context context;
    private final EvdeNorPersistenceManager store;
    private final String sessionId = UUID.randomUUID().toString();

    private EvdeNorManager(Context context) {
        this.context = context;
        this.store = new EvdeNorPersistenceManager(context);
        PIOConfigurationManager.INSTANCE.init(context);
        PIODeviceProfiler.INSTANCE.init(context);
        PIOUserManager.INSTANCE.init(context);
        PIOConfigurationManager.INSTANCE.configure(EvdeNorConfig.fromJson(context, new EvdeNorSharedPrefs(context).getConfigJson()));
    }

    public static synchronized EvdeNorManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new EvdeNorManager(app);
        }
        return instance;
    }

    /**
     * This stub always returns a fixed placeholder, whereas the real SDK reports its own library
     * version string.
     */
    public static String getLibVersion() { return LIB_VERSION; }

    public String getApiKey() { return PIOConfigurationManager.INSTANCE.getApiKey(); }
    public String getAppId() { return PIOConfigurationManager.INSTANCE.getAppId(); }

    /** Marks the app as registered locally; there is no registration back end. */
    public void registerApp() {
        // This stub only sets a local "registered" flag, whereas the real SDK sends the device's
        // registration to its server.
        store.putBoolean("registered", true);
        PIOLogger.d("[EvdeNor] registerApp (stand-in, not sent)");
    }

    public void setDeviceToken(String token) {
        store.putString("notification_service", "GCM");
        PIOConfigurationManager.INSTANCE.setRegistrationKey(token);
    }

    public void trackEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) return;
        PIOEvent e = new PIOEvent(eventName);
        e.setSessionID(sessionId);
        e.setTimestamp(PIOCommonUtils.getCurrentDateTime("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
        PIOEventManager.INSTANCE.trackEvent(e);
    }

    /** True when the FCM payload carries rsys_src=orcl. */
    public boolean isResponsysPush(RemoteMessage message) {
        if (message == null) return false;
        Map<String, String> data = message.getData();
        String src = data != null ? data.get("rsys_src") : null;
        return src != null && src.equalsIgnoreCase("orcl");
    }

    /**
     * Records the engagement and hands the push to the app's "<package>.PUSHIOPUSH" receivers as an
     * ordered broadcast (the receivers build the notification).
     */
    public void handleMessage(RemoteMessage message) {
        if (!isResponsysPush(message)) return;
        Intent push = message.toIntent();
        PIOEngagementManager.getInstance(context).trackIntent(push);
        String pkg = context.getPackageName();
        Intent intent = new Intent(pkg + ".PUSHIOPUSH");
        if (push.getExtras() != null) intent.putExtras(push.getExtras());
        intent.setPackage(pkg);
        context.sendOrderedBroadcast(intent, pkg + ".permission.EVDENOR_MESSAGE");
    }

    public void registerCategory(String category) { updateCategories(category, true); }
    public void unregisterCategory(String category) { updateCategories(category, false); }

    public Set<String> getRegisteredCategories() {
        return new HashSet<>(store.preferences.getStringSet("categories", new HashSet<String>()));
    }

    private synchronized void updateCategories(String category, boolean add) {
        if (TextUtils.isEmpty(category)) return;
        Set<String> set = getRegisteredCategories();
        if (add) set.add(category); else set.remove(category);
        store.editor.putStringSet("categories", set).commit();
    }
}
