package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ListingPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Immutable carrier for a curated listing view. Each getter returns its constructor value
 * unchanged, and a null argument is returned as null. Many neighbouring parameters are String?, so
 * a positional call that swaps two of them still compiles. Pass them by name.
 */
class CuratedEvent(
    private val viewType: OTFieldContract.ViewType,
    private val uniqueViewId: String,
    private val previousUniqueViewId: String?,
    private val exitInteraction: String,
    private val navigatedFrom: String?,
    private val parentId: String,
    private val isExclusive: Boolean,
    private val filterType: String?,
    private val priceType: OTExtendedContract.PriceType,
    private val viewGender: OTExtendedContract.ViewGender,
    private val sortOption: OTExtendedContract.SortOption?,
    private val pageNumber: Int?,
    private val searchResultCount: Int?,
    private val department: String?,
    private val skuItemList: String?,
    private val itemPriceList: String?,
    private val itemSalePriceList: String?,
    private val itemStoreList: String?,
    private val itemStockList: String?,
    private val setId: Int?,
    private val attributesList: String?,
    private val tagSkuList: String?,
    private val tagList: String?,
    private val messageId: String?,
    private val searchQuery: String?,
    private val submittedQuery: String?
) : ListingPageView(), BaseListingParams, SetListing {
    /**
     * Only viewType, uniqueViewId, exitInteraction, parentId, isExclusive, priceType and
     * viewGender are non-null. Every other value may be absent.
     */
    override fun getViewType(): OTFieldContract.ViewType = viewType

    override fun getUniqueViewId(): String = uniqueViewId

    override fun getPreviousUniqueViewId(): String? = previousUniqueViewId

    override fun getExitInteraction(): String = exitInteraction

    override fun getNavigatedFrom(): String? = navigatedFrom

    override fun getParentId(): String = parentId

    override fun isExclusive(): Boolean = isExclusive

    override fun getFilterType(): String? = filterType

    override fun getPriceType(): OTExtendedContract.PriceType = priceType

    override fun getViewGender(): OTExtendedContract.ViewGender = viewGender

    override fun getSortOption(): OTExtendedContract.SortOption? = sortOption

    override fun getPageNumber(): Int? = pageNumber

    override fun getSearchResultCount(): Int? = searchResultCount

    override fun getDepartment(): String? = department

    override fun getSkuItemList(): String? = skuItemList

    override fun getItemPriceList(): String? = itemPriceList

    override fun getItemSalePriceList(): String? = itemSalePriceList

    override fun getItemStoreList(): String? = itemStoreList

    override fun getItemStockList(): String? = itemStockList

    /**
     * setId is the one member beyond the shared listing getters and comes from SetListing. It sits
     * between itemStockList and attributesList in the constructor, not at the end.
     */
    override fun getSetId(): Int? = setId

    override fun getAttributesList(): String? = attributesList

    override fun getTagSkuList(): String? = tagSkuList

    override fun getTagList(): String? = tagList

    override fun getMessageId(): String? = messageId

    override fun getSearchQuery(): String? = searchQuery

    override fun getSubmittedQuery(): String? = submittedQuery
}
