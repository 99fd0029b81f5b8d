/*
 * Holds an app Context set by create; it stays null until then.
 */
package com.raldeno.checkout.utils

import android.content.Context

object ContextProvider {
    var appContext: Context? = null
        private set

    fun create(context: Context?) {
        appContext = context
    }
}
