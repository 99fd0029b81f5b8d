/*
 * Holds the data for a sale banner in the product listing; shared banner fields go up to
 * ListBannerUIModel, while the price type, list name and search query stay here.
 */
package com.raldeno.farfetchshop.features.listing.uimodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.sdk.models.search.FilterConstantsDTO

/**
 * imageId, listName and query have no default, so every caller must pass them; frequency defaults
 * to 40 and priceType to SALE.
 */
class SalesListBannerUIModel @JvmOverloads constructor(
    frequency: Int = 40,
    @DrawableRes imageId: Int,
    title: String? = null,
    subText: String? = null,
    @StringRes buttonTextId: Int? = null,
    val priceType: FilterConstantsDTO.PriceType = FilterConstantsDTO.PriceType.SALE,
    val listName: String,
    val query: FFSearchQuery
) : ListBannerUIModel(frequency, imageId, title, subText, buttonTextId)
