/*
 * Describes one discovery content cell of the shared grid; its code doubles as the grid id and, by
 * default, as contentId, and isVideoContent exposes isVideo to DetailClickableItem.
 */
package com.raldeno.pandakit.uimodel

import android.net.Uri
import com.raldeno.discoveryslice.common.data.DetailClickableItem

typealias ContentType = com.raldeno.discoveryslice.common.data.ContentType

/** A discovery content shown as a cell of a product/content grid. */
data class ContentFeedsUiState(
    override val code: String,
    val contentId: String = code,
    val coverUrl: String,
    val aspectRatio: Float = 1f,
    val title: String,
    val isVideo: Boolean = false,
    val liked: Boolean = false,
    val likeCount: Int = 0,
    val contentType: ContentType? = null,
    val uri: Uri? = null,
) : GridItemUiModel(id = code), DetailClickableItem {
    override val isVideoContent: Boolean get() = isVideo
}
