/*
 * Builds a listing page view event that carries a set id alongside the shared listing fields,
 * storing every constructor value as a read-only property with no logic of its own.
 */
package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ListingPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Each parameter overrides a property declared by ListingPageView, BaseListingParams or
 * SetListing, so renaming one here breaks compilation unless the declaring type changes too. Only
 * viewType, uniqueViewId, exitInteraction, parentId, isExclusive, priceType and viewGender are
 * required; setId takes the place of the recommendationsId that ListingEvent carries.
 */
class CuratedEvent(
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
    override val setId: Int?,
    override val attributesList: String?,
    override val tagSkuList: String?,
    override val tagList: String?,
    override val messageId: String?,
    override val searchQuery: String?,
    override val submittedQuery: String?
) : ListingPageView(), BaseListingParams, SetListing
