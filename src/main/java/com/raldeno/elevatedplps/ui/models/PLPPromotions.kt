/*
 * Wraps a promotion's optional display name, which is null unless supplied.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPPromotions(
    val displayName: String? = null
)
