/*
 * Tells whether all given product sizes share one preferred merchant id; an empty list returns
 * false.
 */
package com.raldeno.farfetchshop.utils

import com.raldeno.ui.models.ProductSizeUIModel

object MerchantUtils {

    @JvmStatic
    fun checkAllProductSizeWithSameMerchant(sizes: List<ProductSizeUIModel>): Boolean {
        return sizes.isNotEmpty()
            && sizes.distinctBy { it.preferredMerchantId }.size == 1
    }
}
