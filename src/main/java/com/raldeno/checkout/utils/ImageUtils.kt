package com.raldeno.checkout.utils

import com.raldeno.sdk.models.common.Image
import com.raldeno.sdk.models.common.ImageDTO
import com.raldeno.sdk.models.common.ImageGroup
import com.raldeno.sdk.models.common.ImageGroupDTO

/**
 * Builds the image lists given to the image loaders, smallest size first, so the loader can pick
 * the first image at least as wide as its target.
 */
object ImageUtils {

    @JvmStatic
    fun createImagesList(imageGroup: ImageGroup?): List<Image> =
        imageGroup?.images.orEmpty().sortedBy { it.size?.toDoubleOrNull() ?: Double.MAX_VALUE }

    @JvmStatic
    fun createImagesList(imageGroup: ImageGroupDTO?): List<ImageDTO>? =
        imageGroup?.images?.sortedBy { it.size.toDoubleOrNull() ?: Double.MAX_VALUE }
}
