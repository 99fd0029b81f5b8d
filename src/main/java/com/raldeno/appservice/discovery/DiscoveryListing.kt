package com.raldeno.appservice.discovery

import org.joda.time.DateTime

/** One page of discovery contents. */
data class DiscoveryListing(
    val contents: List<ContentSummary> = emptyList(),
    val page: Int = 1,
    val totalPages: Int = 1,
) {
    /** A content as listed in feeds: its cover, title, category and likes. */
    data class ContentSummary(
        val code: String,
        val title: String? = null,
        val cover: DiscoveryMedia = DiscoveryMedia(),
        val contentType: String? = null,
        val isVideo: Boolean = false,
        val liked: Boolean = false,
        val likeCount: Int = 0,
        val deeplink: String? = null,
        val category: String? = null,
        val categoryId: String? = null,
        val publicationDate: DateTime? = null,
        val trackingTitle: String? = null,
    ) {
        val media: DiscoveryMedia get() = cover
        val imageSet: Covers get() = Covers(cover.imageSet)
        val publishDate: DateTime? get() = publicationDate
    }

    /** The [cover] picture of a content. */
    data class Covers(val cover: ImageSet)
}
