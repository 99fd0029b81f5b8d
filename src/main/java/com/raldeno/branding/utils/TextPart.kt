package com.raldeno.branding.utils

import kotlin.ranges.IntRange

/**
 * range is the index span in the source string, markers included. text is what gets displayed.
 * Sealed, so each when over parts stays exhaustive.
 */
internal sealed class TextPart(val range: IntRange, val text: String)
