// Stand-in for the Castle Android SDK (io.castle.android), written from the app's call sites; not the vendor's code.
package io.castle.android;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class Utils {
    private static Gson gson;

    private Utils() {}

    public static synchronized Gson getGsonInstance() {
        if (gson == null) gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
        return gson;
    }
}
