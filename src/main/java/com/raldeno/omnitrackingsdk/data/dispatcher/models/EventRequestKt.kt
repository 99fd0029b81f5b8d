package com.raldeno.omnitrackingsdk.data.dispatcher.models

/**
 * This order sets the line order of the output.
 */
private val prettyParamKeys = listOf("event", "viewType", "viewSubType", "tid", "actionArea", "val")

// One "key = value" line per known key that is present in the parameters
internal fun EventRequest.toPrettyParamsString() = prettyParamKeys.map {
    // Missing keys give an empty string; the filter then drops it.
    parameters[it]?.let { value -> "$it = $value" } ?: ""
}.filter { it.isNotEmpty() }.joinToString(prefix = "\n    ", separator = "\n    ")
