/*
 * Builds the display model for one discovery content card from a ContentSummary. It flattens the
 * cover image, like state, category and publish date into plain fields. fromSummary fills gaps
 * with defaults: an empty cover URL and title, an aspect ratio of 1, and null for an unknown
 * content type or a missing deeplink. The private image extension below works out the ratio used
 * here.
 */
package com.raldeno.discoveryslice.common.data

import android.net.Uri
import com.raldeno.appservice.discovery.DiscoveryListing
import com.raldeno.appservice.discovery.ImageSet
import org.joda.time.format.ISODateTimeFormat

data class ContentFeedsUiModel(
    override val code: String,
    val coverUrl: String,
    val aspectRatio: Float,
    val title: String,
    override val isVideoContent: Boolean,
    val liked: Boolean,
    val likeCount: Int,
    val contentType: ContentType? = null,
    val deeplink: Uri? = null,
    val category: String?,
    val categoryId: String?,
    val publishData: String?,
    val trackingTitle: String? = null,
) : DetailClickableItem {

    companion object {
        fun fromSummary(summary: DiscoveryListing.ContentSummary): ContentFeedsUiModel {
            val image = summary.imageSet.cover.image
            return ContentFeedsUiModel(
                code = summary.code,
                coverUrl = image?.url.orEmpty(),
                aspectRatio = image?.getAspectRatio() ?: 1f,
                title = summary.title.orEmpty(),
                isVideoContent = summary.isVideo,
                liked = summary.liked,
                likeCount = summary.likeCount,
                contentType = ContentType.fromCode(summary.contentType),
                deeplink = summary.deeplink?.let { deeplinkString -> Uri.parse(deeplinkString) },
                category = summary.category,
                categoryId = summary.categoryId,
                publishData = summary.publishDate?.toString(ISODateTimeFormat.basicDate()),
                trackingTitle = summary.trackingTitle,
            )
        }
    }
}

/**
 * Reads the "width:height" ratio string (each side at least 1), falling back to the image's
 * width divided by its height.
 */
private fun ImageSet.Image.getAspectRatio(): Float? =
    this.ratio?.split(":")?.let { ratios ->
        ratios.getOrNull(0)?.toFloatOrNull()?.coerceAtLeast(1f)?.let { width ->
            ratios.getOrNull(1)?.toFloatOrNull()?.coerceAtLeast(1f)
                ?.let { height -> width / height }
        }
    } ?: this.width?.let { width -> this.height?.let { height -> width / height.toFloat() } }
