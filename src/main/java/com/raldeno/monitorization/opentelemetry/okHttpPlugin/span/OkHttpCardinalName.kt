package com.raldeno.monitorization.opentelemetry.okHttpPlugin.span

import okhttp3.Request

/**
 * Class which formats the Request URL, removing dynamic parameters creating specific groups for OpenTelemetry metrics.
 */
object OkHttpCardinalName {

    private val imageExtensions = listOf("jpg", "jpeg", "png", "bmp", "gif", "tiff","webp", "heic")
    private val textExtensions = listOf("json", "html", "txt")

    // regex rules for dynamic segments in URLs
    private val dynamicSegmentRegex = "((?!.*\\bv\\d\\b)/(\\w*\\d+\\w*))|(/[A-Z]{2,})".toRegex()
    private val hyphenatedSegmentRegex = "/([0-9a-zA-Z.]+-)+[0-9a-zA-Z.]+-*".toRegex()

    /**
     * @param request The request interaction.
     * @return Formatted URL String we are using to group Metrics and Spans.
     */
    fun getSpanName(request: Request): String {
        val url = request.url
        val path = url.encodedPath
        val host = url.host
        val method = request.method

        // Text after the last dot; with no dot the whole path comes back, which then matches
        // neither list.
        val urlPath = path.substringAfterLast('.')

        return when {
            // All files with one extension share a name, e.g. GET /img/a1.png gives "GET *.png".
            imageExtensions.contains(urlPath) -> "$method *.$urlPath"
            textExtensions.contains(urlPath) -> {
                val filename = path.substringAfterLast('/')
                "$method */$filename"
            }
            else -> {
                if (host.contains("api.shop.example")) {
                    var noPathNames = hyphenatedSegmentRegex.replace(path, "/*")

                    noPathNames = dynamicSegmentRegex.replace(noPathNames, "/*")

                    "$method ${noPathNames.lowercase()}"
                } else {
                    "$method $host/*"
                }
            }
        }
    }
}
