package com.raldeno.dynamichighlights.tracking.model

/**
 * Both ids default to null, so either may be left out.
 */
data class DynamicHighlightItemUiModelTrackingData(
    /**
     * Parent Module Id
     */
    val moduleId: String? = null,
    /**
     * Dynamic Items Id
     */
    val itemId: String? = null
)
