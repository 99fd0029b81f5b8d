/*
 * Builds product-listing tracking fields from a search query and from the products on each loaded
 * page. updateBaseParams turns the query's filters into IDs, ID lists, price type, gender and sort
 * option. It also compares the filter key set with the one from its previous call and, when they
 * differ, clears the per-product lists. setListParams appends each page's products to those lists,
 * so they build up across pages until the next reset. setFiltersData separately records, as JSON,
 * the filter values the current query adds to the original one.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.common.extensions.toIntOrInvalid
import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.helpers.ProductHelper
import com.raldeno.farfetchshop.tracker.omnitracking.interfaces.POSBannerTrackingModel
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni
import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

/**
 * All fields are mutable and updated in place, so one instance carries state from one call to the
 * next.
 */
data class ListingTrackingModel(
    var viewGender: OTExtendedContract.ViewGender = OTExtendedContract.ViewGender.Undefined,
    var priceType: OTExtendedContract.PriceType = OTExtendedContract.PriceType.FullPrice,
    var designerId: Int? = null,
    var categoryId: Int? = null,
    var setId: Int? = null,
    var skuItemList: String? = null,
    var itemPriceList: String? = null,
    var itemSalePriceList: String? = null,
    var itemStockList: String? = null,
    var itemStoreList: String? = null,
    var isExclusive: Boolean = false,
    var department: String? = null,
    var attributesList: String? = null,
    var tagSkuList: String? = null,
    var tagsList: String? = null,
    var searchQuery: String? = null,
    var filtersApplied: String? = null,
    var searchResultCount: Int? = null,
    var pageNumber: Int? = null,
    var itemsViewedCount: Int? = null,
    var sortOption: OTExtendedContract.SortOption? = null,
    var filterType: String? = null,
    var categoryList: String? = null,
    var designerList: String? = null,
    var boutiqueId: Int? = null,
    var appsFlyerType: String? = null,
    var recommendationsId: String? = null,
    var submittedQuery: String? = null
) : TrackingModel(), POSBannerTrackingModel {

    /**
     * Declared in the class body rather than the constructor, so this and posBannerValue are left
     * out of the data class's generated equals, hashCode, toString and copy.
     */
    override var messageId: String? = null
    override var posBannerValue: String? = null

    /**
     * Filter keys are looked up lowercased, as in every lookup here. A missing key or an empty
     * list gives FullPrice, and two or more values give MixMode even if every value is a sale
     * kind. A single value gives FullPrice for the full-price constant or anything unrecognised,
     * and Sale for any of the three sale constants.
     */
    private fun getPriceType(allQueryFilters: Map<String, List<String>>): OTExtendedContract.PriceType {
        return allQueryFilters[ListingTrackingConstants.PRICE_TYPE_KEY.lowercase(Locale.getDefault())]?.let() { priceTypes ->
            when {
                priceTypes.isEmpty() -> {
                    OTExtendedContract.PriceType.FullPrice
                }
                priceTypes.size > 1 -> {
                    OTExtendedContract.PriceType.MixMode
                }
                priceTypes.contains(ListingTrackingConstants.FULL_PRICE) -> {
                    OTExtendedContract.PriceType.FullPrice
                }
                priceTypes.contains(ListingTrackingConstants.SALE) || priceTypes.contains(ListingTrackingConstants.PRIVATE_SALE) || priceTypes.contains(ListingTrackingConstants.VIP_PRIVATE_SALE) -> {
                    OTExtendedContract.PriceType.Sale
                }
                else -> {
                    OTExtendedContract.PriceType.FullPrice
                }
            }
        } ?: OTExtendedContract.PriceType.FullPrice
    }

    private fun getViewGender(allQueryFilters: Map<String, List<String>>): OTExtendedContract.ViewGender {
        return allQueryFilters[ListingTrackingConstants.VIEW_GENDER_KEY.lowercase(Locale.getDefault())]?.let {
            when {
                // Checked in this order and the first match wins, so a list holding both "0" and
                // "1" gives Women; any other value, or a missing key, gives Undefined.
                it.contains("0") -> {
                    OTExtendedContract.ViewGender.Women
                }
                it.contains("1") -> {
                    OTExtendedContract.ViewGender.Men
                }
                it.contains("3") -> {
                    OTExtendedContract.ViewGender.Kids
                }
                else -> {
                    OTExtendedContract.ViewGender.Undefined
                }
            }
        } ?: OTExtendedContract.ViewGender.Undefined
    }

    /**
     * Records only what the current query adds: a key absent from the original keeps all its
     * values, a shared key keeps only its new values. For example, original categories [a] and
     * current [a, b] give {"category":["b"]}.
     */
    fun setFiltersData(currentSearchQuery: FFSearchQuery, originalSearchQuery: FFSearchQuery) {
        val currFilters = currentSearchQuery.allQueryFilters
        val origFilters = originalSearchQuery.allQueryFilters

        val json = JsonObject()
        currFilters.forEach { filter ->
            val originalFilters = origFilters[filter.key]
            when (originalFilters) {
                null -> {
                    setJsonProperty(json, filter.key, filter.value)
                }
                else -> {
                    val filterValues = filter.value.filter { !originalFilters.contains(it) }
                    if (filterValues.isNotEmpty()) {
                        setJsonProperty(json, filter.key, filterValues)
                    }
                }
            }
        }
        // When nothing was added, the previous filtersApplied value is kept rather than cleared.
        if (json.size() != 0) {
            filtersApplied = json.toString()
        }
    }

    /**
     * The lambda runs once and its list is rendered by mapToOmni. A non-empty rendering is
     * appended to value, with null treated as "", and an empty rendering leaves value unchanged.
     */
    private fun appendIfNotEmpty(value: String?, map: () -> List<*>): String? {
        val appendedValue = map().mapToOmni()
        if (appendedValue.isNotEmpty()) {
            return (value ?: "") + appendedValue
        }
        return value
    }

    fun setListParams(products: List<ProductSummary>) {
        // An empty page adds nothing: an empty list would still render as "[]".
        if (products.isEmpty()) return
        // Only discounted products contribute to the sale price list
        val validProducts = products.filterNot { it.price == it.priceWithoutDiscount }
        // The value is null when no product is discounted, and then the sale list is left
        // untouched for this page.
        val salePrices = validProducts.map { it.price.toInt() }.ifEmpty { null }
        // A separator is added only when earlier pages have already filled the list, and the SKU
        // list decides this for the other lists too.
        if (!skuItemList.isNullOrBlank()) {
            skuItemList += ", "
            itemPriceList += ", "
            itemStockList += ", "
            itemStoreList += ", "
            attributesList += ", "
            tagSkuList += ", "
            tagsList += ", "
            // The sale list only gets a separator when it already has content and this page adds
            // sale prices, because otherwise it could end in a dangling ", ".
            if (!salePrices.isNullOrEmpty() && !this.itemSalePriceList.isNullOrBlank()) {
                itemSalePriceList += ", "
            }
        }
        // Each of the next lists gets one entry per product, in page order, so the positions of
        // SKU, price, stock, store, attribute and tag entries line up. The sale list holds only
        // discounted items, so its positions do not match the others.
        skuItemList = appendIfNotEmpty(skuItemList) { products.map { it.id } }
        itemPriceList = appendIfNotEmpty(itemPriceList) { products.map { it.priceWithoutDiscount.toInt() } }
        itemStockList = appendIfNotEmpty(itemStockList) { products.map { it.quantity } }
        itemStoreList = appendIfNotEmpty(itemStoreList) { products.map { it.merchantId } }
        // Takes the id of the first value of attribute 11451, or null when the product lacks that
        // attribute or it has no values.
        attributesList = appendIfNotEmpty(attributesList) {
            products.map { product ->
                product.attributes
                    .find { attribute -> attribute.id == 11451 }
                    ?.values
                    ?.firstOrNull()
                    ?.id
            }
        }
        tagSkuList = appendIfNotEmpty(tagSkuList) {
            // Picks the label with the lowest priority number; a product without labels adds null.
            products.map { it.labels.minByOrNull { label -> label.priority }?.id }
        }
        tagsList = appendIfNotEmpty(tagsList) {
            // Stores whatever ProductHelper.getFirstValidPromotion returns for the product's
            // promotions.
            products.map { ProductHelper.getFirstValidPromotion(it.promotions) }
        }
        salePrices?.let {
            itemSalePriceList = appendIfNotEmpty(this.itemSalePriceList) { it }
        }
    }

    fun updateBaseParams(query: FFSearchQuery) {
        val allQueryFilters = query.allQueryFilters
        val topSearchCategory = allQueryFilters["TopSearchCategory".lowercase(Locale.getDefault())]?.first()
        val categoryIdString = allQueryFilters[ListingTrackingConstants.CATEGORIES_KEY.lowercase(Locale.getDefault())]?.first()
        val designerIdString = allQueryFilters[ListingTrackingConstants.DESIGNERS_KEY.lowercase(Locale.getDefault())]?.first()
        val setIdString = allQueryFilters[ListingTrackingConstants.SET_KEY.lowercase(Locale.getDefault())]?.first()
        val boutiqueIdString = allQueryFilters[ListingTrackingConstants.BOUTIQUES_KEY.lowercase(Locale.getDefault())]?.first()
        val exclusiveFilters = allQueryFilters[ListingTrackingConstants.EXCLUSIVE_KEY.lowercase(Locale.getDefault())]

        // A top search category takes precedence over the first categories value for categoryId.
        categoryId = (topSearchCategory ?: categoryIdString).toIntOrInvalid()
        // Puts the top search category first when it is not already listed. For example,
        // categories [136, 140] and top category 200 give [200, 136, 140]. Without a categories
        // key the list is "", even when a top search category exists.
        categoryList = allQueryFilters[ListingTrackingConstants.CATEGORIES_KEY.lowercase(Locale.getDefault())]?.let { categories ->
            topSearchCategory?.let { tsc ->
                if (!categories.contains(tsc)) {
                    val mCategories = categories.toMutableList()
                    mCategories.add(0, tsc)
                    mCategories.toList()
                } else {
                    categories
                }
            } ?: categories
        }?.mapToOmni() ?: ""

        designerList = allQueryFilters[ListingTrackingConstants.DESIGNERS_KEY.lowercase(Locale.getDefault())]?.let { designers ->
            designers.mapToOmni()
        } ?: ""

        designerId = designerIdString.toIntOrInvalid()
        setId = setIdString.toIntOrInvalid()
        boutiqueId = boutiqueIdString.toIntOrInvalid()
        // True only when the exclusive filter holds exactly one value and that value is
        // EXCLUSIVE_ORDINAL.
        isExclusive = exclusiveFilters?.let {
            it.size == 1 && it.contains(ListingTrackingConstants.EXCLUSIVE_ORDINAL)
        } == true
        priceType = getPriceType(allQueryFilters)
        viewGender = getViewGender(allQueryFilters)
        sortOption = getSortOptionV2(
            query.getFilterValues(FilterConstantsDTO.Keys.SORT.toString())
        )

        // These keys do not define the listing, so changing only the sort, facets, fields or
        // explanation flag does not reset the accumulated product lists.
        val filtersToRemove = setOf(
            FilterConstantsDTO.Keys.SORT.toString(),
            FilterConstantsDTO.Keys.FACETS.toString(),
            FilterConstantsDTO.Keys.FIELDS.toString(),
            FilterConstantsDTO.Keys.INCLUDE_EXPLANATION.toString().lowercase(),
            "TopSearchCategory".lowercase(),
        )

        val omniQueryFilters = allQueryFilters.keys
            .filterNot { it in filtersToRemove }
            .toList()
            .mapToOmni()

        // filterType is null on the first call, so the lists start empty. After that, the lists
        // reset only when the set of filter keys changes. Changing a value under the same keys
        // keeps appending.
        if (omniQueryFilters != filterType) {
            skuItemList = null
            itemPriceList = null
            itemStockList = null
            itemStoreList = null
            itemSalePriceList = null
            attributesList = null
            tagSkuList = null
            tagsList = null
        }

        // Category and top-search-category values are combined, and values that are not numbers
        // are dropped before department names are looked up.
        department = (allQueryFilters[ListingTrackingConstants.CATEGORIES_KEY.lowercase(Locale.getDefault())].orEmpty() +
                allQueryFilters["TopSearchCategory".lowercase(Locale.getDefault())].orEmpty())
            .mapNotNull { it.toIntOrNull() }
            .getDepartmentNames()

        // Saved after the comparison above, so the next call compares against this query's key
        // set.
        filterType = omniQueryFilters
    }

    /**
     * Only the first sort value counts; a missing, empty or unrecognised sort gives Ranking.
     */
    private fun getSortOptionV2(filterValues: List<FFFilterValue>?): OTExtendedContract.SortOption {
        if (!filterValues.isNullOrEmpty()) {
            val sortOption = when (filterValues[0].queryValue) {
                SortConstantsDTO.Keys.PRICE_ASC.toString() -> OTExtendedContract.SortOption.PriceLH
                SortConstantsDTO.Keys.PRICE_DESC.toString() -> OTExtendedContract.SortOption.PriceHL
                SortConstantsDTO.Keys.UPLOADED_DATE.toString(),
                SortConstantsDTO.Keys.NEW_ITEMS.toString() -> OTExtendedContract.SortOption.NewestFirst
                else -> OTExtendedContract.SortOption.Ranking
            }
            return sortOption
        }
        return OTExtendedContract.SortOption.Ranking
    }

    /**
     * Maps lowercased filter keys to JSON field names. Keys not listed, and empty value lists, add
     * nothing.
     */
    private fun setJsonProperty(json: JsonObject, key: String, values: List<String>) {
        if (values.isNotEmpty()) {
            val array = JsonArray()
            values.forEach {
                array.add(it)
            }
            val locale = Locale.getDefault()
            when (key) {
                ListingTrackingConstants.SIZES_KEY.lowercase(locale) -> {
                    json.add("size", array)
                }
                ListingTrackingConstants.CATEGORIES_KEY.lowercase(locale) -> {
                    json.add("category", array)
                }
                ListingTrackingConstants.DESIGNERS_KEY.lowercase(locale) -> {
                    json.add("designer", array)
                }
                ListingTrackingConstants.COLORS_KEY.lowercase(locale) -> {
                    json.add("colour", array)
                }
                ListingTrackingConstants.PRICE_KEY.lowercase(locale) -> {
                    // Only the first price value is read. "100-500" gives min_price ["100"] and
                    // max_price ["500"], while "100" gives min_price only.
                    val priceValues = values[0].split("-")
                    val minPriceArray = JsonArray()
                    minPriceArray.add(priceValues[0])
                    json.add("min_price", minPriceArray)
                    if (priceValues.size > 1) {
                        val maxPriceArray = JsonArray()
                        maxPriceArray.add(priceValues[1])
                        json.add("max_price", maxPriceArray)
                    }
                }
                ListingTrackingConstants.DISCOUNT_KEY.lowercase(locale) -> {
                    // Unlike price, a discount range is written only when splitting gives exactly
                    // two parts, so "30" adds nothing.
                    val discountValues = values[0].split("-")
                    if (discountValues.size == 2) {
                        val minDiscountArray = JsonArray()
                        minDiscountArray.add(discountValues[0])
                        val maxDiscountArray = JsonArray()
                        maxDiscountArray.add(discountValues[1])
                        json.add("min_discount", minDiscountArray)
                        json.add("max_discount", maxDiscountArray)
                    }
                }
                ListingTrackingConstants.ATTRIBUTES_KEY.lowercase(locale) -> {
                    json.add("attributes", array)
                }
            }
        }
    }
}
