/*
 * Holds one process-wide Android Context in a static field. create must run before getAppContext,
 * which otherwise throws NullPointerException.
 */
package com.raldeno.sdk.provider;

import android.content.Context;

public class ContextProvider {

    public static Context appContext = null;

    public static void create(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("App context is null!!! Create that on application");
        }
        return appContext;
    }
}
