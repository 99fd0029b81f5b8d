package com.raldeno.business.helpers

import com.raldeno.business.models.beauty.BeautyVariantColour
import com.raldeno.business.models.beauty.BeautyVariantSize

object VariationHelper {

    /**
     * Returns a list of unique Colours list of BeautyVariantColour
     *
     * @param allColours is the complete list colours
     */
    fun distinctColoursAsList(allColours: List<BeautyVariantColour>): List<BeautyVariantColour> {
        return distinctColoursFrom(allColours).values.toList()
    }

    /**
     * Returns a map of unique colours keyed by colour name, merging the product ids of duplicates
     *
     * @param allColours is the complete list colours
     */
    fun distinctColoursFrom(allColours: List<BeautyVariantColour>): Map<String, BeautyVariantColour> {
        // mutableMapOf keeps insertion order, so the map and the list versions follow each name's
        // first appearance.
        val distinctColours = mutableMapOf<String, BeautyVariantColour>()

        allColours.forEach {
            if (distinctColours.containsKey(it.name)) {
                // A repeated name keeps the first entry's other fields and appends the new product
                // ids. It takes the new swatches only if none were saved, e.g. "Red" with ids [1]
                // and [2] becomes one entry with [1, 2].
                distinctColours[it.name]?.let { savedItem ->
                    distinctColours[it.name] = savedItem.copy(
                        productIds = savedItem.productIds + it.productIds,
                        swatchUrls = if (savedItem.swatchUrls.isNullOrEmpty()) it.swatchUrls
                        else savedItem.swatchUrls
                    )
                }
            } else {
                distinctColours[it.name] = it
            }
        }
        return distinctColours
    }

    /**
     * Returns a list of unique Sizes list of BeautyVariantSize
     *
     * @param allSizes is the complete list sizes
     */
    fun distinctSizesAsList(allSizes: List<BeautyVariantSize>): List<BeautyVariantSize> {
        return distinctSizesFrom(allSizes).values.toList()
    }

    /**
     * Returns a map of unique sizes keyed by size value, merging the product ids of duplicates
     *
     * @param allSizes is the complete list sizes
     */
    fun distinctSizesFrom(allSizes: List<BeautyVariantSize>): Map<String, BeautyVariantSize> {
        val distinctSizes = mutableMapOf<String, BeautyVariantSize>()

        allSizes.forEach {
            // A repeated size value keeps the first entry and adds the later entry's product ids.
            if (distinctSizes.containsKey(it.value)) {
                distinctSizes[it.value]?.let { savedItem ->
                    distinctSizes[it.value] = savedItem.copy(productIds = savedItem.productIds + it.productIds)
                }
            } else {
                distinctSizes[it.value] = it
            }
        }

        return distinctSizes
    }
}
