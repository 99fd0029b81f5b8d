package com.raldeno.farfetchshop.helpers

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.branding.utils.px
import com.raldeno.sdk.models.products.DigitalAsset
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
object DigitalAssetHelper {

    /**
     * For each display order, picks the smallest default asset that is at least as wide as the
     * requested width, falling back to the largest asset of that group.
     */
    @JvmStatic
    fun getProductImages(digitalAssetList: List<DigitalAsset>, widthInDp: Number): ArrayList<String> {
        // Asset sizes are compared with this as Int, so any fraction on either side is dropped
        // before the comparison.
        val idealSize = widthInDp.px
        // Sorting before groupBy keeps groups in ascending displayOrder, since groupBy keeps
        // first-seen key order. With sizes 200, 400 and 800: a target of 500 picks 800, and a
        // target of 900 also falls back to 800, the largest.
        return digitalAssetList
            .filter { it.type == DigitalAsset.Type.Default }
            .sortedBy { it.displayOrder }
            .groupBy { it.displayOrder }
            .values
            .map { list ->
                list
                    .sortedBy { it.size.toInt() }
                    .firstOrNull { it.size.toInt() >= idealSize.toInt() }
                    ?: list.maxByOrNull { it.size.toInt() }
            }
            .filterNotNull()
            .map { it.url }
            .toCollection(arrayListOf())
    }
}
