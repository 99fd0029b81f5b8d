// Stand-in for Firebase Remote Config (firebase-config), not the vendor's code. There is no server:
// fetch and activate complete without remote values, and every getter reads the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        // This stub needs no initialized FirebaseApp here, while the real getInstance fails with
        // IllegalStateException when the default FirebaseApp is missing.
        return INSTANCE;
    }

    /** Nothing was fetched, so nothing is activated: the task gives false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        replaceDefaults(values);
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML resource: entry elements each holding a key and a value element. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            Map<String, String> values = new HashMap<>();
            XmlResourceParser parser = context.getResources().getXml(resourceId);
            try {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName())) {
                            if (key != null && value != null) {
                                values.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    } else if (event == XmlPullParser.TEXT && tag != null) {
                        if ("key".equals(tag)) {
                            key = parser.getText();
                        } else if ("value".equals(tag)) {
                            value = parser.getText();
                        }
                    }
                }
            } finally {
                parser.close();
            }
            replaceDefaults(values);
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        // The values "t" and "y" read as false in this stub, while Firebase also takes them as
        // true, ignoring case.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1")
                || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private synchronized void replaceDefaults(Map<String, String> values) {
        defaults.clear();
        defaults.putAll(values);
    }
}
