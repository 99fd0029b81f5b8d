/*
 * Holds one lazily created wrapper around Firebase Remote Config. init stores the fetch interval
 * and the client, fetch uses both, and isConfigEnabled reads a boolean flag. init must run before
 * fetch, because remoteConfig stays null until then.
 */
package com.raldeno.farfetchshop.firebase;

import com.raldeno.farfetchshop.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FirebaseRemoteManager {

    /**
     * volatile lets the unlocked first read in getInstance see a fully built instance.
     */
    public static volatile FirebaseRemoteManager instance;

    public static final String ENABLE_PUSH_IO = "enable_push_io";

    public FirebaseRemoteConfig remoteConfig;

    /** Minimum fetch interval in seconds, set by init. */
    private long cacheExpiration;

    public static FirebaseRemoteManager getInstance() {
        FirebaseRemoteManager firebaseRemoteManager = instance;
        if (null == firebaseRemoteManager) {
            synchronized (FirebaseRemoteManager.class) {
                // The value is read again under the lock, so two threads that race past the first
                // check create only one instance.
                firebaseRemoteManager = instance;
                if (null == firebaseRemoteManager) {
                    firebaseRemoteManager = new FirebaseRemoteManager();
                    instance = firebaseRemoteManager;
                }
            }
        }
        return firebaseRemoteManager;
    }

    public void fetch() {
        remoteConfig.fetch(cacheExpiration);
    }

    public void init(boolean isDebuggable) {
        // In debuggable builds the interval is zero, so every fetch reaches the server. Otherwise
        // fetched values are reused for 3600 seconds, which is one hour.
        cacheExpiration = isDebuggable ? 0 : 3600;

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.activate();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    /** The boolean remote value of the key; false before init. */
    public static boolean isConfigEnabled(String key) {
        FirebaseRemoteConfig config = getInstance().remoteConfig;
        return config != null && config.getBoolean(key);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteConfigKeys {}
}
