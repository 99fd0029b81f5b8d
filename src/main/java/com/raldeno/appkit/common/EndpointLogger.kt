/*
 * Fills a log event with the request URL, status code and an endpoint pattern built from an
 * endpoint template; without a response nothing is set.
 */
package com.raldeno.appkit.common

import android.net.Uri
import com.raldeno.appkit.logger.LogEvent
import okhttp3.HttpUrl
import okhttp3.Response

internal class EndpointLogger(
    private val response: Response?,
    private val endpointTemplate: String?
) : (LogEvent) -> Unit {
    override fun invoke(logEvent: LogEvent) {
        logEvent.fillLogEvent()
    }

    private fun LogEvent.fillLogEvent() {
        response?.let { response ->
            val endpointTemplateSafe = endpointTemplate
            urlString = "${response.request.url}"
            statusCode = "${response.code}"
            endpoint = endpointTemplateSafe?.let {
                val regexPattern = Regex("\\{[^\\}]*\\}")
                val templateWithAsterisks = it.replace(regexPattern, "*")
                val currentUrlSegments = Uri.parse(urlString).pathSegments
                // If the template's first segment is absent from the URL, indexOf gives -1,
                // coerced to 0, so only the template segments remain.
                val templateSegments = Uri.parse(templateWithAsterisks).pathSegments
                // the url's segments before the template's first segment, followed by the template's segments
                val diffPathSegments = currentUrlSegments.subList(
                    0,
                    currentUrlSegments.indexOf(templateSegments.first()).coerceAtLeast(0)
                ) + templateSegments
                val baseUrl = response.request.url
                HttpUrl.Builder()
                    .scheme(baseUrl.scheme)
                    .host(baseUrl.host)
                    .port(baseUrl.port)
                    .apply {
                        diffPathSegments.forEach { addPathSegment(it) }
                    }
                    .build()
                    .toString()
            }
        }
    }
}
