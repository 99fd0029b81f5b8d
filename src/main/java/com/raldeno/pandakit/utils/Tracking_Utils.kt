package com.raldeno.pandakit.utils

/** Text sent to tracking for a value that is missing. */
const val NOT_AVAILABLE = "N/A"

/** This value as tracking text, or [NOT_AVAILABLE] when it is missing. */
fun Any?.orNotAvailable(): String = this?.toString() ?: NOT_AVAILABLE
