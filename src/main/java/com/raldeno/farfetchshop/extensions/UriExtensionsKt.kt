/*
 * Tests a URI path against regexes needing a full match; null URIs or paths never match.
 */
package com.raldeno.farfetchshop.extensions

import android.net.Uri
import kotlin.text.Regex

fun Uri?.matchesAny(vararg pattern: Regex): Boolean {
    for (it in pattern) {
        val isMatch = this?.path?.matches(it) ?: false
        if (isMatch) return true
    }
    return false
}
