package com.raldeno.listingslice.plp.models

import androidx.annotation.StringRes

/** One-shot actions the listing screen carries out for its view model. */
sealed class ProductListingViewActionModel {

    class NavigateWithMessageModel(val accessMessage: ProductListingAccessMessage) : ProductListingViewActionModel()

    class NavigateWithItemModel(val item: ProductListingItemModel) : ProductListingViewActionModel()

    class ShowErrorMessage(@StringRes val messageId: Int) : ProductListingViewActionModel()
}
