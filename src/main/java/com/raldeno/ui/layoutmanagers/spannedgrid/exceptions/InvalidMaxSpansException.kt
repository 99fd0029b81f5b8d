package com.raldeno.ui.layoutmanagers.spannedgrid.exceptions

/**
 *  Thrown when the maximum span size of the layout is invalid.
 *
 *  @param maxSpanSize - The maximum span size given to this layout.
 */
class InvalidMaxSpansException(
    maxSpanSize: Int,
) : RuntimeException("Invalid layout spans: $maxSpanSize. Span size must be at least 1.")
