package com.raldeno.ui.image

import com.raldeno.ui.models.ImageSourceUIModel

/**
 * The sizes of one picture; the image loaders ask it for the source that best fits their target.
 */
data class ImageProvider(val imageSources: List<ImageSourceUIModel>) {

    fun isNotEmpty() = imageSources.isNotEmpty()

    /**
     * The smallest source covering both dimensions, else the largest one (unknown sizes last).
     */
    fun findBestOptionForDimension(width: Int, height: Int): ImageSourceUIModel? {
        val bySize = imageSources.sortedBy { if (it.width < 0) Int.MAX_VALUE else it.width }
        return bySize.firstOrNull { it.width >= width && (it.height < 0 || it.height >= height) }
            ?: bySize.lastOrNull { it.width >= 0 }
            ?: bySize.firstOrNull()
    }
}
