/*
 * Describes one launch-screen media item and classifies it by file extension. type is recomputed
 * on every access from the uri string through the mediaType extension. That extension asks
 * MimeTypeMap for the file extension, lowercases it and returns the first Type, in declaration
 * order, whose extension list contains it, else UNKNOWN.
 */
package com.raldeno.farfetchshop.openingvideo.model

import android.net.Uri
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.raldeno.farfetchshop.R
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * A launch screen media: [uri] is the image, GIF or video shown, [link] the page its call to action
 * opens.
 */
@Parcelize
data class OpeningMedia(
    val uri: Uri,
    val id: String? = null,
    val link: Uri? = null,
    val ctaText: String? = null,
    val ctaStyle: CTAStyle? = null,
    val showSkip: Boolean = true,
    val showAd: Boolean = false,
) : Parcelable {
    val mediaUrl: String get() = uri.toString()
    val type: Type get() = mediaUrl.mediaType

    enum class Type { IMAGE, GIF, VIDEO, UNKNOWN }

    /** Block styles draw a filled button, arrow styles a tinted text link. */
    enum class CTAStyle(
        @ColorRes val textColor: Int,
        @ColorRes val backgroundColor: Int? = null,
        @DrawableRes val backgroundRes: Int? = null,
    ) {
        /**
         * Arrow styles leave both background values null.
         */
        BLACK_BLOCK(R.color.white, R.color.black),
        WHITE_BLOCK(R.color.black, R.color.white),
        WHITE_ARROW(R.color.white),
        BLACK_ARROW(R.color.black),
    }
}

/**
 * Example: a uri ending in .MP4 yields mp4 after lowercasing and matches VIDEO. UNKNOWN's branch
 * is always false, so it is only returned as the fallback.
 */
private fun OpeningMedia.Type.fromExtension(ext: String) = when (this) {
    OpeningMedia.Type.IMAGE -> listOf("jpg", "jpeg", "png").contains(ext)
    OpeningMedia.Type.GIF -> listOf("gif").contains(ext)
    OpeningMedia.Type.VIDEO -> listOf("mp4", "wav").contains(ext)
    else -> false
}

val String.mediaType: OpeningMedia.Type
    get() {
        val extension = MimeTypeMap.getFileExtensionFromUrl(this).lowercase(Locale.ROOT)
        OpeningMedia.Type.values().forEach {
            if (it.fromExtension(extension)) return it
        }
        return OpeningMedia.Type.UNKNOWN
    }
