package com.raldeno.farfetchshop.utils.json;

import android.os.Bundle;

import com.raldeno.common.extensions.JsonExtensionsKt;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JSONUtils {

	public static final String TAG = "JSONUtils";

	@Deprecated
	public static String getJSONFile(String path, String filename) {

		String json = "";
		BufferedReader streamReader = null;
		try {
			InputStream is = RaldenoShopApp.Companion.getContext().getAssets().open(path + "/" + filename);
			streamReader = new BufferedReader(new InputStreamReader(is));
			String two;

			while ((two = streamReader.readLine()) != null) {
				// Lines are joined without their line breaks. On an IOException the text read so
				// far is returned, and a missing file yields "".
				json += two;
			}

		} catch (IOException e) {
			// Return whatever was read so far
		} finally {
			if (streamReader != null) {
				try {
					streamReader.close();
				} catch (IOException e) {
				}
			}
		}

		return json;
	}

	/** The asset file text, "" when it is missing; see {@link #getJSONFile(String, String)}. */
	public static String loadJson(String path, String filename) {
		return getJSONFile(path, filename);
	}

	/** The JSON parsed as the type; null for null or malformed JSON. */
	public static <T> T fromJsonOrNull(String json, Class<T> type) {
		if (json == null) {
			return null;
		}
		try {
			return GsonProvider.getInstance().fromJson(json, type);
		} catch (com.google.gson.JsonParseException e) {
			AppLogger.tag(TAG).e(e.getMessage());
			return null;
		}
	}

	/** The JSON parsed as the generic type; null for null or malformed JSON. */
	public static <T> T fromJsonOrNull(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			return GsonProvider.getInstance().fromJson(json, type);
		} catch (com.google.gson.JsonParseException e) {
			AppLogger.tag(TAG).e(e.getMessage());
			return null;
		}
	}

	/** The same as {@link #loadJson(String, String)}. */
	public static String readJsonFile(String path, String filename) {
		return getJSONFile(path, filename);
	}

	public static String getPushPayloadJsonString(Bundle extras) {

		Map<String, String> map = new HashMap<>();
		for (String key : extras.keySet()) {
			// getString with a null default skips values that are not Strings, so only string
			// extras reach the payload.
			String value = extras.getString(key, null);
			if (value != null) {
				map.put(key, value);
			}
		}

		return JsonExtensionsKt.toJsonStringEscaped(map);
	}

	/**
	 * Converts a JSON object string into a Bundle, keeping booleans, integers, longs, doubles
	 * and strings typed and storing any other value as its string form.
	 */
	public static Bundle jsonStringToBundle(String jsonString) {

		if (jsonString == null) {
			return null;
		}

		// Malformed JSON throws from jsonStringToMap, which is called outside the try below, so
		// the exception reaches this method's caller.
		Map<String, ?> map = jsonStringToMap(jsonString);

		if (map == null) {
			return null;
		}

		try {
			Bundle bundle = new Bundle();
			for (String key : map.keySet()) {
				if (map.get(key) instanceof Boolean) {
					bundle.putBoolean(key, (Boolean) map.get(key));
				} else if (map.get(key) instanceof Integer) {
					bundle.putInt(key, (Integer) map.get(key));
				} else if (map.get(key) instanceof Long) {
					bundle.putLong(key, (Long) map.get(key));
				} else if (map.get(key) instanceof Double) {
					bundle.putDouble(key, (Double) map.get(key));
				} else if (map.get(key) instanceof String) {
					bundle.putString(key, (String) map.get(key));
				} else {
					// Values of any other type, such as nested objects or arrays, are stored as
					// their String.valueOf text.
					bundle.putString(key, String.valueOf(map.get(key)));
				}
			}
			return bundle;

		} catch (Exception ex) {
			// Any failure while filling the bundle returns null, the same as a null input.
			AppLogger.tag(TAG).e(ex, null);
		}

		return null;
	}

	public static Map<String, ?> jsonStringToMap(String jsonString) {

		if (jsonString == null) {
			return null;
		}

		Gson gson = GsonProvider.getInstance();

		Type type = new TypeToken<Map<String, ?>>() {
		}.getType();

		return gson.fromJson(jsonString, type);
	}

	/** The device's sensors as a JSON array of their name, vendor and type. */
	public static String parseSensorList(java.util.List<android.hardware.Sensor> sensors) {
		java.util.List<Map<String, Object>> list = new java.util.ArrayList<>();
		if (sensors != null) {
			for (android.hardware.Sensor sensor : sensors) {
				Map<String, Object> item = new HashMap<>();
				item.put("name", sensor.getName());
				item.put("vendor", sensor.getVendor());
				item.put("type", sensor.getType());
				list.add(item);
			}
		}
		return GsonProvider.getInstance().toJson(list);
	}
}
