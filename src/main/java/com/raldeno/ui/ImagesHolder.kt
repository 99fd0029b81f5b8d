/*
 * Holds images, each a size label and URL, with order defaulting to -1.
 */
package com.raldeno.ui

class ImagesHolder(val images: Collection<Image>) {
    data class Image(val size: String, val url: String, val order: Int = -1)
}
