package com.raldeno.farfetchshop.utils

import android.content.res.Resources
import com.raldeno.contentapi.models.bwcontents.AssetDTO
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.farfetchshop.images.loaders.HeroImageLoaderFactory
import com.raldeno.ui.image.ImageProvider
import com.raldeno.ui.models.ImageSourceUIModel

/**
 * Turns the API image lists into what the views and the image loaders take.
 */
object ImageUtils {

    /** How the size of a content asset is written: DPI is a density bucket name (hdpi ... xxxhdpi). */
    enum class ImageSizeUnit { DPI }

    /** The width in a product image size, or -1 when it is not a number. */
    @JvmStatic
    fun parseImageSize(size: String?): Int = size?.toIntOrNull() ?: -1

    /** All the images of the group, smallest first, so a loader can take the first wide enough. */
    @JvmStatic
    fun createImagesList(imageGroup: ImageGroup?): List<Image> = sortedBySize(imageGroup?.images)

    /** The images picture by picture (by order), each picture's sizes smallest first; null without images. */
    @JvmStatic
    fun organizeImagesList(images: List<Image>?): List<Image>? =
        images?.let { sortedBySize(it).sortedBy { image -> image.order } }

    /** One provider holding every size of the given images. */
    @JvmStatic
    fun toImageProvider(images: List<Image>?): ImageProvider =
        ImageProvider(images.orEmpty().map { ImageSourceUIModel(width = parseImageSize(it.size), url = it.url) })

    /** One provider per picture of the group, in picture order. */
    @JvmStatic
    fun toImageProviderList(imageGroup: ImageGroup?): List<ImageProvider> =
        organizeImagesList(imageGroup?.images).orEmpty().groupBy { it.order }.values.map { toImageProvider(it) }

    /** The url of the asset for this screen's density, else the original one, else the first; empty without assets. */
    @JvmStatic
    @JvmOverloads
    fun getImageUrl(images: List<AssetDTO?>?, unit: ImageSizeUnit = ImageSizeUnit.DPI): String {
        val assets = images.orEmpty().filterNotNull()
        val wanted = when (unit) {
            ImageSizeUnit.DPI -> densityBucket()
        }
        return (assets.firstOrNull { it.size == wanted }
            ?: assets.firstOrNull { it.size == HeroImageLoaderFactory.SIZE_ORIGINAL }
            ?: assets.firstOrNull())?.url.orEmpty()
    }

    private fun sortedBySize(images: List<Image>?): List<Image> =
        images.orEmpty().sortedBy { parseImageSize(it.size).takeIf { size -> size >= 0 } ?: Int.MAX_VALUE }

    private fun densityBucket(): String {
        val density = Resources.getSystem().displayMetrics.density
        return when {
            density >= 4f -> HeroImageLoaderFactory.SIZE_LARGE
            density >= 3f -> HeroImageLoaderFactory.SIZE_MEDIUM
            density >= 2f -> HeroImageLoaderFactory.SIZE_SMALL
            else -> HeroImageLoaderFactory.SIZE_EXTRA_SMALL
        }
    }
}
