/*
 * Immutable highlight item carrying a title, assets, a deeplink, visibility rules, a department,
 * metadata and a reference; only the asset list is required.
 */
package com.raldeno.domainmodels.dynamicHightlights

import com.raldeno.domainmodels.assets.Asset
import com.raldeno.domainmodels.content.Reference
import com.raldeno.domainmodels.metadata.Metadata
import com.raldeno.domainmodels.visibilityRules.VisibilityRules

/**
 * Every field except imageUrl defaults to null, so building one needs at least the asset list,
 * which may still be empty.
 */
data class DynamicHighlightItem(
    val title: String? = null,
    val imageUrl: List<Asset>,
    val deeplink: String? = null,
    val visibilityRules: VisibilityRules? = null,
    val department: String? = null,
    val metadata: Metadata? = null,
    val reference: Reference? = null
) {
    /**
     * Nested values such as the assets and visibility rules print through their own toString.
     */
    override fun toString(): String {
        return StringBuilder().run {
            append("DynamicHighlightItem(title=")
            append(title)
            append(", imageUrl=")
            append(imageUrl)
            append(", deeplink=")
            append(deeplink)
            append(", visibilityRules=")
            append(visibilityRules)
            append(", department=")
            append(department)
            append(", metadata=")
            append(metadata)
            append(", reference=")
            append(reference)
            append(")")
        }.toString()
    }
}
