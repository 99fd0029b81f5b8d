/*
 * Records request headers, and response headers when a response exists, as span attributes. Each
 * attribute is named by a prefix plus the header name, and names listed in the ignore set are
 * skipped.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors

import com.raldeno.monitorization.opentelemetry.TelemetryAttributesConstants
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.trace.Span
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

class OkHttpHeadersExtractor : OkHttpBaseExtractor {
    override fun extractToSpan(
        request: Request,
        response: Response?,
        error: Throwable?,
        span: Span,
    ) {
        addHeaderAttributes(
            headers = request.headers,
            span = span,
            attributePrefix = "http.request.header.",
        )

        response?.headers?.let { responseHeaders ->
            addHeaderAttributes(
                headers = responseHeaders,
                span = span,
                attributePrefix = "http.response.header.",
            )
        }
    }

    companion object {
        private fun addHeaderAttributes(
            headers: Headers,
            span: Span,
            attributePrefix: String,
        ) {
            // toMultimap lowercases names and groups repeats, so Content-Type becomes
            // http.request.header.content-type and only the first value of a repeated header is
            // kept. The ignore set must therefore hold lowercase names.
            for ((key, value) in headers.toMultimap()) {
                if (!TelemetryAttributesConstants.ignoreHeaders.contains(key)) {
                    span.setAttribute(AttributeKey.stringKey(attributePrefix + key), value.first())
                }
            }
        }
    }
}
