/*
 * Groups product entries with a total count, which defaults to zero.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPProductGroup(
    val totalItems: Int = 0,
    val entries: List<PLPProductGroupEntry> = emptyList()
)
