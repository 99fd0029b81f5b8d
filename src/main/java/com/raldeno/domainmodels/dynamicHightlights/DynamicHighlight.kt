/*
 * Immutable highlight section grouping a title, its items and metadata, with toString spelling out
 * each.
 */
package com.raldeno.domainmodels.dynamicHightlights

import com.raldeno.domainmodels.metadata.Metadata

data class DynamicHighlight(
    val title: String? = null,
    val items: List<DynamicHighlightItem> = emptyList(),
    val metadata: Metadata? = null
) {
    /**
     * An empty item list prints as items=[] and a missing title as title=null.
     */
    override fun toString(): String {
        return StringBuilder().run {
            append("DynamicHighlight(title=")
            append(title)
            append(", items=")
            append(items)
            append(", metadata=")
            append(metadata)
            append(")")
        }.toString()
    }
}
