/*
 * Derives the tracking fields of a content feed cell from its video flag and its ids.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.pandakit.discovery.model.DiscoveryTargetType
import com.raldeno.pandakit.uimodel.ContentFeedsUiState

/**
 * Anything that is not a video is reported as an article.
 */
val ContentFeedsUiState.sourceType: String get() = if (isVideo) "video" else "article"

/**
 * The source id is the content id, whereas discoveryTargetFields uses code instead.
 */
val ContentFeedsUiState.sourceId: String get() = contentId

val ContentFeedsUiState.interactionType: String get() = ExitInteraction.InteractionType.CELL.value

val ContentFeedsUiState.sourceGroupDescription: GTVModel.SourceGroupDescription
    get() = GTVModel.SourceGroupDescription.CONTENT

/** (target type, target id) of the detail page the content opens. */
fun ContentFeedsUiState.discoveryTargetFields(): Pair<String, String> =
    (if (isVideo) DiscoveryTargetType.VIDEO_DETAIL else DiscoveryTargetType.ARTICLE_DETAIL).value to code
