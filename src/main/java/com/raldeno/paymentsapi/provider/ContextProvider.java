/*
 * Keeps one application Context in a static field. create must run before getAppContext, which
 * throws NullPointerException while the field is still null.
 */
package com.raldeno.paymentsapi.provider;

import android.content.Context;

public class ContextProvider {

    public static Context appContext;

    public static void create(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            throw new NullPointerException("App context is null!!! Create that on application");
        }
        return context;
    }
}
