/*
 * Two Glide bitmap transformations for the vibe image. The header one scales the image to the
 * target width and keeps a band starting at a pixel offset, while the hero one centre-crops it to
 * fill the target. Each puts its class name, and for the header its offset, into the disk cache
 * key and equality, so Glide caches results per setting.
 */
package com.raldeno.homeslice.views

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Scales the vibe image to the target width and keeps the slice starting [offset] px from its top. */
class HeaderVibeTransformation(private val offset: Int = 0) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Example: source width 540 and outWidth 1080 give scale 2; offset 200 gives top 100,
        // outHeight 600 gives a 300-pixel slice, and the result is 1080 by 600.
        val scale = outWidth.toFloat() / toTransform.width
        // Keeps top on a real row, so the range for height below always holds at least one row.
        val top = (offset / scale).toInt().coerceIn(0, toTransform.height - 1)
        // Stops the slice at the bottom of the source, so a short image gives a shorter output.
        val height = (outHeight / scale).toInt().coerceIn(1, toTransform.height - top)
        val slice = Bitmap.createBitmap(toTransform, 0, top, toTransform.width, height)
        return Bitmap.createScaledBitmap(slice, outWidth, (height * scale).toInt().coerceAtLeast(1), true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The offset is part of the key, so bitmaps cut at different offsets are cached apart.
        messageDigest.update("HeaderVibeTransformation$offset".toByteArray())
    }

    override fun equals(other: Any?) = other is HeaderVibeTransformation && other.offset == offset

    override fun hashCode() = offset.hashCode()
}

/** Fills the hero background with the vibe image, centre-cropped. */
class HeroVibeTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("HeroVibeTransformation".toByteArray())
    }

    override fun equals(other: Any?) = other is HeroVibeTransformation

    override fun hashCode() = javaClass.hashCode()
}
