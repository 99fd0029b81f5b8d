/*
 * Wraps ErrorUtils.throwNonFatal as a Throwable-to-Unit function for Rx error callbacks.
 */
package com.raldeno.farfetchshop.features.explore.nav

import com.raldeno.farfetchshop.utils.ErrorUtils

internal class NonFatalErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        ErrorUtils.throwNonFatal(it)
    }
}
