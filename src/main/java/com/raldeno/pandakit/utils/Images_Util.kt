/*
 * Picks the image URLs of a single size from a list of sized images, and derives a product's cover
 * image from them.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appservice.models.Image
import com.raldeno.appservice.product.ProductSummary

const val IMAGE_SIZES_EXTRA_SMALL = 300
const val IMAGE_SIZES_SMALL = 400
const val IMAGE_SIZES_MEDIUM = 800

fun List<Image>.toUrlStrings(
    desiredSize: Int = IMAGE_SIZES_MEDIUM
): List<String>? =
    this
        .groupBy({ it.size?.toIntOrNull() }, { image -> image.url.orEmpty() })
        .let { dimensionToUrlsMap ->
            val sortedSizes = dimensionToUrlsMap.keys.filterNotNull().sortedDescending()
            // Takes the largest size not above desiredSize, else the smallest. With sizes 1200,
            // 800 and 400, a desired 500 picks 400, and so does 300. Images without a numeric size
            // are never chosen.
            val actualSize = sortedSizes.find { it <= desiredSize } ?: sortedSizes.minOrNull()
            actualSize?.let { dimensionToUrlsMap[it] }
        }

/** The product's first image at the medium size, or its first image. */
fun ProductSummary.getCoverImage(): String? = images?.toUrlStrings()?.firstOrNull() ?: imageUrl
