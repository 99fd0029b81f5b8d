/*
 * Holds one cached highlights result per content request; the defaults mean no highlights, no
 * favourite designers and no error, while the tracking model must always be given.
 */
package com.raldeno.farfetchshop.features.explore.caching

import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightUiModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

data class DynamicHighlightsCache(
    val request: CoreMediaContentRequest,
    val highlights: DynamicHighlightUiModel? = null,
    val hasFavouriteDesigners: Boolean = false,
    val contentTrackingModel: ContentTrackingModel,
    val hasError: Boolean = false
)
