package com.raldeno.contentapi.provider

import android.content.Context
import kotlin.jvm.JvmStatic

/**
 * Provider to the Context object used by application.
 * In order to make use of this class we need to create the in Application Class with method [create]
 * @property appContext reference to the application Context to use by other classes that need it
 */

object ContextProvider {
    private var context: Context? = null
    @JvmStatic
    fun create(context: Context?) {
        this.context = context
    }
    @JvmStatic
    val appContext: Context
        get() {
            // Throws when create was never called or was given null, so create must run before any
            // read of appContext.
            return context?: throw  NullPointerException("App context is null!!! Create that on application")
        }

}
