package com.raldeno.core.utils

/** Formats these epoch milliseconds as an RFC 3339 timestamp. */
fun Long.formatToRfc3339(): String = DateUtils.formatToRfc3339(this)
