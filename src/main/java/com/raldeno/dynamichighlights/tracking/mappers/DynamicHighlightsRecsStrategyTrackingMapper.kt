/*
 * Reads the recommendation strategy from an item's visibility rules.
 */
package com.raldeno.dynamichighlights.tracking.mappers

import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlightItem
import com.raldeno.domainmodels.visibilityRules.VisibilityRules

internal fun DynamicHighlightItem.mapRecommendationsStrategy(): String {
    // Only Recommendations rules give their strategy. Any other rule type, or null, yields an
    // empty string.
    return when (val rules = this.visibilityRules) {
        is VisibilityRules.Recommendations -> {
            rules.strategy
        }
        else -> ""
    }
}
