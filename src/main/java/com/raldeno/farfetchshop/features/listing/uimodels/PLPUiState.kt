package com.raldeno.farfetchshop.features.listing.uimodels

import com.raldeno.domainmodels.listing.ListingPageType
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * UI model representing the presentation state of the product list.
 *
 * Holds: pagination info, cached products and also mutable vars that the view can use.
 */
data class PLPUiState(
    var currentPage: Int = 1,
    var totalPages: Int = -1,
    var totalItems: Int = -1,
    var isHeaderExpanded: Boolean = true,
    var favouriteDesignerViewName: String? = null,
    var favouriteDesignerQuantity: Int? = null,
    var hasExclusiveLabel: Boolean = false,
    var hasFavouriteDesignerViewSet: Boolean = false,
    var hasEmptyListView: Boolean = false,
    var isFavouriteDesignerViewVisible: Boolean = true,
    var isPremiumBrandsHeaderEnabled: Boolean = false,

    val cachedProducts: MutableList<ProductSummary> = mutableListOf<ProductSummary>(),

    var pageType: ListingPageType = ListingPageType.DEFAULT_PLP,
    var loadedProductsOnce: Boolean = false,
    var alreadyCollapsedHeaderOnce: Boolean = false,

)
