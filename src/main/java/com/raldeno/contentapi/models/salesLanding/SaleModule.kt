/*
 * Groups a typed sale module with its images and looks up the image for a wanted size.
 */
package com.raldeno.contentapi.models.salesLanding

import java.util.Arrays

class SaleModule(var type: String? = null, var images: List<Image>? = null) {

    /**
     * Returns the first image whose size matches, SMALL by default, and null when images is null,
     * empty or lacks that size.
     */
    fun imageOf(size: Image.Size = Image.Size.SMALL): Image? {
        val images = images ?: return null
        return images.firstOrNull { it.size == size }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SaleModule: {").append("\n")
        sb.append("type: ").append(type).append("\n")
        sb.append("images: ").append(Arrays.toString(images?.toTypedArray())).append("\n")
        sb.append("}")
        return sb.toString()
    }

}
