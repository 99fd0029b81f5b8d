/*
 * Builds a listing page view event that carries a category id and category list alongside the
 * shared listing fields, storing each value unchanged as a read-only property.
 */
package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ListingPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Each parameter overrides a member of ListingPageView, BaseListingParams or CategoryListing. The
 * nullable pair categoryId and categoryList sits between itemStockList and attributesList, so an
 * event may omit either. The remaining fields match ListingEvent, except that recommendationsId is
 * absent.
 */
class MultipleCategoriesEvent(
    override val viewType: OTFieldContract.ViewType,
    override val uniqueViewId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val parentId: String,
    override val isExclusive: Boolean,
    override val filterType: String?,
    override val priceType: OTExtendedContract.PriceType,
    override val viewGender: OTExtendedContract.ViewGender,
    override val sortOption: OTExtendedContract.SortOption?,
    override val pageNumber: Int?,
    override val searchResultCount: Int?,
    override val department: String?,
    override val skuItemList: String?,
    override val itemPriceList: String?,
    override val itemSalePriceList: String?,
    override val itemStoreList: String?,
    override val itemStockList: String?,
    override val categoryId: Int?,
    override val categoryList: String?,
    override val attributesList: String?,
    override val tagSkuList: String?,
    override val tagList: String?,
    override val messageId: String?,
    override val searchQuery: String?,
    override val submittedQuery: String?
) : ListingPageView(), BaseListingParams, CategoryListing
