/*
 * Hands the app context to ContextProvider, whose context JSONUtils uses to open assets.
 */
package com.raldeno.domain.provider;

import android.content.Context;

import com.raldeno.data.provider.ContextProvider;

public class DomainProvider {
    public static void init(Context appContext) {
        ContextProvider.create(appContext);
    }
}
