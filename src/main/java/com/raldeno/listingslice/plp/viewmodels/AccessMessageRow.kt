package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appkit.common.Result
import com.raldeno.listingslice.plp.models.BrandTitleUiState
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage
import com.raldeno.listingslice.plp.models.ProductListingUIModel

/**
 * The loaded listing with the Access [message] as its first row; the message belongs to brand
 * listings, so it waits for their [brandTitle].
 */
internal fun Result<ProductListingUIModel>.withAccessMessage(
    message: ProductListingAccessMessage?,
    brandTitle: BrandTitleUiState?,
): Result<ProductListingUIModel> {
    val listing = (this as? Result.Success)?.data ?: return this
    if (message == null || brandTitle == null) return this
    return Result.Success(ProductListingUIModel(listOf(message) + listing.items, listing.isRefresh()), tag)
}
