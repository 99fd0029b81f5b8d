/*
 * Holds one recommended content in the form the detail page shows it, and lets it be opened
 * through DetailClickableItem. fromContentSummary builds it from a listing summary. Missing text
 * fields become empty strings, so every property is non-null.
 */
package com.raldeno.discoveryslice.detail.data

import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.discoveryslice.common.data.DetailClickableItem
import org.joda.time.format.ISODateTimeFormat

/** A content recommended under an article: its cover, title, [caption] (the category) and likes. */
data class RecommendationUiModel(
    override val code: String,
    val imageUrl: String,
    val title: String,
    val hasVideo: Boolean,
    val caption: String,
    val categoryId: String,
    val publishDate: String,
    val likeCount: Int,
    val liked: Boolean,
) : DetailClickableItem {
    /**
     * isVideo, isVideoContent and id are read-only views of hasVideo and code, so the same values
     * answer under several names.
     */
    val isVideo: Boolean get() = hasVideo
    override val isVideoContent: Boolean get() = hasVideo
    val id: String get() = code

    companion object {
        /**
         * A cover without an image gives an empty imageUrl. publishDate is formatted as an ISO
         * date only, in the form yyyy-MM-dd, which drops the time of day; a missing date gives an
         * empty string.
         */
        fun fromContentSummary(summary: DiscoveryListing.ContentSummary) = RecommendationUiModel(
            code = summary.code,
            imageUrl = summary.imageSet.cover.image?.url.orEmpty(),
            title = summary.title.orEmpty(),
            hasVideo = summary.isVideo,
            caption = summary.category.orEmpty(),
            categoryId = summary.categoryId.orEmpty(),
            publishDate = summary.publishDate?.toString(ISODateTimeFormat.date()).orEmpty(),
            likeCount = summary.likeCount,
            liked = summary.liked,
        )
    }
}
