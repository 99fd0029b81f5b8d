/*
 * Describes a label by its id, an optional name and an integer priority.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPLabel(
    val id: Int = 0,
    val name: String? = null,
    val priority: Int = 0
)
