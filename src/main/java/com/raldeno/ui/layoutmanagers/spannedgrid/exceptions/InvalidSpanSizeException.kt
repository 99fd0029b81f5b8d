package com.raldeno.ui.layoutmanagers.spannedgrid.exceptions

/**
 *  Thrown when the span size of an item is outside the range allowed by the layout.
 *
 *  @param errorSize - The item size that triggered this exception
 *  @param maxSpanSize - The maximum span size allowed in this layout.
 */
class InvalidSpanSizeException(
    errorSize: Int,
    maxSpanSize: Int,
) : RuntimeException("Invalid item span size: $errorSize. Span size must be in the range: (1...$maxSpanSize)")
