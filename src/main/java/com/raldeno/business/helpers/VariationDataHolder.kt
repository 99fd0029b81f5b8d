/*
 * Tracks the chosen colour and size among a beauty product's variants and derives the matching
 * product id, a summary and the images to show. Instances come only from with, which refuses to
 * build one when there are neither colours nor sizes. Each setter ignores a value when its own
 * list is empty; otherwise it stores the value and rebuilds the summary and product id, which the
 * getters then read.
 */
package com.raldeno.business.helpers

import com.raldeno.business.models.beauty.BeautyVariantColour
import com.raldeno.business.models.beauty.BeautyVariantProduct
import com.raldeno.business.models.beauty.BeautyVariantSize
import com.raldeno.business.models.beauty.BeautyVariationSummary
import com.raldeno.sdk.models.products.DigitalAsset
import kotlin.properties.Delegates

class VariationDataHolder private constructor(
    private val distinctColours: List<BeautyVariantColour>,
    private val distinctSizes: List<BeautyVariantSize>,
    private val allProducts: List<BeautyVariantProduct>,
    initialSelectedSize: BeautyVariantSize?,
    initialSelectedColour: BeautyVariantColour?,
) {

    companion object {
        fun with(
            distinctColours: List<BeautyVariantColour>,
            distinctSizes: List<BeautyVariantSize>,
            allProducts: List<BeautyVariantProduct>,
            initialSelectedSize: BeautyVariantSize?,
            initialSelectedColour: BeautyVariantColour?
        ): VariationDataHolder? {
            return if (distinctColours.isEmpty() && distinctSizes.isEmpty()) {
                null
            } else {
                VariationDataHolder(
                    distinctColours,
                    distinctSizes,
                    allProducts,
                    initialSelectedSize,
                    initialSelectedColour
                )
            }
        }
    }

    var selectedSize: BeautyVariantSize? = null
        set(size) {
            if (distinctSizes.isNotEmpty()) {
                field = size
                updateSelectedProductId()
            }
        }

    var selectedColour: BeautyVariantColour? = null
        set(colour) {
            if (distinctColours.isNotEmpty()) {
                field = colour
                updateSelectedProductId()
            }
        }

    /**
     * Set on every accepted setter call; since with requires at least one non-empty list, one of
     * the init assignments always gets through, so it is set once construction ends.
     */
    lateinit var variantSummary: BeautyVariationSummary
        private set

    /**
     * Reading this before any assignment throws IllegalStateException, e.g. when both initial
     * selections are null or share no product id.
     */
    var selectedProductId: Int by Delegates.notNull()
        private set

    init {
        // Colour is set before size, so when both lists are non-empty the first update sees no
        // size and leaves the id unassigned; the size assignment then computes it.
        selectedColour = initialSelectedColour
        selectedSize = initialSelectedSize
    }

    private fun updateSelectedProductId() {

        variantSummary = BeautyVariationSummary(
            colour = selectedColour,
            size = selectedSize,
            type = BeautyVariationSummary.TitleType.LAST_ONE,
            // Hard-coded price text
            price = "£180",
            isSale = false,
        )

        if (distinctSizes.isNotEmpty() || distinctColours.isNotEmpty()) {

            if (distinctSizes.isNotEmpty() && distinctColours.isNotEmpty()) {
                // If either selection is null, the previous product id is kept. Otherwise the
                // first shared id wins, e.g. size [1, 2] and colour [2, 3] give 2. The previous
                // product id is also kept when none is shared.
                selectedSize?.run {
                    selectedColour?.run {
                        @Suppress("EXPERIMENTAL_API_USAGE")
                        selectedProductId =
                            selectedSize!!.productIds
                                .intersect(selectedColour!!.productIds)
                                .firstOrNull()?.toInt() ?: return
                        return
                    }
                }
            } else if (distinctSizes.isEmpty()) {
                selectedColour?.run {
                    // first() throws NoSuchElementException if the colour has no product ids; a
                    // null colour leaves the id unchanged.
                    selectedProductId = selectedColour!!.productIds.first().toInt()
                    return
                }
            } else if (distinctColours.isEmpty()) {
                selectedSize?.run {
                    selectedProductId = selectedSize!!.productIds.first().toInt()
                    return
                }
            }
        }
    }

    fun getSelectedProductImages(): List<DigitalAsset> {
        // No product with the selected id gives an empty list.
        return allProducts.find { it.id == selectedProductId }?.digitalAssets ?: emptyList()
    }

    /**
     * The first swatch URL, or null when the colour, its swatch list or that entry is missing.
     */
    val selectedColourSwatch: String?
        get() = selectedColour?.swatchUrls?.getOrNull(index = 0)?.url
}
