/*
 * Listing page view event that extends OTPageView directly and carries paging, search, filter,
 * sort and product-list fields. The constructor fixes the view id, subtype and type, with LISTING
 * as the default type; every other field is mutable and set afterwards. pageType reports the
 * ListingPageView event name.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking.events.listing

import com.raldeno.omnitrackingsdk.otmodels.events.OTPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.PriceType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.SortOptions
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewEventName
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewGender
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewSubType
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues.ViewType
import java.util.Calendar
import java.util.Date

class ListingPageView(
    override val uniqueViewId: String,
    override var viewSubType: ViewSubType?,
    override val viewType: ViewType = ViewType.LISTING,
) : OTPageView() {

    /**
     * These override OTPageView properties and start as null.
     */
    override var navigatedFrom: String? = null
    override var exitInteraction: String? = null

    var pageNumber: Int = 0
    var viewGender:ViewGender? = null
    var searchQuery: String? = null
    var skuItemList: String? = null
    /**
     * The item lists are plain strings that default to empty, while skuItemList is nullable.
     */
    var itemPriceList: String = ""
    var itemSalePriceList: String = ""
    var itemStoreList: String = ""
    var itemStockList: String = ""

    var designerId: Int? = null
    var categoryId: Int? = null
    var setId: Int? = null
    var priceType: PriceType? = null
    var isExclusive: Boolean = false

    /**
     * The sort option is kept as the enum's value and defaults to RANKING.
     */
    var sortOption: String = SortOptions.RANKING.value

    var itemsViewedCount: Int = 0
    var searchResultCount: Int = 0
    var filtersApplied: String? = null

    /**
     * Captured once when the object is constructed; reassign it to record a different moment.
     */
    override var clientTimestamp: Date = Calendar.getInstance().time

    override fun pageType(): ViewEventName = ViewEventName.ListingPageView()
}
