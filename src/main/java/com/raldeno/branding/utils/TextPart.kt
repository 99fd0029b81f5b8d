package com.raldeno.branding.utils

import kotlin.ranges.IntRange

/**
 * range is the index span in the source string, markers included. text is what gets displayed.
 * Sealed, so each when over parts stays exhaustive.
 */
sealed class TextPart(val range: IntRange, val text: String) {
    /** Whether this part lies within [other]. */
    infix fun isSubRangeOf(other: IntRange): Boolean = range.first >= other.first && range.last <= other.last
}
