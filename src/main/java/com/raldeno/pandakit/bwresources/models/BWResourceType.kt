/*
 * Sorts a resource URL into a media kind by its file extension, ignoring the extension's case.
 */
package com.raldeno.pandakit.bwresources.models

import android.webkit.MimeTypeMap

enum class BWResourceType {
    IMAGE, GIF, AUDIO, VIDEO, UNKNOWN;

    val extensions
        get(): List<String> = when (this) {
            IMAGE -> listOf("jpg", "jpeg", "png")
            GIF -> listOf("gif")
            AUDIO -> listOf("mp3", "wav")
            VIDEO -> listOf("mp4")
            UNKNOWN -> listOf()
        }



    companion object {
        fun from(urlString: String): BWResourceType {
            val extension = MimeTypeMap.getFileExtensionFromUrl(urlString).lowercase()
            // UNKNOWN's empty list never matches, so UNKNOWN is only the fallback; a URL ending in
            // clip.mp4 gives VIDEO.
            return values().firstOrNull {
                it.extensions.contains(extension)
            } ?: UNKNOWN
        }
    }
}
