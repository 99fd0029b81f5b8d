/*
 * Holds one process-wide Context in a static field. create must run before any getAppContext call;
 * otherwise getAppContext throws NullPointerException.
 */
package com.raldeno.cms.cmsclient.providers;

import android.content.Context;

public class ContextProvider {

    private static Context appContext;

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
