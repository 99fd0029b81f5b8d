package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ListingPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Has the same shared listing fields as the other events here, but implements
 * RecommendationListing. Getters return constructor values exactly as given, nulls included.
 * Adjacent String? parameters let a swapped positional argument compile silently, so name them at
 * the call site.
 */
class ListingEvent(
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
    private val attributesList: String?,
    private val tagSkuList: String?,
    private val tagList: String?,
    private val messageId: String?,
    private val searchQuery: String?,
    private val recommendationsId: String?,
    private val submittedQuery: String?
) : ListingPageView(), BaseListingParams, RecommendationListing {
    /**
     * Only seven values here are non-null: viewType, uniqueViewId, exitInteraction, parentId,
     * isExclusive, priceType and viewGender.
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

    override fun getAttributesList(): String? = attributesList

    override fun getTagSkuList(): String? = tagSkuList

    override fun getTagList(): String? = tagList

    override fun getMessageId(): String? = messageId

    override fun getSearchQuery(): String? = searchQuery

    /**
     * recommendationsId comes from RecommendationListing. It is declared between searchQuery and
     * submittedQuery, not at the end of the constructor.
     */
    override fun getRecommendationsId(): String? = recommendationsId

    override fun getSubmittedQuery(): String? = submittedQuery
}
