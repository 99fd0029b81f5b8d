/*
 * Declares the listing parameters shared by product listing page events, and
 * CategoriesDesignersEvent overrides each of them as a constructor property. Only priceType,
 * viewGender and isExclusive are non-null, so implementers must always supply these three, while
 * any of the rest may be null.
 */
package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

interface BaseListingParams {
    val priceType: OTExtendedContract.PriceType
    val sortOption: OTExtendedContract.SortOption?
    val viewGender: OTExtendedContract.ViewGender
    val pageNumber: Int?
    val parentId: String?
    val filterType: String?
    val attributesList: String?
    val searchResultCount: Int?
    val department: String?
    val searchQuery: String?
    val submittedQuery: String?
    val tagList: String?
    val tagSkuList: String?
    val isExclusive: Boolean
    val itemStoreList: String?
    val itemStockList: String?
    val itemPriceList: String?
    val itemSalePriceList: String?
    val skuItemList: String?
    val messageId: String?
}
