/*
 * Wraps one Android SharedPreferences file, chosen by file name, and reads and writes strings,
 * primitives and Gson-serialized objects under keys. Each static factory returns a new wrapper for
 * a fixed file name. Wrappers opened with the same name share data, because the platform returns
 * one preferences object per name. Writes use commit, which is synchronous. The int, long and
 * boolean getters handle a value that was stored as a string by parsing it and rewriting it with
 * the proper type.
 */
package com.raldeno.farfetchshop.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;

@Instrumented
public class PersistenceDataStore {

    public final static String SETTINGS_FILE = "FF_SETTINGS";
    private static final String logTag = "PersistenceDataStore";

    private final SharedPreferences preferences;

    public PersistenceDataStore(final String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app. The application context must
        // already be available when a store is constructed.
        preferences = RaldenoShopApp.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper on each call is cheap, since it reuses the platform's preferences object for
     * "BAG_FILE".
     */
    public static PersistenceDataStore getBagStore() {
        return new PersistenceDataStore("BAG_FILE");
    }

    public static PersistenceDataStore getBenefitsStore() {
        return new PersistenceDataStore("BENEFITS_FILE");
    }

    public static PersistenceDataStore getCMSStore() {
        return new PersistenceDataStore("CMS_FILE");
    }

    public static PersistenceDataStore getConfigurationsStore() {
        return new PersistenceDataStore("ConfigurationManager");
    }

    public static PersistenceDataStore getDebugSettingsStore() {
        return new PersistenceDataStore("FF_DEBUG_SETTINGS");
    }

    public static PersistenceDataStore getMarktingStore() {
        return new PersistenceDataStore("MARKETING_FILE");
    }

    public static PersistenceDataStore getOmniTrackingStore() {
        return new PersistenceDataStore("OTIdentifiers_Ids");
    }

    public static PersistenceDataStore getPermissionsStore() {
        return new PersistenceDataStore("PERMISSIONS_FILE");
    }

    public static PersistenceDataStore getSalesStore() {
        return new PersistenceDataStore("SalesManager");
    }

    public static PersistenceDataStore getSettingsStore() {
        return new PersistenceDataStore(SETTINGS_FILE);
    }

    public static PersistenceDataStore getUserStore() {
        return new PersistenceDataStore("UserManager");
    }

    /**
     * Returns commit's result. Removing a key that does not exist still commits, and false comes
     * back only when preferences is null or the commit fails.
     */
    public boolean clear(final String key) {
        boolean result = false;

        if (preferences != null) {
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            preferencesEditor.remove(key);

            result = preferencesEditor.commit();
        }

        return result;
    }

    /**
     * The typed getters call this in their ClassCastException handlers to read the old string form
     * of a value.
     */
    public String get(final String key, final String defaultValue) {
        String result = defaultValue;

        if (preferences != null) {
            result = preferences.getString(key, defaultValue);
        }

        return result;
    }

    /**
     * An absent key returns defaultValue unchanged. A stored value is parsed with the caller's
     * Gson and type through the instrumentation wrapper, and a JsonSyntaxException is not caught
     * here.
     */
    public <T> T getObject(String key, @NonNull T defaultValue, @NonNull Gson gson, Type type) {
        T result = defaultValue;

        final String getToJavaObject = preferences.getString(key, null);

        if (getToJavaObject != null) {
            if (gson instanceof Gson) {
                result = GsonInstrumentation.fromJson(gson, getToJavaObject, type);
            } else {
                result = gson.fromJson(getToJavaObject, type);
            }
        }

        return result;
    }

    /**
     * A null key, an absent key or an empty stored string all give def. Otherwise the string is
     * parsed with the shared GsonProvider instance.
     */
    public <T> T getObjectByClass(String key, Class<T> typeClass, T def) {
        final T result;

        if (preferences != null && key != null) {
            final String getToJavaObject = preferences.getString(key, null);

            if (getToJavaObject != null && getToJavaObject.length() > 0) {
                Gson gson = GsonProvider.getInstance();

                if (gson instanceof Gson) {
                    result = GsonInstrumentation.fromJson(gson, getToJavaObject, typeClass);
                } else {
                    result = gson.fromJson(getToJavaObject, typeClass);
                }
            } else {
                result = def;
            }
        } else {
            result = def;
        }

        return result;
    }

    /**
     * The default of "" lets one length check cover both an absent key and an empty value.
     * Malformed JSON is logged at debug level and def is returned, because result is never
     * reassigned.
     */
    public <T> T getObjectByType(String key, Type typeOfObject, T def) {
        T result = def;

        if (preferences != null) {
            String getToJavaObject = preferences.getString(key, "");

            if (getToJavaObject.length() == 0) {
                return def;
            }

            try {
                Gson gson = GsonProvider.getInstance();

                if (gson instanceof Gson) {
                    result = GsonInstrumentation.fromJson(gson, getToJavaObject, typeOfObject);
                } else {
                    result = gson.fromJson(getToJavaObject, typeOfObject);
                }
            } catch (JsonSyntaxException e) {
                AppLogger.getInstance().log(LogLevel.DEBUG, logTag, String.format("Exception occurred when parsing JSON string: %1$s", e.getMessage()));
            }
        }

        return result;
    }

    /**
     * Serializes with the caller's Gson and stores the JSON text through save(String, String).
     * Reading it back needs getObject with a matching type.
     */
    public <T> boolean save(String key, T valueToSave, @NonNull Gson gson) {
        String convertedToJSON;

        if (gson instanceof Gson) {
            convertedToJSON = GsonInstrumentation.toJson(gson, valueToSave);
        } else {
            convertedToJSON = gson.toJson(valueToSave);
        }

        return save(key, convertedToJSON);
    }

    /**
     * Convert a Object to JSON string and save it.
     *
     */
    @SuppressLint("ApplySharedPref")
    public <T> void saveObject(String key, T objectToSave) {
        if (preferences != null) {
            SharedPreferences.Editor preferencesEditor = preferences.edit();
            String convertedToJSON;
            Gson gson = GsonProvider.getInstance();

            if (gson instanceof Gson) {
                convertedToJSON = GsonInstrumentation.toJson(gson, objectToSave);
            } else {
                convertedToJSON = gson.toJson(objectToSave);
            }

            preferencesEditor.putString(key, convertedToJSON);
            // The commit result is discarded, so a failed write is not reported to the caller.
            preferencesEditor.commit();
        }
    }

    /**
     * Passing null to putString removes the key, so a later get returns the caller's default.
     */
    public boolean save(String key, @Nullable String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /**
     * Example: the key holds the string "42", so getInt throws ClassCastException. The string is
     * read, parsed to 42, the key is removed, 42 is saved as an int and then returned. A
     * non-numeric string makes parseInt throw NumberFormatException out of this method.
     */
    public int get(String key, int defValue) {
        int result = defValue;

        if (preferences != null) {
            try {
                result = preferences.getInt(key, defValue);
            } catch (ClassCastException e) {
                //Value was stored as a string: parse it and save it again with the right type.
                final String previousValue = get(key, String.valueOf(defValue));

                result = Integer.parseInt(previousValue);

                clear(key);

                save(key, result);
            }
        }

        return result;
    }

    public boolean save(String key, int value) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putInt(key, value);

        return preferencesEditor.commit();
    }

    public boolean save(String key, long value) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putLong(key, value);

        return preferencesEditor.commit();
    }

    /**
     * Removes every key in this file only. Other stores are untouched.
     */
    public boolean clear() {
        boolean result = false;

        if (preferences != null) {
            result = preferences.edit().clear().commit();
        }

        return result;
    }

    public boolean save(String key, boolean value) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean(key, value);

        return preferencesEditor.commit();
    }

    /**
     * Same repair as the int getter: a stored string "1500" is returned as 1500L and rewritten as
     * a long. A non-numeric string throws NumberFormatException.
     */
    public long get(String key, long defValue) {
        long result = defValue;

        if (preferences != null) {
            try {
                result = preferences.getLong(key, defValue);
            } catch (ClassCastException e) {
                //Value was stored as a string: parse it and save it again with the right type.
                final long previousValue = Long.parseLong(this.get(key, String.valueOf(defValue)));

                result = previousValue;

                clear(key);

                save(key, result);
            }
        }

        return result;
    }

    /**
     * parseBoolean never throws. Any stored string other than "true" (ignoring case), such as
     * "yes", becomes false, and false is written back.
     */
    public boolean get(String key, boolean defValue) {
        boolean result = defValue;

        if (preferences != null) {
            try {
                result = preferences.getBoolean(key, defValue);
            } catch (ClassCastException e) {
                //Value was stored as a string: parse it and save it again with the right type.
                final String previousValue = get(key, String.valueOf(defValue));

                result = Boolean.parseBoolean(previousValue);

                clear(key);

                save(key, result);
            }
        }

        return result;
    }
}
