/*
 * Defines the analytics payloads for the listing filter screen. A page view records which filters
 * were applied and their values. A page action carries each applied filter kind as its own string.
 * The tracking object builds its page view once, so values written through the setters stay on the
 * instance that is later read.
 */
package com.raldeno.listingslice.filter.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

class FilterTrackingData : DataTrackable() {
    /**
     * Built on first access and then reused, so every read, here or through pageViewValue, sees
     * the same instance and its filter fields.
     */
    val pageView by lazy { FilterPageView(uniqueViewId = uniqueViewId) }
    val pageViewValue: FilterPageView
        get() = pageView

    /**
     * Constructor arguments left out fall back to the defaults listed, and the currency code is
     * read from jurisdiction when the object is built.
     */
    @JsonClass(generateAdapter = true)
    data class FilterPageView(
        override var viewType: String = "Listing Navigation",
        override var viewSubType: String? = "Listing Refine",
        override val uniqueViewId: String,
        var filterType: String? = null,
        var filtersApplied: String? = null,
        val viewCurrency: String? = jurisdiction.currencyCode
    ) : PageView(viewType, viewSubType, uniqueViewId), FilterDataTrack {
        /** The product the listing was opened from, when there is one. */
        var productId: String? = null

        /**
         * Overwrites filtersApplied with the given string, so passing null clears an earlier
         * value; setFilterNames does the same for filterType.
         */
        override fun setFilterValue(filterValue: String?) {
            this.filtersApplied = filterValue
        }

        override fun setFilterNames(filterNames: String?) {
            this.filterType = filterNames
        }
    }

    /** An action on the filter page, with the filters it applied by kind. */
    data class FilterPageAction(
        override val tid: Int,
        override val uniqueViewId: String,
        var filterType: String? = null,
        var sizeList: String? = null,
        var scaleList: String? = null,
        var categoryList: String? = null,
        var designerList: String? = null,
        var colourList: String? = null,
        var priceFilter: String? = null,
        var attributesList: String? = null,
        var discount: String? = null,
    ) : PageAction(tid, uniqueViewId)
}
