package com.raldeno.farfetchshop.images

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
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

    /** One list per picture of the group, in picture order, each smallest size first. */
    @JvmStatic
    fun createImagesListMap(imageGroup: ImageGroup?): List<List<Image>> =
        createImagesList(imageGroup).groupBy { it.order }.toSortedMap().values.toList()

    /** Every size of the group's first picture (the model shot), smallest first; null without images. */
    @JvmStatic
    fun filterByModelImageList(imageGroup: ImageGroup?): List<Image>? {
        val images = createImagesList(imageGroup)
        val modelOrder = images.minOfOrNull { it.order } ?: return null
        return images.filter { it.order == modelOrder }
    }

    /** A large drawable resource, a bitmap decoded down to about the screen size to spare memory. */
    @JvmStatic
    fun loadBigResources(resources: Resources, @DrawableRes resId: Int): Drawable? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resId, bounds)
        val metrics = resources.displayMetrics
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= metrics.widthPixels && bounds.outHeight / (sample * 2) >= metrics.heightPixels) sample *= 2
        val bitmap = BitmapFactory.decodeResource(resources, resId, BitmapFactory.Options().apply { inSampleSize = sample })
        return bitmap?.let { BitmapDrawable(resources, it) } ?: ResourcesCompat.getDrawable(resources, resId, null)
    }
}
