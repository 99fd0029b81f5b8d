package com.raldeno.farfetchshop.images

import com.raldeno.sdk.models.common.Image
import com.raldeno.sdk.models.common.ImageGroup

/**
 * Image lists of the API's image groups for the image loaders, smallest size first.
 */
object ImageUtils {

    /** The width in an image size, or -1 when it is not a number. */
    @JvmStatic
    fun parseImageSize(size: String?): Int = size?.toIntOrNull() ?: -1

    @JvmStatic
    fun createImagesList(imageGroup: ImageGroup?): List<Image> =
        com.raldeno.checkout.utils.ImageUtils.createImagesList(imageGroup)

    /** Every size of the group's first picture (the model shot), smallest first; null without images. */
    @JvmStatic
    fun filterByModelImageList(imageGroup: ImageGroup?): List<Image>? {
        val images = createImagesList(imageGroup)
        val modelOrder = images.minOfOrNull { it.order } ?: return null
        return images.filter { it.order == modelOrder }
    }
}
