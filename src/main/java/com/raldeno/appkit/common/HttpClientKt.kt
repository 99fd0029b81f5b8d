/*
 * Renders HTTP exchanges as readable text: request line, headers and body, followed by status
 * line, headers and body. Bodies are read up to 1 MiB, and any read error yields empty text.
 */
package com.raldeno.appkit.common

import kotlin.math.min
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import okio.buffer

private const val DETAIL_MAX_SIZE = 1024L * 1024L
const val HEADER_USER_AGENT = "User-Agent"
const val HEADER_API_ENDPOINT = "X-Api-Endpoint"

internal fun getDetail(response: Response): String = response.run {
    getDetail(request) +
            "$protocol $code $message \n" +
            headers.pretty +
            "$responseText\n"
}

val Headers.pretty: String
    get() {
        var result = ""
        for ((name, value) in this) {
            result += "$name: $value\n"
        }
        return result
    }

val Request.requestText: String
    get() = body?.run {
        val buffer = Buffer()
        try {
            writeTo(buffer)
            // writeTo copies the whole body, but at most 1,048,576 bytes are decoded.
            val maxCharacters = min(buffer.size, DETAIL_MAX_SIZE)
            buffer.readUtf8(maxCharacters)
        } catch (throwable: Throwable) {
            null
        }
    }.orEmpty()

val Response.responseText: String
    get() = try {
        // Peeks a copy of up to 1 MiB so the caller can still consume the real body.
        val body = peekBody(DETAIL_MAX_SIZE)
        when {
            // Gzip bodies are inflated before decoding; a gzip stream cut at the peek limit throws
            // and ends in the empty result.
            header("Content-Encoding")
                ?.lowercase()
                ?.contains("gzip") == true -> {
                body.source()
                    .let(::GzipSource)
                    .buffer()
                    .readUtf8()
            }

            else -> body.string()
        }
    } catch (throwable: Throwable) {
        null
    }.orEmpty()

private fun getDetail(request: Request): String = "${request.method} ${request.url} \n${request.headers.pretty}${request.requestText}\n"
