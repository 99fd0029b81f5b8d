package com.raldeno.farfetchshop.openingvideo.model

import android.webkit.MimeTypeMap
import java.util.Locale

private fun OpeningMedia.Type.fromExtension(ext: String) = when (this) {
    OpeningMedia.Type.IMAGE -> listOf("jpg", "jpeg", "png").contains(ext)
    OpeningMedia.Type.GIF -> listOf("gif").contains(ext)
    OpeningMedia.Type.VIDEO -> listOf("mp4", "wav").contains(ext)
    else -> false
}

val String.mediaType: OpeningMedia.Type
    get() {
        // Lowercasing lets "PNG" match "png". A URL without an extension gives an empty string,
        // which matches no type and yields UNKNOWN.
        val extension = MimeTypeMap.getFileExtensionFromUrl(this).lowercase(Locale.ROOT)
        // Types are checked in declaration order and the first match wins. The extension lists do
        // not overlap.
        OpeningMedia.Type.values().forEach {
            if (it.fromExtension(extension)) return it
        }
        return OpeningMedia.Type.UNKNOWN
    }
