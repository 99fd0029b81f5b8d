/*
 * Stores and reads objects as Gson JSON strings in the private SharedPreferences file FF_SETTINGS.
 * saveObject writes synchronously, and loadObject reads the same key back into the requested type.
 */
package com.raldeno.farfetchshop.utils.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.sdk.provider.GsonProvider;

public class FFPersistenceHelper {

    @SuppressLint("ApplySharedPref")
    public static <T> void saveObject(String key, T object) {
        SharedPreferences.Editor editor = getPreferences(RaldenoShopApp.getContext()).edit();
        editor.putString(key, GsonProvider.getInstance().toJson(object));
        // commit writes synchronously, so a loadObject that follows sees the value; the annotation
        // silences the lint hint that prefers apply.
        editor.commit();
    }

    public static <T> T loadObject(String key, Class<T> dataType, T defaultValue) {
        String serialisation = getPreferences(RaldenoShopApp.getContext()).getString(key, "");
        // A missing key reads as an empty string. A non-null default is returned; primitive
        // classes get -1, -1.0, -1 or true; any other type stays empty, which Gson turns into
        // null.
        if (serialisation.length() == 0) {
            if (defaultValue != null) {
                return defaultValue;
            }
            if (dataType == int.class) {
                serialisation = "-1";
            } else if (dataType == float.class) {
                serialisation = "-1.0";
            } else if (dataType == long.class) {
                serialisation = "-1";
            } else if (dataType == boolean.class) {
                serialisation = "true";
            }
        }
        return GsonProvider.getInstance().fromJson(serialisation, dataType);
    }

    private static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("FF_SETTINGS", Context.MODE_PRIVATE);
    }
}
