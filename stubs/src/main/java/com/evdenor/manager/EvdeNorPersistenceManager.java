// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/** Key/value store backed by SharedPreferences. */
public class EvdeNorPersistenceManager {
    public static final String PREFS_NAME = "evdenor_prefs";
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public EvdeNorPersistenceManager(Context context) {
        preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sharedPreferences = preferences;
        editor = preferences.edit();
    }

    public Map<String, ?> getAll() { return preferences.getAll(); }
    public boolean getBoolean(String key) { return preferences.getBoolean(key, false); }
    public int getInt(String key) { return preferences.getInt(key, 0); }
    public long getLong(String key) { return preferences.getLong(key, 0L); }
    public String getString(String key) { return preferences.getString(key, null); }
    public double getDouble(String key) {
        return Double.longBitsToDouble(preferences.getLong(key, Double.doubleToLongBits(0d)));
    }

    public boolean putBoolean(String key, boolean value) { return editor.putBoolean(key, value).commit(); }
    public boolean putInt(String key, int value) { return editor.putInt(key, value).commit(); }
    public boolean putInt(int value, String key) { return putInt(key, value); }
    public boolean putLong(String key, long value) { return editor.putLong(key, value).commit(); }
    public boolean putLong(long value, String key) { return putLong(key, value); }
    public boolean putDouble(String key, double value) { return putLong(key, Double.doubleToLongBits(value)); }
    public boolean putString(String key, String value) { return editor.putString(key, value).commit(); }
    public boolean remove(String key) { return editor.remove(key).commit(); }

    /** Names of the ".piotrace" crash files in the app's files directory. */
    public static String[] getCrashLogFileNames(WeakReference contextRef) {
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        if (context == null) return null;
        File dir = context.getFilesDir();
        if (dir == null) return null;
        return dir.list((d, name) -> name.endsWith(".piotrace"));
    }
}
