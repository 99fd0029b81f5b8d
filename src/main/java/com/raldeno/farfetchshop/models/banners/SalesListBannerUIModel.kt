/*
 * Extends the list banner with a list name, a search query and a price type, passing the shared
 * display fields on to the parent constructor.
 */
package com.raldeno.farfetchshop.models.banners

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.sdk.models.search.FilterConstantsDTO

class SalesListBannerUIModel : ListBannerUIModel {
    val listName: String
    val query: FFSearchQuery
    val priceType: FilterConstantsDTO.PriceType

    @JvmOverloads
    constructor(
        frequency: Int = 40,
        @DrawableRes imageId: Int,
        title: String? = null,
        subText: String? = null,
        @StringRes buttonTextId: Int? = null,
        priceType: FilterConstantsDTO.PriceType = FilterConstantsDTO.PriceType.SALE,
        listName: String,
        query: FFSearchQuery
    ) : super(
        frequency = frequency,
        imageId = imageId,
        title = title,
        subText = subText,
        buttonTextId = buttonTextId
    ) {
        this.priceType = priceType
        this.listName = listName
        this.query = query
    }
}
