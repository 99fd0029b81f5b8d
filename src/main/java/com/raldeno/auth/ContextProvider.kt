/*
 * Holds one application Context set by create; reading appContext before create throws
 * NullPointerException instead of returning null.
 */
package com.raldeno.auth

import android.content.Context

@Suppress("UNUSED")
object ContextProvider {
    private var context: Context? = null

    @JvmStatic
    val appContext: Context?
        get() = context ?: throw NullPointerException("App context is null!!! Create that on application")

    @JvmStatic
    fun create(context: Context?) {
        this.context = context
    }
}
