package com.raldeno.farfetchshop.openingvideo.manager

import android.net.Uri
import com.bumptech.glide.Glide
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWComponent
import com.raldeno.appservice.content.BWImage
import com.raldeno.appservice.content.BWLink
import com.raldeno.appservice.content.BWVideo
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.farfetchshop.openingvideo.model.OpeningMedia

/**
 * Loads the media published for the launch screen: its first image or video, and the first link
 * as call to action.
 */
object OpeningMediaManager {
    private const val OPENING_MEDIA_CODE = "opening-media-android"

    private val contentService: ContentService by lazy { ApiClient.retrofit.create(ContentService::class.java) }

    /** The media to show, or null when none is published or the request failed. */
    var openingMedia: OpeningMedia? = null
        private set

    suspend fun fetchOpeningMedia() {
        openingMedia = try {
            contentService.searchContents(OPENING_MEDIA_CODE, ContentType.WIDGETS)
                .pageToComponents(OPENING_MEDIA_CODE)
                ?.let(::toOpeningMedia)
        } catch (e: Exception) {
            Logger.error("Fetch opening media failed", e)
            null
        }
    }

    /** Puts an image or GIF in Glide's cache, so the launch screen shows it without waiting. */
    fun preload() {
        val media = openingMedia ?: return
        if (media.type == OpeningMedia.Type.IMAGE || media.type == OpeningMedia.Type.GIF) {
            Glide.with(appConfig.appContext).load(media.mediaUrl).preload()
        }
    }

    private fun toOpeningMedia(components: List<BWComponent>): OpeningMedia? {
        val content = components.firstOrNull { it is BWImage || it is BWVideo } ?: return null
        val source = when (content) {
            is BWVideo -> content.source ?: content.assets?.firstOrNull()?.source
            is BWImage -> content.assets?.maxByOrNull { it.size?.ordinal ?: -1 }?.source
            else -> null
        } ?: return null
        val link = components.filterIsInstance<BWLink>().firstOrNull()
        return OpeningMedia(
            uri = Uri.parse(source),
            id = content.raw["id"] as? String,
            link = link?.href?.let(Uri::parse),
            ctaText = link?.text,
            ctaStyle = link?.let { style ->
                OpeningMedia.CTAStyle.entries.firstOrNull { it.name.equals(style.raw["style"] as? String, true) }
                    ?: OpeningMedia.CTAStyle.BLACK_BLOCK
            },
        )
    }
}
