/*
 * Maps a domain dynamic highlight into its UI model, converting each item's assets and attaching
 * tracking ids read from the module and item metadata.
 */
package com.raldeno.dynamichighlights.mappers

import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.dynamichighlights.tracking.model.DynamicHighlightItemUiModelTrackingData
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightItemUiModel
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightUiModel

/**
 * The module's tracking id is copied into every item's tracking data as well as into moduleId; if
 * metadata or its tracking is null, that id becomes null rather than failing.
 */
fun DynamicHighlight.asUiModel() = DynamicHighlightUiModel(
    title = title,
    items = items.map { item ->
        DynamicHighlightItemUiModel(
            title = item.title,
            imageUrl = item.imageUrl.map { asset -> asset.asUiModel() },
            deeplink = item.deeplink,
            trackingData = DynamicHighlightItemUiModelTrackingData(
                moduleId = metadata?.tracking?.id,
                itemId = item.metadata?.tracking?.id
            )
        )
    },
    moduleId = metadata?.tracking?.id,
)
