package com.raldeno.tracking.omnitracking.events.plp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.ListingPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Category variant of the listing events. It adds categoryId and categoryList from CategoryListing
 * and otherwise repeats the shared listing getters. Values are stored without checks or defaults,
 * so a null argument is reported as null.
 */
class MultipleCategoriesEvent(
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
    private val categoryId: Int?,
    private val categoryList: String?,
    private val attributesList: String?,
    private val tagSkuList: String?,
    private val tagList: String?,
    private val messageId: String?,
    private val searchQuery: String?,
    private val submittedQuery: String?
) : ListingPageView(), BaseListingParams, CategoryListing {

    /**
     * Constructor parameters are positional and mostly String?. categoryId and categoryList sit
     * between itemStockList and attributesList, so name arguments to avoid a swap that still
     * compiles.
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
     * categoryId is a single Int while categoryList is a String. Nothing here requires one to
     * match the other, and either may be null.
     */
    override fun getCategoryId(): Int? = categoryId

    override fun getCategoryList(): String? = categoryList

    override fun getAttributesList(): String? = attributesList

    override fun getTagSkuList(): String? = tagSkuList

    override fun getTagList(): String? = tagList

    override fun getMessageId(): String? = messageId

    override fun getSearchQuery(): String? = searchQuery

    override fun getSubmittedQuery(): String? = submittedQuery
}
