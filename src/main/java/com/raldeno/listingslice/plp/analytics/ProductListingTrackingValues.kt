package com.raldeno.listingslice.plp.analytics

import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.filter.extensions.currentGender
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.pandakit.search.source.ProductListDataSource

/** The quick filter a tap toggled: its [type], the parameter [label] and the filter [value]. */
data class QuickFilterTrackingData(val type: String, val label: String, val value: String?)

/** The AppsFlyer listing view of this filter: its designers, else sets, else categories. */
internal fun SearchFilter.Builder.getAppsFlyer(): ProductListingTrackingData.AppsFlyerListing? {
    fun ids(values: Set<String>?) = values?.takeIf { it.isNotEmpty() }?.joinToString(",", "[", "]") { "\"$it\"" }
    val brandId = ids(brands)
    val setId = if (brandId == null) ids(sets) else null
    val categoryId = if (brandId == null && setId == null) ids(categories) else null
    val contentType = when {
        brandId != null -> "designer"
        setId != null -> "set"
        categoryId != null -> "category"
        query.isNullOrBlank() -> return null
        else -> null
    }
    return ProductListingTrackingData.AppsFlyerListing(query, brandId, setId, categoryId, contentType)
}

/** The gender the listing shows, e.g. "women". */
internal fun SearchFilter.getViewGender(): String = currentGender.pluralValue

internal val ProductListDataSource.SourceType?.isLookListing: Boolean
    get() = this == ProductListDataSource.SourceType.LOOKALIKE_RECOMMENDATION ||
        this == ProductListDataSource.SourceType.LOOKALIKE_IN_BAG

/** Full price, sale or mix mode, by the price types of the listed products. */
internal fun Set<PriceType>.getToPriceTypeText(): String = when {
    size > 1 && PriceType.FULL_PRICE in this -> OTExtendedContract.PriceType.MixMode
    any { it != PriceType.FULL_PRICE } -> OTExtendedContract.PriceType.Sale
    else -> OTExtendedContract.PriceType.FullPrice
}.value

/** The sale price types among these, e.g. "sale,private-sale"; null without any. */
internal fun Set<PriceType>?.getSaleType(): String? =
    orEmpty().filter { it != PriceType.FULL_PRICE }.sorted()
        .joinToString(",") { it.name.lowercase().replace('_', '-') }.ifEmpty { null }

/** The tracking name of the order [sortModel] gives [filter]'s listing. */
internal fun sortType(sortModel: ProductListingSortModel, filter: SearchFilter?): String =
    when (sortModel.toSortQuery(filter ?: SearchFilter.Builder().build()).sortType) {
        is SearchFilter.SortType.UploadedDate -> OTExtendedContract.SortOption.NewestFirst
        is SearchFilter.SortType.Price ->
            if (sortModel == ProductListingSortModel.Price(ProductListingSortModel.Price.Order.DESC)) {
                OTExtendedContract.SortOption.PriceHL
            } else {
                OTExtendedContract.SortOption.PriceLH
            }
        is SearchFilter.SortType.PromotionPercentage -> OTExtendedContract.SortOption.DiscountHL
        is SearchFilter.SortType.Ranking -> OTExtendedContract.SortOption.Ranking
    }.value

/** What a search narrowed to: designers, categories or neither. */
internal fun getSearchResultsType(categoryIds: Collection<String>, designerIds: List<String>): String = when {
    designerIds.isNotEmpty() -> "Designer"
    categoryIds.isNotEmpty() -> "Category"
    else -> "Search Results"
}
