/*
 * Wraps one encrypted SharedPreferences file as a typed key-value store for manager subclasses.
 * Primitives and strings are written with a synchronous commit(). Other objects are turned into
 * JSON strings with Gson, either the shared GsonProvider instance or one the caller passes, and
 * parsed back by Class or Type. commitToPersistenceAsync serialises on an AsyncTask and writes in
 * its completion callback. pendingTasks holds the latest task per key, so a newer write for a key
 * cancels an older one still in flight. The later save/get/persist methods are aliases that
 * delegate to these overloads.
 */
package com.raldeno.farfetchshop.managers;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.securityV2.CryptoPreferencesBuilder;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseManager
{
	/**
	 * Built once in the constructor; every read and write in this class and in
	 * CommitToPersistenceTask goes through it.
	 */
	public final SharedPreferences sharedPreferences;
	/**
	 * Maps a key to its newest async write task. An entry is replaced by the next async write for
	 * that key and removed when the task finishes.
	 */
	public final HashMap<String, CommitToPersistenceTask> pendingTasks = new HashMap<>();

	public boolean clearPersistence()
	{
		// commit() writes synchronously and returns whether the write succeeded. clear() drops
		// every key in this preferences file.
		return sharedPreferences.edit().clear().commit();
	}

	public boolean commitToPersistence(String key, @Nullable String value)
	{
		return sharedPreferences.edit().putString(key, value).commit();
	}

	@Nullable
	public String getFromPersistence(String key, @Nullable String defaultValue)
	{
		return sharedPreferences.getString(key, defaultValue);
	}

	public boolean commitToPersistence(String key, int value)
	{
		return sharedPreferences.edit().putInt(key, value).commit();
	}

	public Map<String, ?> getFromPersistence()
	{
		return sharedPreferences.getAll();
	}

	public boolean commitToPersistence(String key, long value)
	{
		return sharedPreferences.edit().putLong(key, value).commit();
	}

	public int getFromPersistence(String key, int defaultValue)
	{
		return sharedPreferences.getInt(key, defaultValue);
	}

	public boolean commitToPersistence(String key, float value)
	{
		return sharedPreferences.edit().putFloat(key, value).commit();
	}

	public long getFromPersistence(String key, long defaultValue)
	{
		return sharedPreferences.getLong(key, defaultValue);
	}

	public boolean commitToPersistence(String key, boolean value)
	{
		return sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public float getFromPersistence(String key, float defaultValue)
	{
		return sharedPreferences.getFloat(key, defaultValue);
	}

	/**
	 * Java picks the most specific overload without boxing first, so String and primitive
	 * arguments go to the overloads above. Any other object, including a boxed Integer, lands here
	 * and is stored as its JSON text, e.g. a list of 1 and 2 becomes the string [1,2].
	 */
	public <T> boolean commitToPersistence(String key, T object)
	{
		return commitToPersistence(key, GsonProvider.getInstance().toJson(object));
	}

	public boolean getFromPersistence(String key, boolean defaultValue)
	{
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public <T> boolean commitToPersistence(String key, T object, @NonNull Gson gson)
	{
		return commitToPersistence(key, gson.toJson(object));
	}

	public <T> T getFromPersistence(String key, @NonNull T defaultValue)
	{
		return getFromPersistence(key, defaultValue, GsonProvider.getInstance());
	}

	public <T> T getFromPersistence(String key, @NonNull T defaultValue, @NonNull Type type)
	{
		return getFromPersistence(key, defaultValue, GsonProvider.getInstance(), type);
	}

	public <T> T getFromPersistence(String key, @NonNull T defaultValue, @NonNull Gson gson)
	{
		// T is erased here, so the default value's class gives the type. Use the Type overload
		// when the JSON must come back as a generic type, such as a list of a specific class.
		return getFromPersistence(key, defaultValue, gson, defaultValue.getClass());
	}

	/**
	 * A missing key returns defaultValue. A stored string is parsed with the given Type, so a
	 * stored JSON null gives back null rather than the default.
	 */
	public <T> T getFromPersistence(String key, @NonNull T defaultValue, @NonNull Gson gson, Type type)
	{
		String json = sharedPreferences.getString(key, null);

		if (json != null)
		{
			return gson.fromJson(json, type);
		}

		return defaultValue;
	}

	public <T> T getFromPersistence(String key, @NonNull Class<T> type)
	{
		return getFromPersistence(key, type, GsonProvider.getInstance());
	}

	/**
	 * Unlike the overloads that take a default value, a missing key gives null here.
	 */
	public <T> T getFromPersistence(String key, @NonNull Class<T> type, @NonNull Gson gson)
	{
		String json = sharedPreferences.getString(key, null);

		if (json == null)
		{
			return null;
		}

		return gson.fromJson(json, type);
	}

	/**
	 * Replaces any in-flight async write for the same key, then starts a new one. Must be called
	 * on the main thread, as AsyncTask.execute requires.
	 */
	public <T> void commitToPersistenceAsync(String key, T object)
	{
		CommitToPersistenceTask<T> task = new CommitToPersistenceTask<>(key, object, GsonProvider.getInstance());
		CommitToPersistenceTask pendingTask = pendingTasks.get(key);

		if (pendingTask != null)
		{
			// cancel(true) sets the cancelled flag that the old task checks in doInBackground and
			// onPostExecute, so its JSON is never written.
			pendingTask.cancel(true);
			AppLogger.tag("Persistency task for Key:" + key).w("Cancelling Task");
		}

		boolean wasPending = false;

		synchronized (this)
		{
			// Removal takes the manager's lock, the same lock a finishing task holds while
			// removing its own entry.
			if (pendingTasks.remove(key) != null)
			{
				wasPending = true;
			}
		}

		if (wasPending)
		{
			AppLogger.tag("Persistency task for Key:" + key).w("Removing Task");
		}

		// The task is registered before it starts, so the removal in its onPostExecute finds it.
		pendingTasks.put(key, task);
		task.startTask();
	}

	public boolean removeFromPersistence(String key)
	{
		AppLogger.tag("debugCrash").d("Removing from persistence the key " + key);
		return sharedPreferences.edit().remove(key).commit();
	}

	public boolean reset()
	{
		return clearPersistence();
	}

	/** Drops the stored values so a subclass can load them afresh. */
	public boolean reload()
	{
		return reset();
	}

	/**
	 * saveString keeps the value as raw text because its String parameter selects the String
	 * overload.
	 */
	public boolean saveString(String key, String value)
	{
		return commitToPersistence(key, value);
	}

	public String getString(String key, String defaultValue)
	{
		return getFromPersistence(key, defaultValue);
	}

	public String loadString(String key, String defaultValue)
	{
		return getFromPersistence(key, defaultValue);
	}

	public boolean saveInt(String key, int value)
	{
		return commitToPersistence(key, value);
	}

	public int getInt(String key, int defaultValue)
	{
		return getFromPersistence(key, defaultValue);
	}

	public boolean persist(String key, long value)
	{
		return commitToPersistence(key, value);
	}

	public long getPersistedLong(String key, long defaultValue)
	{
		return getFromPersistence(key, defaultValue);
	}

	/**
	 * Inside this generic method the argument's static type is T, so the generic
	 * commitToPersistence is chosen even for a String. persist(key, "abc") therefore stores the
	 * JSON text "abc" with its quotes, while saveString stores abc; saveObject and saveValue
	 * behave the same way.
	 */
	public <T> boolean persist(String key, T object)
	{
		return commitToPersistence(key, object);
	}

	public <T> boolean saveObject(String key, T object)
	{
		return commitToPersistence(key, object);
	}

	public <T> boolean saveValue(String key, T object)
	{
		return commitToPersistence(key, object);
	}

	/**
	 * Returns null for a missing key, as does getPersistedObject.
	 */
	public <T> T getObject(String key, Class<T> type)
	{
		return getFromPersistence(key, type);
	}

	public <T> T getPersistedObject(String key, Class<T> type)
	{
		return getFromPersistence(key, type);
	}

	public <T> T loadValue(String key, T defaultValue, Type type)
	{
		return getFromPersistence(key, defaultValue, type);
	}

	public boolean removePersisted(String key)
	{
		return removeFromPersistence(key);
	}

	/**
	 * Each subclass names its own preferences file. The application context must already be
	 * available when a manager is constructed.
	 */
	public BaseManager(String sharePrefFileName)
	{
		sharedPreferences = new CryptoPreferencesBuilder(RaldenoShopApp.Companion.getContext())
				.setSharePrefFileName(sharePrefFileName)
				.createSharedPrefs();
	}

	/**
	 * An inner class so that its completion step can reach the manager's sharedPreferences and
	 * pendingTasks.
	 */
	public class CommitToPersistenceTask<T> extends AsyncTask<Void, Void, String>
	{
		public final String key;
		public final T object;
		public final Gson gson;

		public CommitToPersistenceTask(String key, T object, Gson gson)
		{
			this.key = key;
			this.object = object;
			this.gson = gson;

			AppLogger.tag("debugCrash").d("Key:" + key);
		}

		public final void startTask()
		{
			super.execute();
		}

		/**
		 * Runs off the main thread and only serialises. The write happens later in onPostExecute.
		 */
		@Override
		public final String doInBackground(Void... params)
		{
			synchronized (this)
			{
				if (isCancelled())
				{
					return null;
				}
				else
				{
					return gson.toJson(object);
				}
			}
		}

		/**
		 * Runs on the main thread. The stored value is the same JSON string that
		 * getFromPersistence parses.
		 */
		@Override
		public final void onPostExecute(String json)
		{
			if (isCancelled())
			{
				AppLogger.tag("debugCrash").d("Persistency task for Key:" + key + " Cancelled. Ignored result.");
			}
			else
			{
				if (sharedPreferences != null)
				{
					AppLogger.tag("debugCrash").d("Persistency task for Key:" + key + " Persisting Result");
					sharedPreferences.edit().putString(key, json).commit();
				}

				//Deleting finished task from the pending tasks.
				synchronized (BaseManager.this)
				{
					// Only the write that completes removes its key's entry. A cancelled task
					// leaves the map alone, because the newer task has already taken its place.
					pendingTasks.remove(key);
				}
			}
		}
	}
}
