package com.raldeno.farfetchshop.images

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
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

    /** The picture at [url], loaded synchronously (call off the main thread); null when it fails to load. */
    @JvmStatic
    fun getBitmapFromUrl(context: Context, url: String?): Bitmap? =
        runCatching { Glide.with(context).asBitmap().load(url).submit().get() }.getOrNull()

    /**
     * Whether [bitmap] is a shot on a backdrop (a model picture) rather than a cut-out on plain
     * white: fewer than 9 in 10 of its border pixels are near white. Null is no model picture.
     */
    @JvmStatic
    fun isModelImage(bitmap: Bitmap?): Boolean {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return false
        val border = (0 until bitmap.width).flatMap { listOf(bitmap.getPixel(it, 0), bitmap.getPixel(it, bitmap.height - 1)) } +
            (0 until bitmap.height).flatMap { listOf(bitmap.getPixel(0, it), bitmap.getPixel(bitmap.width - 1, it)) }
        val white = border.count { Color.red(it) >= 245 && Color.green(it) >= 245 && Color.blue(it) >= 245 }
        return white * 10 < border.size * 9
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
