/*
 * Keeps one application Context for the whole process; create() must run first, since
 * getAppContext() throws until a context is stored.
 */
package com.raldeno.data.provider

import android.content.Context

object ContextProvider {

    private var appContext: Context? = null

    @JvmStatic
    fun create(context: Context) {
        appContext = context
    }

    @JvmStatic
    fun getAppContext(): Context {
        return appContext
            ?: throw NullPointerException("App context is null. Ensure to call create() in the Application class.")
    }
}
