/*
 * Looks up string resources through the application context of a ContextProvider, so
 * ResourceProvider callers need no Context of their own.
 */
package com.raldeno.domain.providers

import com.raldeno.common.ContextProvider
import com.raldeno.data.di.annotations.ResourceComponent
import com.raldeno.data.providers.ResourceProvider

@ResourceComponent
class AndroidResourceProvider(
    private val contextProvider: ContextProvider = ContextProvider,
) : ResourceProvider {
    override fun getString(resId: Int): String = contextProvider.appContext.getString(resId)

    /**
     * Spreads args so that each one becomes a separate format argument of the resource string.
     */
    override fun getString(
        resId: Int,
        vararg args: Any?,
    ): String = contextProvider.appContext.getString(resId, *args)
}
