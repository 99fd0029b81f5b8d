/*
 * Maps the sort type carried in navigation parameters to the listing's sort model.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.pandakit.navigations.ProductListingParameter

internal val ProductListingParameter.SortType?.toSortModel: ProductListingSortModel
    get() = when (this) {
        ProductListingParameter.SortType.PRICE_ASC -> ProductListingSortModel.Price(ProductListingSortModel.Price.Order.ASC)
        ProductListingParameter.SortType.PRICE_DESC -> ProductListingSortModel.Price(ProductListingSortModel.Price.Order.DESC)
        ProductListingParameter.SortType.NEWEST -> ProductListingSortModel.NewIn
        ProductListingParameter.SortType.SALE -> ProductListingSortModel.Discount
        else -> ProductListingSortModel.Overall
    }
