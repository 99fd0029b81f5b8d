package com.raldeno.appkit.common

import okhttp3.Response

/**
 * The detail is built only when invoked; a null response gives null.
 */
internal class ResponseDetailProvider(private val response: Response?) : () -> String? {
    override fun invoke(): String? = try {
        response?.let {
            getDetail(response)
        }
    } catch (outOfMemoryError: OutOfMemoryError) {
        // Skip the detail when reading it runs out of memory.
        null
    }
}
