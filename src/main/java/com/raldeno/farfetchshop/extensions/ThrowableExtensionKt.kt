/*
 * Extracts a message from any throwable, falling back to a request error's wrapped exception, then
 * a fixed placeholder.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.toolkit.http.RequestError

const val UNDEFINED_ERROR_VALUE = "No Error Description"

fun Throwable?.getErrorMessage(): String {
    this?.message?.let { return it }
    val requestError = (this as? RequestError)
    return requestError?.exception?.message ?: UNDEFINED_ERROR_VALUE
}
