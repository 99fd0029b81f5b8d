package com.raldeno.homeslice.analytics

/** A tracked slot of the celebrity module: its slot [index], title and link. */
data class StarImpressionData(val index: Int, val title: String?, val deepLink: String?)
