/*
 * Stores values in a SharedPreferences instance that the constructor builds from the application
 * context and a file name. Strings, string sets and primitives go straight into it. Any other
 * object is turned into JSON with Gson and stored as a string under its key. Reads mirror this:
 * typed getters return the stored value or the default, and object getters parse the JSON back,
 * falling back to the default or null when the key is absent. Synchronous writes use commit() and
 * return its success flag. commitToPersistenceAsync serializes on an AsyncTask and tracks the
 * latest task per key in pendingTasks, cancelling the earlier one.
 */
package com.raldeno.core.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseManager
{
    /**
     * Shared by every manager and used by each overload that takes no Gson argument; it has
     * default settings with no custom adapters.
     */
    public static final Gson gson = new GsonBuilder().create();
    /**
     * Maps a key to the async write most recently started for it. The finishing task removes its
     * entry, and a newer call for the same key replaces it.
     */
    public final HashMap<String, AsyncTask> pendingTasks = new HashMap<>();

    public boolean clearPersistence()
    {
        // clear() empties the whole preferences file, including keys written by other code that
        // uses the same file.
        return preferences.edit().clear().commit();
    }

    public boolean commitToPersistence( @NonNull String key, @Nullable String value )
    {
        return preferences.edit().putString( key, value ).commit();
    }

    public boolean commitToPersistence( @NonNull String key, @Nullable Set<String> value )
    {
        return preferences.edit().putStringSet( key, value ).commit();
    }

    public boolean commitToPersistence( @NonNull String key, int value )
    {
        return preferences.edit().putInt( key, value ).commit();
    }

    public boolean commitToPersistence( @NonNull String key, long value )
    {
        return preferences.edit().putLong( key, value ).commit();
    }

    public boolean commitToPersistence( @NonNull String key, float value )
    {
        return preferences.edit().putFloat( key, value ).commit();
    }

    public boolean commitToPersistence( @NonNull String key, boolean value )
    {
        return preferences.edit().putBoolean( key, value ).commit();
    }

    /**
     * Chosen when the argument's compile-time type matches none of the typed overloads above; a
     * List such as ["a","b"] is stored as that JSON text under the key.
     */
    public <T> boolean commitToPersistence( @NonNull String key, T value )
    {
        return commitToPersistence( key, gson.toJson( value ) );
    }

    /**
     * Lets the caller pass a Gson with its own settings; reading the value back needs a matching
     * Gson in the getFromPersistence overloads that take one.
     */
    public <T> boolean commitToPersistence( @NonNull String key, T value, @NonNull Gson gson )
    {
        return commitToPersistence( key, gson.toJson( value ) );
    }

    public Map<String, ?> getFromPersistence()
    {
        return preferences.getAll();
    }

    @Nullable
    public String getFromPersistence( @NonNull String key, @Nullable String defValue )
    {
        return preferences.getString( key, defValue );
    }

    @Nullable
    public Set<String> getFromPersistence( @NonNull String key, @Nullable Set<String> defValue )
    {
        return preferences.getStringSet( key, defValue );
    }

    public int getFromPersistence( @NonNull String key, int defValue )
    {
        return preferences.getInt( key, defValue );
    }

    public long getFromPersistence( @NonNull String key, long defValue )
    {
        return preferences.getLong( key, defValue );
    }

    public float getFromPersistence( @NonNull String key, float defValue )
    {
        return preferences.getFloat( key, defValue );
    }

    public boolean getFromPersistence( @NonNull String key, boolean defValue )
    {
        return preferences.getBoolean( key, defValue );
    }

    /**
     * The type to parse comes from defValue.getClass(), so a default of new ArrayList<>() parses
     * as a raw ArrayList and element types are lost; use the Type overload for generic values.
     */
    public <T> T getFromPersistence( @NonNull String key, @NonNull T defValue )
    {
        return getFromPersistence( key, defValue, gson );
    }
    public <T> T getFromPersistence( @NonNull String key, @NonNull T defValue, @NonNull Type typeOfT )
    {
        return getFromPersistence( key, defValue, gson, typeOfT );
    }
    public <T> T getFromPersistence( @NonNull String key, @NonNull T defValue, @NonNull Gson gson )
    {
        return getFromPersistence( key, defValue, gson, defValue.getClass() );
    }
    /**
     * Every object getter that takes a default ends here. A missing key returns defValue without
     * parsing, and text that is not valid JSON makes Gson throw JsonSyntaxException.
     */
    public <T> T getFromPersistence( @NonNull String key, @NonNull T defValue, @NonNull Gson gson, Type typeToken )
    {
        String json = preferences.getString( key, null );
        return ( json != null ) ? gson.fromJson( json, typeToken ) : defValue;
    }

    @Nullable
    public <T> T getFromPersistence( @NonNull String key, @NonNull Class<T> classOfT )
    {
        return getFromPersistence( key, classOfT, gson );
    }
    @Nullable
    public <T> T getFromPersistence( @NonNull String key, @NonNull Class<T> classOfT, @NonNull Gson gson )
    {
        String json = preferences.getString( key, null );
        return ( json != null ) ? gson.fromJson( json, classOfT ) : null;
    }

    public boolean removeFromPersistence( @NonNull String key )
    {
        return preferences.edit().remove( key ).commit();
    }

    public final SharedPreferences preferences;

    /**
     * Uses the application context so the manager does not keep a reference to the caller's
     * activity or service.
     */
    public BaseManager( Context context, String preferencesName )
    {
        preferences = new CryptoPreferencesBuilder( context.getApplicationContext() )
                                    .setSharePrefFileName( preferencesName )
                                    .createSharedPrefs();
    }

    /**
     * Cancels any pending write for the same key so an older value cannot land after a newer one,
     * then registers and starts the new task. AsyncTask.execute must be called on the main thread,
     * so this method must be too.
     */
    public <T> void commitToPersistenceAsync( @NonNull String key, @Nullable T data )
    {
        CommitToPersistenceTask<T> storingTask = new CommitToPersistenceTask<>( key, data, gson );
        AsyncTask<Void, Void, String> pendingTask = pendingTasks.get( key );

        if ( pendingTask != null )
        {
            pendingTask.cancel( true );
        }

        synchronized ( this )
        {
            pendingTasks.remove( key );
        }

        pendingTasks.put( key, storingTask );
        storingTask.startTask();
    }

    /**
     * Declared as an inner class so onPostExecute can reach the owning manager's preferences and
     * pendingTasks.
     */
    public class CommitToPersistenceTask<T> extends AsyncTask<Void, Void, String>
    {
        public final String key;
        public final T value;
        public final Gson gson;

        public CommitToPersistenceTask( String key, T value, Gson gson )
        {
            this.key = key;
            this.value = value;
            this.gson = gson;
        }

        public final void startTask() {
            // execute() uses AsyncTask's default serial executor, so queued writes run one after
            // another.
            this.execute();
        }

        @Override
        public final String doInBackground( Void... params )
        {
            // A task cancelled before it starts skips serialization; for a cancelled task
            // AsyncTask calls onCancelled instead of onPostExecute, so nothing gets written.
            synchronized ( this ) {
                if (isCancelled()) return null;
                return gson.toJson( value );
            }
        }

        @Override
        public final void onPostExecute( String jsonString )
        {
            String key = this.key;
            BaseManager self = BaseManager.this;
            // Checked again because cancellation can arrive after doInBackground has finished but
            // before this runs on the main thread.
            if (isCancelled()) return;
            SharedPreferences preferences = self.preferences;
            if ( preferences != null )
            {
                preferences.edit().putString( key, jsonString ).commit();
            }
            synchronized ( self ) {
                // Only a task that was not cancelled reaches this point, so it cannot remove the
                // entry of a newer task registered under the same key.
                self.pendingTasks.remove( key );
            }
        }
    }
}
