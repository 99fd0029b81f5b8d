/*
 * Describes one top banner as a grid item: header and body text, a navigation label and URL, a
 * type and a messaging-dialog flag, all with defaults.
 */
package com.raldeno.elevatedplps.ui.models.topBanner

import com.raldeno.ui.layoutmanagers.spannedgrid.SpannedItem
import com.raldeno.ui.layoutmanagers.spannedgrid.size.SpanSize

data class PLPTopBanner(
    val header: String = "",
    val body: String = "",
    val navigationText: String = "",
    val navigationUrl: String = "",
    val type: Type = Type.GENERIC,
    val hasMessagingDialog: Boolean = false
) : SpannedItem(SpanSize(100, 10))
