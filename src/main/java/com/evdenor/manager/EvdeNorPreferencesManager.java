/*
 * Validates and declares typed preferences in an in-memory map, then writes a declared
 * preference's value, label and type to storage. It reads them back by grouping the prefixed
 * stored entries by key. A key must be declared with addPreference before persistPreference will
 * store it; an undeclared key returns false. Reading needs no declaration, since getAllPreferences
 * works only from storage.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdenor.manager.exception.ValidationException;
import com.evdenor.manager.preferences.EvdeNorPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Declares typed preferences in memory and stores them through EvdeNorPersistenceManager. Each key
 * uses prefixed entries: PREFS_ holds the value, PREFSLABEL_ the label, PREFSTYPE_ the type, and
 * PREFSNUMTYPE_ whether a number is Long or Double. Example: key "size" with 42L writes
 * PREFS_size=42, PREFSTYPE_size=NUMBER and PREFSNUMTYPE_size=Long.
 */
class EvdeNorPreferencesManager {

	/**
	 * Holds declarations for this instance only, so a new instance must declare its keys again
	 * before it can persist them.
	 */
	private Map<String, EvdeNorPreference> preferences;
	private EvdeNorPersistenceManager persistenceManager;
	
	public EvdeNorPreferencesManager(Context context) {
		this.preferences = new HashMap<String, EvdeNorPreference>();
		this.persistenceManager = new EvdeNorPersistenceManager(context);
	}
	
	/**
	 * Declaring an existing key again replaces its label and type without touching any stored
	 * value.
	 */
	protected void addPreference(String key, String label, EvdeNorPreference.Type type) throws ValidationException {
		if (!isValidKey(key)) {
			throw new ValidationException("Invalid Key");
		} else if (!isValidLabel(label)) {
			throw new ValidationException("Invalid Label");
		} else if (type == null) {
			throw new ValidationException("Invalid Type");
		}

		EvdeNorPreference pref = new EvdeNorPreference();
		pref.setKey(key);
		pref.setLabel(label);
		pref.setType(type);

		preferences.put(key, pref);
	}

	protected boolean persistPreference(String key, Object value) throws ValidationException {
		
		boolean result = false;
		
		Log.d("evdenor", "PPM key: " + key + ", value: " + value);
		
		// An undeclared key skips everything below and returns false rather than throwing.
		if (preferences.containsKey(key)) {
			
			Log.d("evdenor", "PPM mPreferenceTempHolder.containsKey");
			
			if (!isValidKey(key)) {
				throw new ValidationException("Invalid Key");
			}
			
			Log.d("evdenor", "PPM isValidKey");
			
			EvdeNorPreference tempPreference = preferences.get(key);
			EvdeNorPreference.Type prefType = tempPreference.getType();
			
			if (!isValueOfType(prefType, value)) {
				throw new ValidationException("value type different from the type declared.");
			}
			
			boolean isValuePersisted = false;
			
			// The type is written first and on its own, so it can be stored even when the value
			// write later fails.
			boolean isTypePersisted = persistenceManager.putString("PREFSTYPE_" + key, prefType.toString());
			
			if (prefType == EvdeNorPreference.Type.STRING) {	
				
				isValuePersisted = persistenceManager.putString("PREFS_" + key, (String)value);
				
			} else if (prefType == EvdeNorPreference.Type.NUMBER) {
				
				boolean isNumImpPersisted = false;
				
				// isValueOfType has already allowed only Long or Double for NUMBER, so the cast to
				// Long in the else branch holds.
				if (value instanceof java.lang.Double) {
					isValuePersisted = persistenceManager.putDouble("PREFS_" + key, ((Double)value).doubleValue());
					isNumImpPersisted = persistenceManager.putString("PREFSNUMTYPE_" + key, Double.class.getSimpleName());
				} else {
					isValuePersisted = persistenceManager.putLong("PREFS_" + key, ((Long)value).longValue());
					isNumImpPersisted = persistenceManager.putString("PREFSNUMTYPE_" + key, Long.class.getSimpleName());
				}

				// A number counts as persisted only if both the value and its number-type marker
				// were written.
				if (isValuePersisted && isNumImpPersisted) {
					isValuePersisted = true;
				} else {
					isValuePersisted = false;
				}
				
			} else if (prefType == EvdeNorPreference.Type.BOOLEAN) {
				
				isValuePersisted = persistenceManager.putBoolean("PREFS_" + key, ((Boolean)value).booleanValue());
			
			}
			

			boolean isLabelPersisted = persistenceManager.putString("PREFSLABEL_" + key, tempPreference.getLabel());
			
			
			Log.d("evdenor", "PPM isValuePersisted: " + isValuePersisted + ",isLabelPersisted: " + isLabelPersisted + ",isTypePersisted: " + isTypePersisted);
			
			// Returns true only if the value, label and type writes all succeeded; entries already
			// written are not rolled back on a partial failure.
			if (isValuePersisted && isLabelPersisted && isTypePersisted) {
				result = true;
			} else {
				result = false;
			}
			
			
		}

		return result;
			
	}
	
	/**
	 * Walks every stored entry and skips those without one of the three prefixes. PREFSNUMTYPE_
	 * entries are not collected here but are read on demand. The returned list follows HashMap
	 * order, which is not defined.
	 */
	protected List<EvdeNorPreference> getAllPreferences() {
		Log.d("evdenor", "Get All EvdeNor Preferences");
		
		Map<String, EvdeNorPreference> prefs = new HashMap<String, EvdeNorPreference>();
		Map<String, ?> persistenceMap = persistenceManager.getAll();
		
		Log.d("evdenor", "mEvdeNorPersistenceManagerMap: " + persistenceMap.size());
		
		for (Map.Entry<String, ?> entry : persistenceMap.entrySet()) {
			
			String key = (String)entry.getKey();
			
			Log.d("evdenor", "gPs key: " + key);
			
			if (key.startsWith("PREFS_") || key.startsWith("PREFSLABEL_") || key.startsWith("PREFSTYPE_")) {
				
				
				Object value = entry.getValue();
				
				// Example: PREFSTYPE_size, PREFSLABEL_size and PREFS_size all map to size, so
				// every entry for one key merges into one object.
				String prefKey = removePrefix(key);
				EvdeNorPreference pref = null;
				 
				if (prefs.containsKey(prefKey)) {
					pref = prefs.get(prefKey);
				} else {
					pref = new EvdeNorPreference();
					pref.setKey(prefKey);
				}
				
				if (key.equals("PREFS_" + prefKey)) {
					pref.setValue(value);
				} else if (key.equals("PREFSLABEL_" + prefKey)) {
					pref.setLabel(String.valueOf(value));
				} else if (key.equals("PREFSTYPE_" + prefKey)) {
					// valueOf throws IllegalArgumentException if the stored type text is not the
					// name of a constant.
					pref.setType(EvdeNorPreference.Type.valueOf(String.valueOf(value)));
				}
				
				// Numbers are stored as long or double; the stored number type tells which one to read back
				if (pref.getType() == EvdeNorPreference.Type.NUMBER) {
					// When the value entry is met before the type entry, the type is still null
					// and the raw value is kept until the type entry arrives and triggers this
					// reload. An unrecognised marker also leaves the raw value in place.
					String numTypeValue = persistenceManager.getString("PREFSNUMTYPE_" + pref.getKey());
					
					if (Long.class.getSimpleName().equalsIgnoreCase(numTypeValue)) {
						pref.setValue(Long.valueOf(persistenceManager.getLong("PREFS_" + pref.getKey())));
					} else if (Double.class.getSimpleName().equalsIgnoreCase(numTypeValue)) {
						pref.setValue(Double.valueOf(persistenceManager.getDouble("PREFS_" + pref.getKey())));
					}
				}
				
				Log.d("evdenor", "gPs key: " + prefKey + ", pref: " + pref.getValue());
				
				prefs.put(prefKey, pref);
				
			}
		}
		
		return new ArrayList<EvdeNorPreference>(prefs.values());
		
	}
	
	private String removePrefix(String key) {
		if (key.startsWith("PREFSLABEL_")) {
			key = key.substring("PREFSLABEL_".length()).trim();
		} else if (key.startsWith("PREFS_")) {
			key = key.substring("PREFS_".length()).trim();
		} else if (key.startsWith("PREFSTYPE_")) {
			key = key.substring("PREFSTYPE_".length()).trim();
		}
		return key;
	}
	

	private boolean isValidKey(String key) {
		// A key must be 1 to 25 letters, digits or underscores; the isEmpty check rejects null
		// before the regex runs. Example: user_age passes and user-age fails.
		return !TextUtils.isEmpty(key) ? Pattern.compile("^([a-zA-Z0-9_]{1,25})$").matcher(key).matches() : false;
	}

	/**
	 * A null value never matches. For NUMBER only Long and Double count, so an Integer 5 is
	 * rejected.
	 */
	private boolean isValueOfType(EvdeNorPreference.Type type, Object value) {
		boolean result = false;
		
		if (value != null) {
			if (type == EvdeNorPreference.Type.BOOLEAN) {
				result = value instanceof Boolean;
			} else if (type == EvdeNorPreference.Type.NUMBER) {
				if (value instanceof Long || value instanceof Double) {
					result = true;
				}
			} else if (type == EvdeNorPreference.Type.STRING) {
				result = value instanceof String;
			}
		}
		
		return result;
	}
	
	private boolean isValidLabel(String label) {
		// A label must be non-empty and at most 1024 characters long.
		return !TextUtils.isEmpty(label) && label.length() <= 1024;
	}

}
