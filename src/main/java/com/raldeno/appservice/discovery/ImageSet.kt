package com.raldeno.appservice.discovery

/** The images of one discovery picture; [image] is the one shown. */
data class ImageSet(val image: Image? = null) {
    val coverImage: Image? get() = image

    /** [ratio] is "width:height", e.g. "3:4". */
    data class Image(
        val url: String? = null,
        val ratio: String? = null,
        val width: Int? = null,
        val height: Int? = null,
    )
}

/** A picture or video of a content, shown through its [imageSet]. */
data class DiscoveryMedia(val imageSet: ImageSet = ImageSet())
