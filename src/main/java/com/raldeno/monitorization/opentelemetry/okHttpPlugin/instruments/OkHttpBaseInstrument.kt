/*
 * Two-phase hook around an HTTP call. onStart derives the context for the call, and onEnd receives
 * that same context together with the outcome.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments

import io.opentelemetry.context.Context
import okhttp3.Request
import okhttp3.Response

interface OkHttpBaseInstrument {
    fun onStart(
        parentContext: Context,
        request: Request,
    ): Context

    fun onEnd(
        context: Context,
        request: Request,
        response: Response?,
        error: Throwable?,
    )
}
