package com.raldeno.ui.layoutmanagers.spannedgrid.size

/**
 *  The size of our grid units. Value must be in the range (1...maxSpans]
 *  ```
 *            |_1x_|
 *  -----------------
 *  itemSpan: 2x
 *           __2x__
 *  -----------------
 *  itemSpan: 3x
 *      ____3x____
 *  -----------------
 *   itemSpan: 1x
 *  ```
 *
 *  @property width - The normal size corresponds to 1x and must be at least 1.
 *  @property height - The normal size corresponds to 1x and must be at least 1.
 */
data class SpanSize(val width: Int, val height: Int)
