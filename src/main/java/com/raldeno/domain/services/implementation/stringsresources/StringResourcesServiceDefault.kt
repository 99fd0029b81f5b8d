/*
 * Reads string resources, plain or formatted with arguments, from the application context supplied
 * by the context provider. Each call asks the provider for the context again rather than keeping
 * one.
 */
package com.raldeno.domain.services.implementation.stringsresources

import com.raldeno.common.ContextProvider
import com.raldeno.domain.services.contracts.StringResourcesService

class StringResourcesServiceDefault(private val contextProvider: ContextProvider = ContextProvider) :
    StringResourcesService {
    override fun getString(stringId: Int): String {
        return contextProvider
            .getAppContext()
            .getString(stringId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any): String {
        return contextProvider
            .getAppContext()
            .getString(resId, *formatArgs)
    }
}
