/*
 * Holds one carousel card's title, images, deeplink and optional tracking data. All fields take
 * part in the adapter's diffing.
 */
package com.raldeno.dynamichighlights.ui.models

import com.raldeno.dynamichighlights.tracking.model.DynamicHighlightItemUiModelTrackingData

data class DynamicHighlightItemUiModel(
    val title: String? = null,
    val imageUrl: List<AssetUiModel>,
    val deeplink: String? = null,
    val trackingData: DynamicHighlightItemUiModelTrackingData? = null
)
