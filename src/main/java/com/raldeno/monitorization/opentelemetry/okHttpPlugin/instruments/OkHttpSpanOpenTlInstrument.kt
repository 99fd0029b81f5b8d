/*
 * Traces each HTTP call as a span. onStart opens a span, named by the cardinal span name, under
 * the parent context and returns the context holding it. onEnd pulls that span back out, fills in
 * its attributes and ends it. The context returned from onStart must be the one passed to onEnd.
 */
package com.raldeno.monitorization.opentelemetry.okHttpPlugin.instruments

import com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors.OkHttpAttributeExtractor
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors.OkHttpBaseExtractor
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.extractors.OkHttpHeadersExtractor
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.span.OkHttpCardinalName
import com.raldeno.monitorization.opentelemetry.okHttpPlugin.span.OkHttpSpanCreator
import io.opentelemetry.api.trace.Span
import io.opentelemetry.context.Context
import okhttp3.Request
import okhttp3.Response

class OkHttpSpanOpenTlInstrument(
    private val spanCreator: OkHttpSpanCreator = OkHttpSpanCreator(),
    private val headersExtractor: OkHttpBaseExtractor = OkHttpHeadersExtractor(),
    private val okHttpAttributeExtractor: OkHttpBaseExtractor = OkHttpAttributeExtractor(),
) : OkHttpBaseInstrument {

    override fun onStart(parentContext: Context, request: Request): Context {
        val spanName = OkHttpCardinalName.getSpanName(request)
        // Create the span as a child of the parent context
        return spanCreator.createInitialSpan(spanName, parentContext)
    }

    override fun onEnd(context: Context, request: Request, response: Response?, error: Throwable?) {
        val span = Span.fromContext(context)
        if (span != null) {
            // General attributes are written first and headers second. The span is ended only
            // after both, since attributes set after end are not recorded.
            okHttpAttributeExtractor.extractToSpan(request, response, error, span)
            headersExtractor.extractToSpan(request, response, error, span)
            span.end()
        }
    }
}
