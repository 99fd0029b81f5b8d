/*
 * Contract for any component that writes request, response or error details onto a span once a
 * call finishes.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors

import io.opentelemetry.api.trace.Span
import okhttp3.Request
import okhttp3.Response

interface OkHttpBaseExtractor {
    fun extractToSpan(
        request: Request,
        response: Response?,
        error: Throwable?,
        span: Span,
    )
}
