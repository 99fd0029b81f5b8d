/*
 * Picks grid cell widths: full width for empty or failed listings and super products.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.appkit.common.Result
import com.raldeno.listingslice.plp.models.ProductListingUIModel
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/**
 * Returns 1 only for a Success holding Content; Empty data and every non-Success result take 2
 * spans.
 */
private fun getSpanSize(result: Result<out ProductListingUIModel>): Int {
    return when (result) {
        is Result.Success -> {
            when (result.data) {
                is ProductListingUIModel.Empty -> 2
                is ProductListingUIModel.Content -> 1
            }
        }
        else -> 2
    }
}

/** Super products fill both columns of the grid. */
internal fun ProductItemUiModel.isFullWidth(): Boolean = isBsfSuperProduct
