/*
 * Holds one search exit event and renders it as a single pipe-delimited string; only
 * exitInteraction is required, and the other fields default to null.
 */
package com.raldeno.searchspotlight.tracking.models

data class SearchExitInteraction(
    val exitInteraction: String,
    val moduleId: String? = null,
    val modulePositionRow: String? = null,
    val modulePositionColumn: String? = null,
    val suggestionQueryPosition: String? = null,
    val productPositionRow: String? = null,
    val productPositionColumn: String? = null
) {
    // Fields joined by '|', with missing values as empty strings.
    override fun toString(): String {
        // Always emits seven slots with six separators, so each field keeps its position:
        // exitInteraction "back" alone gives "back||||||".
        return exitInteraction + "|" + moduleId.orEmpty() + "|" + modulePositionRow.orEmpty() + "|" +
            modulePositionColumn.orEmpty() + "|" + suggestionQueryPosition.orEmpty() + "|" +
            productPositionRow.orEmpty() + "|" + productPositionColumn.orEmpty()
    }
}
