/*
 * Open base class for spanned-grid entries; each instance holds a fixed SpanSize.
 */
package com.raldeno.ui.layoutmanagers.spannedgrid

import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

open class SpannedItem(
    val spanSize: SpanSize
)
