package com.raldeno.listingslice.filter.models

/**
 * Kept as a Char, and internal, so only this module can use it.
 */
internal const val OTHER_LETTER = '#'
