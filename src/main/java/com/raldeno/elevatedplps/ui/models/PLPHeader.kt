/*
 * A header row for the spanned grid, holding the item count, designer name and favourite flags.
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

data class PLPHeader(
    val totalItems: Int,
    val designerName: String,
    var isFavourite: Boolean,
    val canPerformFavoriteOperations: Boolean
) : SpannedItem(SpanSize(100, 70))
