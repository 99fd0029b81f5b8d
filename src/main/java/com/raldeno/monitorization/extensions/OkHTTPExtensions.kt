/*
 * Reads a response body as UTF-8 text through a peek, leaving the real body unread; a null
 * response or body gives null.
 */
package com.raldeno.monitorization.extensions

import okhttp3.Response
import okio.Buffer

fun Response?.readBodyAsStringWithoutClosingStream(): String? {
    val groupByValue = this?.body?.source()?.peek()?.run {
        val buffer = Buffer()
        readAll(buffer)
        buffer.readUtf8()
    }
    return groupByValue
}
