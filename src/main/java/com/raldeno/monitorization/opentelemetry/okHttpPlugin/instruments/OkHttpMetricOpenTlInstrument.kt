/*
 * Turns each finished HTTP call into metrics: a request counter, duration values when a response
 * exists, and an error counter for failed responses or thrown errors. Every metric is looked up
 * from Telemetry by the call's cardinal span name, and a null lookup skips that recording. All
 * series share span name, method, host and status code attributes. Error records may add a
 * permitted error description taken from the response body.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.monitorization.extensions.readBodyAsStringWithoutClosingStream
import com.raldeno.monitorization.opentelemetry.TelemetryAttributesConstants
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.span.OkHttpCardinalName
import com.raldeno.monitorization.opentelemetry.provider.Telemetry
import io.opentelemetry.api.common.AttributeKey
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.context.Context
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import retrofit2.HttpException

const val TAG = "OkHttpMetricOpenTlInstrument"

class OkHttpMetricOpenTlInstrument(
    private val telemetry: Telemetry = DIFactory.getInstance(Telemetry::class.java),
) : OkHttpBaseInstrument {
    override fun onStart(parentContext: Context, request: Request): Context {
        // Metric does not use parent context
        return parentContext
    }

    override fun onEnd(context: Context, request: Request, response: Response?, error: Throwable?) {
        val spanName = OkHttpCardinalName.getSpanName(request)
        // Counted for every call, including failures with no response, where the status code
        // attribute is 0.
        telemetry.getRequestMetric(spanName)?.add(
            1,
            Attributes.of(
                AttributeKey.stringKey("span_name"), spanName,
                AttributeKey.stringKey("http_method"), request.method,
                AttributeKey.stringKey("http_domain"), request.url.host,
                AttributeKey.longKey("http_status_code"), response?.code?.toLong() ?: 0L,
            ),
        )

        response?.let {
            // Duration is the gap between OkHttp's send and receive timestamps, e.g. sent at 1200
            // and received at 1500 gives 300.0 milliseconds. It is set on one metric and recorded
            // into a histogram.
            val duration = (it.receivedResponseAtMillis - it.sentRequestAtMillis).toDouble()
            telemetry.getRequestDurationMetric(spanName)?.set(duration,
                Attributes.of(
                    AttributeKey.stringKey("span_name"), spanName,
                    AttributeKey.stringKey("http_method"), request.method,
                    AttributeKey.stringKey("http_domain"), request.url.host,
                    AttributeKey.longKey("http_status_code"), it.code.toLong(),
                ))
            telemetry.getRequestDurationHistMetric(spanName)?.record(duration,
                Attributes.of(
                    AttributeKey.stringKey("span_name"), spanName,
                    AttributeKey.stringKey("http_method"), request.method,
                    AttributeKey.stringKey("http_domain"), request.url.host,
                    AttributeKey.longKey("http_status_code"), it.code.toLong(),
                ))

            if (!it.isSuccessful) {
                recordErrorMetric(spanName, request, it, null)
            }
        }

        // This runs independently of the response check, so a failed response together with a
        // throwable adds two to the error counter.
        error?.let {
            recordErrorMetric(spanName, request, response, it)
        }
    }

    private fun recordErrorMetric(spanName: String, request: Request, response: Response?, e: Throwable?) {
        val errorCounter = telemetry.sendErrorMetric(spanName)
        // Status prefers a Retrofit HttpException code, then the response code, then 0, e.g. a
        // thrown HttpException with 503 and no response gives 503.
        val statusCode = (e as? HttpException)?.code()?.toLong()
            ?: response?.code?.toLong()
            ?: 0L

        // A description is attached only for URLs listed exactly, query string included, in
        // errorDescriptionEndpoints. It also requires the body's error field to be a permitted
        // value, and every other case yields null.
        val errorDescription = request.url.toString().let { url ->
            if (TelemetryAttributesConstants.errorDescriptionEndpoints.contains(url)) {
                val jsonError = response?.readBodyAsStringWithoutClosingStream()

                val errorRequestBody = jsonError?.let { json ->
                    try {
                        JSONObject(json).getString("error")
                    } catch (exception: Exception) {
                        // A non-JSON body or a missing error field throws here. The failure is
                        // logged and no description is recorded.
                        AppLogger.tag(TAG).e(exception, "Error parsing error request body")
                        null
                    }
                }

                if (TelemetryAttributesConstants.permittedErrorDescription.contains(errorRequestBody)) {
                    errorRequestBody
                } else {
                    null
                }
            } else {
                null
            }
        }

        val attributes = Attributes.builder()
            .put(AttributeKey.stringKey("span_name"), spanName)
            .put(AttributeKey.stringKey("http_method"), request.method)
            .put(AttributeKey.stringKey("http_domain"), request.url.host)
            .put(AttributeKey.longKey("http_status_code"), statusCode)
            .apply {
                // When no permitted description was found, the attribute is left out rather than
                // set empty.
                errorDescription?.let {
                    put(AttributeKey.stringKey("error_description"), it)
                }
            }
            .build()
        errorCounter?.add(1, attributes)
    }
}
