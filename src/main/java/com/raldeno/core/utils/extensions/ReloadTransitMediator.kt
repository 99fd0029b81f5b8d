package com.raldeno.core.utils.extensions

import com.raldeno.common.logging.AppLogger
import com.raldeno.toolkit.http.RequestError

/** Carries a request error that the subscriber left unhandled on to the app's error log. */
class ReloadTransitMediator(private val error: RequestError) {
    fun transit() = AppLogger.tag("RequestError").e(error, "Unhandled request error ${error.code} ${error.url}")
}

val RequestError.reloadTransitMediator: ReloadTransitMediator
    get() = ReloadTransitMediator(this)
