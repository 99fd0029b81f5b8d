/*
 * Collects listing-page analytics values into one mutable model. getQueryData derives the page
 * context (ids, price type, gender, exclusivity, view subtype) from a search query's filters.
 * setFiltersData records which filter values a later query added compared with the original query,
 * and maps its sort to a sort option. getProductData builds comma-separated per-product columns
 * across loaded pages, and the companion's private helpers do the filter lookups, JSON building
 * and string joining. Several setters write only when they find a value, so results from earlier
 * calls persist until overwritten.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.plp

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.models.FFSearchQuery
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.raldeno.sdk.models.search.FilterConstants
import com.raldeno.sdk.models.search.ProductSummary
import com.raldeno.sdk.models.search.SortConstants
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The five item list strings hold comma-separated values in product order and only grow; nothing
 * here clears them, so a reused instance keeps entries from earlier pages.
 */
data class ListingTrackingModel(
    // Page
    var viewGender: OTFieldValues.ViewGender? = null,
    var priceType: OTFieldValues.PriceType? = null,
    var designerId: Int? = null,
    var categoryId: Int? = null,
    var setId: Int? = null,

    var skuItemList: String = "",
    var itemPriceList: String = "",
    var itemSalePriceList: String = "",
    var itemStockList: String = "",
    var itemStoreList: String = "",

    // listing lvl1
    var viewSubType: OTFieldValues.ViewSubType = OTFieldValues.ViewSubType.NOT_DEFINED,
    var isExclusive: Boolean = false,

    var searchQuery: String? = null,

    // listing lvl2
    var filtersApplied: String? = null,
    var searchResultCount: Int = 0,
    var pageNumber: Int = 0,
    var itemsViewedCount: Int = 0,

    // listing lvl3
    var sortOption: OTFieldValues.SortOptions = OTFieldValues.SortOptions.RANKING,
    var tappedProductPosition: Int? = null,
    var boutiqueId: Int? = null,
    var wishlistedProducts: MutableList<Int> = mutableListOf(),
    var keyword: String? = null,

    var initialF90City: Int? = null,

    var entryType: String? = null,
    var localyticsType: String? = null
) : TrackingModel() {
    /**
     * Each column is built from the list's toString, e.g. ids [10, 20] give "[10, 20]" and then
     * "10, 20", which is appended to what earlier calls stored. An empty product list yields ""
     * and leaves every column unchanged.
     */
    fun getProductData(products: List<ProductSummary>) {
        skuItemList = skuItemList.appendList(products.map { it.id }.toString().removeSurrounding("[", "]"))

        itemPriceList = itemPriceList.appendList(products.map { it.priceWithoutDiscount.toInt() }.toString().removeSurrounding("[", "]"))

        itemStockList = itemStockList.appendList(products.map { it.quantity }.toString().removeSurrounding("[", "]"))

        itemStoreList = itemStoreList.appendList(products.map { it.merchantId }.toString().removeSurrounding("[", "]"))

        // A product without a discount contributes null, printed as "null", so this column stays
        // aligned with the sku column: price 80 with priceWithoutDiscount 100, then 50 with 50,
        // gives "80, null".
        itemSalePriceList = itemSalePriceList.appendList(products.map {
            if (it.price != it.priceWithoutDiscount) it.price.toInt() else null
        }.toString().removeSurrounding("[", "]"))
    }

    fun getQueryData(initialSearchQuery: FFSearchQuery) {
        val queryFilters = initialSearchQuery.allQueryFilters

        // Only the first value of each filter is used; a missing or empty filter gives null.
        val categories = queryFilters[ListingTrackingConstants.CATEGORIES_KEY].firstValue()
        val designers = queryFilters[ListingTrackingConstants.DESIGNERS_KEY].firstValue()
        val sets = queryFilters[ListingTrackingConstants.SET_KEY].firstValue()
        val idFilter = queryFilters[ListingTrackingConstants.ID_KEY]
        val exclusiveFilter = queryFilters[ListingTrackingConstants.EXCLUSIVE_KEY]
        val boutiques = queryFilters[ListingTrackingConstants.BOUTIQUES_KEY].firstValue()

        // toIntOrNull turns a non-numeric value into null rather than throwing.
        designerId = designers?.toIntOrNull()
        categoryId = categories?.toIntOrNull()
        setId = sets?.toIntOrNull()
        priceType = queryFilters[ListingTrackingConstants.PRICE_TYPE_KEY].let { filter ->
            when {
                filter.isNullOrEmpty() -> null
                // A price type filter with more than one value becomes MIX_MODE before any value
                // is checked.
                filter.size > 1 -> OTFieldValues.PriceType.MIX_MODE
                filter.contains(FilterConstants.PriceType.FULL_PRICE.value().toString()) -> OTFieldValues.PriceType.FULL_PRICE
                filter.contains(FilterConstants.PriceType.SALE.value().toString()) -> OTFieldValues.PriceType.SALE
                filter.contains(FilterConstants.PriceType.PRIVATE_SALE.value().toString()) -> OTFieldValues.PriceType.PRIVATE_SALE
                filter.contains(FilterConstants.PriceType.VIP_PRIVATE_SALE.value().toString()) -> OTFieldValues.PriceType.VIP_PRIVATE_SALE
                else -> null
            }
        }
        val query = initialSearchQuery.query
        // A null or empty query keeps whatever searchQuery already held, e.g. a value copied by
        // setContextualInfoFrom.
        if (!query.isNullOrEmpty()) {
            searchQuery = query
        }
        boutiqueId = boutiques?.toIntOrNull()
        // This only ever sets true: it needs exactly one exclusive value equal to the EXCLUSIVE
        // ordinal, and a later call without it does not reset the flag.
        if (exclusiveFilter?.size == 1 && exclusiveFilter.contains(FilterConstants.ExclusivesType.EXCLUSIVE.ordinal.toString())) {
            isExclusive = true
        }
        // An absent gender key gives null. If several values are present, the first matching
        // branch wins, in the order WOMEN, MEN, KIDS.
        viewGender = queryFilters[ListingTrackingConstants.VIEW_GENDER_KEY]?.let { filter ->
            when {
                filter.isEmpty() -> null
                filter.contains("0") -> OTFieldValues.ViewGender.WOMEN
                filter.contains("1") -> OTFieldValues.ViewGender.MEN
                filter.contains("3") -> OTFieldValues.ViewGender.KIDS
                else -> null
            }
        }
        // Branches are checked in order, so a text query outranks every filter and SALE outranks
        // category or designer. For example, no query, full price, category 5 and designer 7 give
        // DESIGNER_CATEGORY. This relies on priceType, categoryId and designerId having just been
        // set above.
        viewSubType = when {
            !query.isNullOrEmpty() -> OTFieldValues.ViewSubType.SEARCH_RESULTS
            priceType == OTFieldValues.PriceType.SALE -> OTFieldValues.ViewSubType.SALE
            categoryId != null && designerId != null -> OTFieldValues.ViewSubType.DESIGNER_CATEGORY
            categoryId != null -> OTFieldValues.ViewSubType.CATEGORY
            designerId != null -> OTFieldValues.ViewSubType.DESIGNER
            // This tests the raw set string, not setId, so a non-numeric set value still yields
            // SETS; only the three listed values map to NEW_IN.
            sets != null -> {
                when (sets) {
                    "9644", "9645", "11888" -> OTFieldValues.ViewSubType.NEW_IN
                    else -> OTFieldValues.ViewSubType.SETS
                }
            }
            boutiques != null -> OTFieldValues.ViewSubType.BOUTIQUE
            idFilter != null -> OTFieldValues.ViewSubType.RECOMMENDATIONS
            else -> OTFieldValues.ViewSubType.NOT_DEFINED
        }
    }

    /** Stores, as JSON, the filters of the current query that the original query did not have,
     * and the current sort option.
     *
     * @param currentSearchQuery
     */
    fun setFiltersData(
        currentSearchQuery: FFSearchQuery,
        originalSearchQuery: FFSearchQuery
    ) {
        val queryFilters = currentSearchQuery.allQueryFilters
        val originalQueryFilters = originalSearchQuery.allQueryFilters

        val filtersAppliedJson = JsonObject()

        // For a key the original query lacks, all values are recorded; otherwise only values not
        // already in the original are kept. For example, original categories ["1"] and current
        // ["1", "2"] give {"category":["2"]}. Filters removed since the original are not reported.
        queryFilters.forEach { filterPair ->
            val originalQueryFilterValue = originalQueryFilters[filterPair.key]
            if (originalQueryFilterValue.isNullOrEmpty()) {
                filtersAppliedJson.addFilterToJson(filterPair.key, filterPair.value)
            } else {
                filterPair.value.filterNot { originalQueryFilterValue.contains(it) }
                    .apply {
                        if (isNotEmpty()) {
                            filtersAppliedJson.addFilterToJson(filterPair.key, this)
                        }
                    }
            }
        }

        val sortcriteria = currentSearchQuery.sortCriteria
        val sortDirection = currentSearchQuery.sortDirection

        val sortoptions = when {
            // RANKING is checked first. A PRICE criterion whose direction is neither ASC nor DESC
            // falls through to the default RANKING.
            sortcriteria.contains(SortConstants.Keys.RANKING.toString()) -> OTFieldValues.SortOptions.RANKING
            sortcriteria.contains(SortConstants.Keys.PRICE.toString()) && sortDirection == SortConstants.Directions.ASC -> OTFieldValues.SortOptions.PRICE_ASC
            sortcriteria.contains(SortConstants.Keys.PRICE.toString()) && sortDirection == SortConstants.Directions.DESC -> OTFieldValues.SortOptions.PRICE_DESC
            sortcriteria.contains(SortConstants.Keys.UPLOADED_DATE.toString()) -> OTFieldValues.SortOptions.NEW_ITEMS
            else -> OTFieldValues.SortOptions.RANKING
        }

        sortOption = sortoptions
        // An empty diff leaves filtersApplied unchanged instead of clearing it.
        if (filtersAppliedJson.size() != 0) {
            filtersApplied = filtersAppliedJson.toString()
        }
    }

    /**
     * Copies only these three fields; a null source sets all three to null.
     */
    fun setContextualInfoFrom(copyModel: ListingTrackingModel?) {
        this.keyword = copyModel?.keyword
        this.initialF90City = copyModel?.initialF90City
        this.searchQuery = copyModel?.searchQuery
    }

    companion object {
        /**
         * Keys not matched by the when add nothing, so filters with other keys are left out of the
         * JSON.
         */
        private fun JsonObject.addFilterToJson(
            key: String,
            filterValue: List<String>
        ) {
            // Empty value lists are ignored here, so callers can pass diffed lists without
            // checking them first.
            if (filterValue.isNotEmpty()) {
                val arr = JsonArray()

                filterValue.forEach {
                    arr.add(it)
                }
                when (key) {
                    ListingTrackingConstants.SIZES_KEY -> {
                        add(
                            "size",
                            arr
                        )
                    }
                    ListingTrackingConstants.CATEGORIES_KEY -> {
                        add(
                            "category",
                            arr
                        )
                    }

                    ListingTrackingConstants.DESIGNERS_KEY -> {
                        add(
                            "designer",
                            arr
                        )
                    }
                    ListingTrackingConstants.COLORS_KEY -> {
                        add(
                            "colour",
                            arr
                        )
                    }
                    ListingTrackingConstants.PRICE_KEY -> {
                        // Only the first value is read and split on "-": "100-500" gives min_price
                        // ["100"] and max_price ["500"], while "100" gives only min_price.
                        val priceRange = filterValue[0].split("-")

                        add(
                            "min_price",
                            JsonArray().apply { add(priceRange[0]) }
                        )
                        if (priceRange.size > 1) {
                            add("max_price", JsonArray().apply { add(priceRange[1]) })
                        }
                    }
                    // Both delivery keys write the same "deliveryOptions" and
                    // "deliveryOptionsDetails" members, so if both filters are present, the one
                    // processed later replaces the other.
                    ListingTrackingConstants.SAME_DAY_DELIVERY_KEY -> {
                        addProperty("deliveryOptions", "sameday")
                        add("deliveryOptionsDetails", arr)
                    }
                    ListingTrackingConstants.NINETY_MINUTES_DELIVERY_KEY -> {
                        addProperty("deliveryOptions", "ninetyminutes")
                        add("deliveryOptionsDetails", arr)
                    }
                    ListingTrackingConstants.DISCOUNT_KEY -> {
                        // Unlike price, discount is recorded only when the split gives exactly two
                        // parts: "10-30" adds both members, while "10" adds nothing.
                        val discountRange = filterValue[0].split("-")
                        if (discountRange.size == 2) {
                            add("min_discount", JsonArray().apply { add(discountRange[0]) })
                            add("max_discount", JsonArray().apply { add(discountRange[1]) })
                        }
                    }
                    ListingTrackingConstants.ATTRIBUTES_KEY -> {
                        add("attributes", arr)
                    }
                }
            }
        }

        /**
         * Returns null for a missing or empty list, so callers can chain ?. on the result.
         */
        private fun List<String>?.firstValue() =
            if (this.isNullOrEmpty()) null else this[0]

        /**
         * Appends values to this list string, separated by ", " when both are non-empty.
         */
        private fun String.appendList(values: String): String =
            if (this.isEmpty() || values.isEmpty()) this + values else "$this, $values"
    }
}
