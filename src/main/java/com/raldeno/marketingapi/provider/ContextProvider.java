/*
 * Holds one process-wide Android Context that create sets and getAppContext returns.
 */
package com.raldeno.marketingapi.provider;

import android.content.Context;

public class ContextProvider {

    public static Context appContext;

    public static void create(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        // Reading before create has run, or after create(null), throws NullPointerException.
        if (appContext == null) {
            throw new NullPointerException("App context is null!!! Create that on application");
        } else
            return appContext;
    }

}
