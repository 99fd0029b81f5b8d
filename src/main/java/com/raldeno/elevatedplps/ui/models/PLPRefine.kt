/*
 * A grid item with an item count and a hide flag, always sized SpanSize(100, 60).
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

data class PLPRefine(val nrItems: Int, val hideTotalNumber: Boolean) :
    SpannedItem(SpanSize(100, 60))
