/*
 * Marks a loading-more row in the spanned grid and carries no data.
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

internal class PLPLoadingMore : SpannedItem(SpanSize(100, 50))
