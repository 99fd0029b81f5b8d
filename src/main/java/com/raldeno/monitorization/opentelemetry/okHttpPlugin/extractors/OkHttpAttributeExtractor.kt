/*
 * Copies request and response details onto a span and sets the span's status to ERROR for a
 * non-2xx response or a thrown error. Both failure paths call recordError, so when both happen the
 * error runs last and its http.error values replace those from the response.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors

import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.trace.Span
import io.opentelemetry.api.trace.StatusCode
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException

class OkHttpAttributeExtractor : OkHttpBaseExtractor {
    override fun extractToSpan(
        request: Request,
        response: Response?,
        error: Throwable?,
        span: Span,
    ) {
        span.setAttribute(AttributeKey.stringKey("http.method"), request.method)

        // Request Stats
        span.setAttribute(
            AttributeKey.longKey("http.request.body.size"),
            request.body?.contentLength() ?: 0L,
        )

        span.setAttribute(AttributeKey.stringKey("http.scheme"), request.url.scheme)
        span.setAttribute(AttributeKey.stringKey("http.target"), request.url.encodedPath)
        span.setAttribute(AttributeKey.stringKey("http.url"), request.url.toString())
        span.setAttribute(AttributeKey.stringKey("http.peer.name"), request.url.host)

        if (response != null) {
            // A missing body records 0, and OkHttp reports an unknown length as -1.
            span.setAttribute(
                AttributeKey.longKey("http.response.body.size"),
                response.body?.contentLength() ?: 0L,
            )
            span.setAttribute(AttributeKey.longKey("http.status_code"), response.code.toLong())
            // isSuccessful holds only for codes 200 to 299, so a 301 or a 404 also marks the span
            // as failed.
            if (!response.isSuccessful) {
                recordError(
                    response.message,
                    "NetworkFailure",
                    response.code,
                    span,
                )
            }
        }

        error?.let {
            // Only a Retrofit HttpException supplies a code, and other throwables record 0. A null
            // message becomes an empty description.
            recordError(
                it.message ?: "",
                it.javaClass.name,
                (it as? HttpException)?.code() ?: 0,
                span,
            )
        }
    }

    companion object {
        fun recordError(
            description: String,
            errorType: String,
            code: Int,
            span: Span,
        ) {
            span.setStatus(StatusCode.ERROR)
            span.setAttribute(AttributeKey.longKey("http.error.code"), code.toLong())
            span.setAttribute(AttributeKey.stringKey("http.error.description"), description)
            span.setAttribute(AttributeKey.stringKey("http.error.type"), errorType)
        }
    }
}
