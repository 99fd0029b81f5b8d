package com.raldeno.productslice.model

/**
 * One choice of a size guide dropdown, such as a size scale, shown by its [displayName].
 */
data class SizeGuideSelection(val displayName: String)
