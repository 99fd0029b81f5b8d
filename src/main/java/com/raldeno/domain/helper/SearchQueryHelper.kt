/*
 * Builds FFSearchQuery objects for home units, home references, single categories, percolation,
 * did-you-mean, stop-word and suggestion searches. The home and category builders gather criteria
 * into a key-to-values map and pass it to buildProductNewSearchQuery, which adds default sort,
 * sales season, price type, facets and explanation around that map. The text builders add search
 * terms, genders and the caller's map directly. Every builder copies its map through
 * addExtraFilters, which always ends with the negative beauty filter check. The use cases are
 * created lazily on first use and then shared by every call on this singleton.
 */
package com.raldeno.domain.helper

import com.raldeno.common.Constants
import com.raldeno.data.extensions.addFilter
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.extensions.putIfNotNullOrEmpty
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.extensions.checkToAddNegativeBeautyFilter
import com.raldeno.domain.usecase.price.GetPriceTypeFromStringUseCase
import com.raldeno.domain.usecase.price.SearchSalesPriceFilterUseCase
import com.raldeno.domain.usecase.seasons.SalesSeasonUseCase
import com.raldeno.domainmodels.content.Reference
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.IncludeExplanationDTO
import com.raldeno.sdk.models.search.SortConstantsDTO

object SearchQueryHelper {

    /**
     * Each use case is built once, on first access through value, and reused by all later calls.
     */
    private val salesSeasonUseCaseLazy = lazy { SalesSeasonUseCase() }
    private val searchSalesPriceFilterUseCaseLazy = lazy { SearchSalesPriceFilterUseCase() }
    private val priceTypeFromStringUseCaseLazy = lazy { GetPriceTypeFromStringUseCase() }
    /**
     * Only formatQueryForPriceType reads this list; it drops any parsed price type that is not one
     * of these four.
     */
    private val salePriceTypes = listOf(
        FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE,
        FilterConstantsDTO.PriceType.PRIVATE_SALE,
        FilterConstantsDTO.PriceType.SALE,
        FilterConstantsDTO.PriceType.FULL_PRICE
    )
    /**
     * Nineteen product fields that defaultFieldsPlus copies before appending extra fields; this
     * list itself is never modified.
     */
    private val defaultFields = listOf(
        FFFilterValue(ProductDTO.Field.id.toString()),
        FFFilterValue(ProductDTO.Field.shortDescription.toString()),
        FFFilterValue(ProductDTO.Field.gender.toString()),
        FFFilterValue(ProductDTO.Field.images.toString()),
        FFFilterValue(ProductDTO.Field.merchantId.toString()),
        FFFilterValue(ProductDTO.Field.brand.toString()),
        FFFilterValue(ProductDTO.Field.quantity.toString()),
        FFFilterValue(ProductDTO.Field.tag.toString()),
        FFFilterValue(ProductDTO.Field.price.toString()),
        FFFilterValue(ProductDTO.Field.prices.toString()),
        FFFilterValue(ProductDTO.Field.priceWithoutDiscount.toString()),
        FFFilterValue(ProductDTO.Field.currencyIsoCode.toString()),
        FFFilterValue(ProductDTO.Field.priceType.toString()),
        FFFilterValue(ProductDTO.Field.isCustomizable.toString()),
        FFFilterValue(ProductDTO.Field.promotionPercentage.toString()),
        FFFilterValue(ProductDTO.Field.availableSizes.toString()),
        FFFilterValue(ProductDTO.Field.labels.toString()),
        FFFilterValue(ProductDTO.Field.promotions.toString()),
        FFFilterValue(ProductDTO.Field.explanation.toString())
    )

    /**
     * Maps a home-unit searchType plus its ids to a criteria map, then delegates to
     * buildProductNewSearchQuery with facets forced off.
     */
    @JvmStatic
    @JvmOverloads
    fun buildHomeUnitFilters(
        appPage: Constants.AppPage,
        departments: List<FFFilterValue>? = null,
        searchType: String,
        searchIds: List<String>,
        reference: Reference? = null
    ): FFSearchQuery {
        // A LinkedHashMap keeps insertion order, so addExtraFilters later adds the filters to the
        // query in the order they are put here.
        val extraFilters: MutableMap<String, MutableList<FFFilterValue>> = LinkedHashMap()

        // A searchType matching no branch adds no id-based filter, and searchIds is ignored.
        when (searchType) {
            FilterConstantsDTO.Keys.PROMOTIONS.toString() -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.PROMOTIONS.toString(), searchIds
            )
            FilterConstantsDTO.Keys.CATEGORIES.toString(),
            "categoriesForYou" -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.CATEGORIES.toString(), searchIds
            )
            "brandRecommendation",
            "inYourWishlist",
            "recentlyViewed",
            FilterConstantsDTO.Keys.BRANDS.toString() -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.BRANDS.toString(), searchIds
            )
            FilterConstantsDTO.Keys.SETS.toString() -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.SETS.toString(), searchIds
            )
            FilterConstantsDTO.Keys.BOUTIQUES.toString() -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.BOUTIQUES.toString(), searchIds
            )
            "multiExclusiveDesigners" -> {
                // This branch ignores searchIds and only adds the exclusive and brand facet
                // filters.
                extraFilters.addFilter(
                    FilterConstantsDTO.Keys.EXCLUSIVE,
                    FilterConstantsDTO.ExclusivesType.EXCLUSIVE
                )
                extraFilters.addFilter(
                    FilterConstantsDTO.Keys.FACETS,
                    FilterConstantsDTO.Keys.BRANDS
                )
            }
            "inspireRecommendation" -> {
                // An ID key makes buildProductNewSearchQuery add a sort that keeps the requested
                // id order.
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.ID.toString(), searchIds)
            }
        }

        extraFilters.addFilter(
            FilterConstantsDTO.Keys.IMAGES_SIZES,
            ImagesSizesHelper.getInstance().getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.HOME_PRODUCT_UNIT)
        )
        // Direct assignment replaces any FIELDS entry; the list holds the nineteen defaults plus
        // categories, twenty values in all.
        extraFilters[FilterConstantsDTO.Keys.FIELDS.toString()] = defaultFieldsPlus(ProductDTO.Field.categories).toMutableList()
        // Comma lists from the reference become separate values, e.g. priceType "0,2" gives ["0",
        // "2"]; a null reference or field yields null.
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), reference?.priceType?.split(","))
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.ATTRIBUTES.toString(), reference?.attributes?.split(","))
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.CATEGORIES.toString(), reference?.category?.split(","))

        return buildProductNewSearchQuery(appPage, departments, extraFilters, true)
    }

    @JvmStatic
    fun buildPercolationsSearchQuery(
        searchTerms: String?,
        extraFilters: Map<String, List<FFFilterValue>>? = null
    ): FFSearchQuery {
        // Price types come from the sales price use case for the search page with no filters, and
        // are stored under PRICE_TYPES rather than PRICE_TYPE.
        val priceType: List<FFFilterValue> =
            (searchSalesPriceFilterUseCaseLazy.value).invoke(Constants.AppPage.SEARCH, null)
        val ffSearchQuery = FFSearchQuery()
        addSearchTerms(searchTerms, ffSearchQuery)
        ffSearchQuery.addFilterValuesList(
            FilterConstantsDTO.Keys.PRICE_TYPES,
            priceType
        )
        addExtraFilters(ffSearchQuery, extraFilters)
        return ffSearchQuery
    }

    @JvmStatic
    fun buildDidYouMeanSearchQuery(
        searchTerms: String?,
        genders: List<Int>? = null,
        extraFilters: Map<String, List<FFFilterValue>>? = null
    ): FFSearchQuery {
        return FFSearchQuery().also { ffSearchQuery ->
            addSearchTerms(searchTerms, ffSearchQuery)

            genders?.toMutableList()?.let { list ->
                if (list.isNotEmpty()) {
                    // Only the values 2 and 3 are checked; a list such as [1] becomes [1, 2]
                    // before it is added, while a list already holding 2 or 3 is added unchanged.
                    val containsGenderWomen = list.contains(2)
                    val containsGenderMen = list.contains(3)

                    if (!containsGenderWomen && !containsGenderMen) {
                        list.add(2)
                    }

                    // Uses the GENDERS key, while addGenderFilters uses GENDER.
                    ffSearchQuery.addFilterValuesList(FilterConstantsDTO.Keys.GENDERS,
                        list.map { gender -> FFFilterValue(gender) })
                }
            }

            addExtraFilters(ffSearchQuery, extraFilters)
        }
    }

    @JvmStatic
    fun buildSingleCategorySearchQuery(
        appPage: Constants.AppPage,
        category: Int,
        isOnSale: Boolean
    ): FFSearchQuery {
        // Exactly one of these two single-value lists is used, chosen by isOnSale.
        val saleTypesFilterValues = FilterConstantsDTO.PriceType.SALE
            .toString().convertStringToFilterValues()

        val fullPriceTypesFilterValues = FilterConstantsDTO.PriceType.FULL_PRICE
            .toString().convertStringToFilterValues()

        val criteriaMap: MutableMap<String, List<FFFilterValue>> = mutableMapOf(
            FilterConstantsDTO.Keys.CATEGORIES.toString() to category.convertIntToFilterValues(),
            FilterConstantsDTO.Keys.PRICE_TYPE.toString() to if (isOnSale) saleTypesFilterValues else fullPriceTypesFilterValues
        )

        // Relies on the default forceNoFacets of true and passes no departments.
        return buildProductNewSearchQuery(appPage = appPage, departments = null, extraFilters = criteriaMap)
    }

    @JvmStatic
    fun buildHomeFilters(
        appPage: Constants.AppPage,
        departments: List<FFFilterValue>? = null,
        ids: List<String> = ArrayList(),
        reference: Reference
    ): FFSearchQuery {

        // The comma-separated reference fields are split once up front; they are applied after the
        // type-specific filters.
        val referenceType = reference.type
        val  priceTypes = reference.priceType?.split(",")
        val  attributesFilter = reference.attributes?.split(",")
        val categoriesFilter = reference.category?.split(",")

        // Insertion order is kept so the type-specific keys reach the query before the price type,
        // attribute and category keys.
        val extraFilters  = LinkedHashMap<String, MutableList<FFFilterValue>>()
        when (referenceType) {
            Reference.ReferenceType.CATEGORIES,
            Reference.ReferenceType.RECOMMENDED_CATEGORY -> extraFilters.putIfNotNullOrEmpty(
                FilterConstantsDTO.Keys.CATEGORIES.toString(), ids
            )
            Reference.ReferenceType.BRAND,
            Reference.ReferenceType.RECOMMENDED_DESIGNER ->
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.BRANDS.toString(), ids)
            Reference.ReferenceType.FAVOURITE_DESIGNER -> {
                // A favourite designer always sorts by upload date; that SORT key also stops
                // buildProductNewSearchQuery from adding its ranking sort.
                extraFilters[FilterConstantsDTO.Keys.SORT.toString()] =
                    mutableListOf(FFFilterValue(SortConstantsDTO.Keys.UPLOADED_DATE.toString()))
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.BRANDS.toString(), ids)
            }
            Reference.ReferenceType.EXCLUSIVE_DESIGNER,
            Reference.ReferenceType.MULTI_EXCLUSIVE_DESIGNERS -> {
                extraFilters.addFilter(
                    FilterConstantsDTO.Keys.EXCLUSIVE,
                    FilterConstantsDTO.ExclusivesType.EXCLUSIVE
                )
                // Whatever addFilter stored under EXCLUSIVE, this key ends with exactly one
                // EXCLUSIVE value.
                extraFilters[FilterConstantsDTO.Keys.EXCLUSIVE.toString()] =
                    mutableListOf(FFFilterValue(FilterConstantsDTO.ExclusivesType.EXCLUSIVE.toString()))
                extraFilters[FilterConstantsDTO.Keys.FACETS.toString()] = mutableListOf(
                    FFFilterValue(
                        FilterConstantsDTO.Keys.BRANDS.toString()
                    )
                )
            }
            Reference.ReferenceType.BOUTIQUE ->
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.BOUTIQUES.toString(), ids)

            Reference.ReferenceType.SET ->
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.SETS.toString(), ids)

            Reference.ReferenceType.PROMOTION ->
                extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.PROMOTIONS.toString(), ids)
            else -> {
            }
        }
        // Runs for every reference type, including the else branch that adds no type filter.
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), priceTypes)
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.ATTRIBUTES.toString(), attributesFilter)
        extraFilters.putIfNotNullOrEmpty(FilterConstantsDTO.Keys.CATEGORIES.toString(),categoriesFilter)
        // Uses the default forceNoFacets of true.
        return buildProductNewSearchQuery(appPage, departments, extraFilters)
    }

    @JvmStatic
    @JvmOverloads
    fun buildStopWordsSearchQuery(
        searchTerms: String?,
        genders: List<Int>? = null,
        extraFilters: Map<String, List<FFFilterValue>>? = null
    ): FFSearchQuery {
        // Terms, then genders, then extra filters; a null argument skips its step.
        val ffSearchQuery = FFSearchQuery()
        addSearchTerms(searchTerms, ffSearchQuery)
        addGenderFilters(ffSearchQuery, genders)
        addExtraFilters(ffSearchQuery, extraFilters)
        return ffSearchQuery
    }

    @JvmStatic
    @JvmOverloads
    fun buildSuggestionSearchQuery(
        searchTerms: String?,
        genders: List<Int>? = null,
        extraFilters: Map<String, List<FFFilterValue>>? = null
    ): FFSearchQuery {
        // Builds the same query as buildStopWordsSearchQuery for the same arguments.
        val ffSearchQuery = FFSearchQuery()
        addSearchTerms(searchTerms, ffSearchQuery)
        addGenderFilters(ffSearchQuery, genders)
        addExtraFilters(ffSearchQuery, extraFilters)
        return ffSearchQuery
    }

    /**
     * Central builder: default filters are added only where extraFilters does not already supply
     * the key, then extraFilters, departments, explanation and the searched term are added on top.
     */
    @JvmOverloads
    @JvmStatic
    fun buildProductNewSearchQuery(
        appPage: Constants.AppPage,
        departments: List<FFFilterValue>? = null,
        extraFilters: Map<String, List<FFFilterValue>>? = null,
        forceNoFacets: Boolean = true,
        searchTerm: String? = null,
    ): FFSearchQuery {

        // Requests by product ids keep the order of the requested ids
        extraFilters?.let {
            // This step changes the caller's map and must run before the SORT check below, so that
            // an ID request does not also get the ranking sort.
            when {
                extraFilters.keys.contains(FilterConstantsDTO.Keys.ID.toString()) -> {
                    (extraFilters as? MutableMap<String, MutableList<FFFilterValue>>)?.addFilter(FilterConstantsDTO.Keys.SORT, SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS)
                }
            }
        }

        val filterQuery = FFSearchQuery()
        val isAppBagPage = appPage == Constants.AppPage.BAG
        // Ranking is the default sort, skipped whenever the map already has a SORT key.
        if (extraFilters?.keys?.contains(FilterConstantsDTO.Keys.SORT.toString()) != true) {
            filterQuery.addFilterValue(FilterConstantsDTO.Keys.SORT, FFFilterValue(SortConstantsDTO.Keys.RANKING.toString()))
        }

        // Sales season filtering applies to every request except one scoped by boutiques, and a
        // null map counts as having no boutiques.
        if (extraFilters?.containsKey(
                FilterConstantsDTO.Keys.BOUTIQUES.toString()
            ) != true
        ) {
            filterQuery.addFilterValuesList(
                FilterConstantsDTO.Keys.SALES_SEASON,
                salesSeasonUseCaseLazy.value.execute(appPage)
            )
        }

        // The bag page never gets a default price type; other pages get one from the use case,
        // which also receives extraFilters.
        if (!isAppBagPage &&
            extraFilters?.keys?.contains(FilterConstantsDTO.Keys.PRICE_TYPE.toString()) != true) {
            searchSalesPriceFilterUseCaseLazy.value
                .invoke(appPage, extraFilters)
                .also { filterQuery.addFilterValuesList(FilterConstantsDTO.Keys.PRICE_TYPE, it) }
        }

        // Requesting only the id facet keeps the facet list down to that one field.
        if (forceNoFacets) {
            val facets =
                listOf<FFFilterValue>(
                    FFFilterValue("id")
                )
            filterQuery.addFilterValuesList(
                FilterConstantsDTO.Keys.FACETS,
                facets
            )
        }

        // Extra filters come after the defaults, so any default added above sits in the query
        // before them.
        addExtraFilters(filterQuery, extraFilters)
        // Departments are added under the CATEGORIES key after the extra filters, which may carry
        // their own categories.
        if (departments != null) {
            filterQuery.addFilterValuesList(FilterConstantsDTO.Keys.CATEGORIES, departments)
        }

        // Every query from this builder asks for a ranking explanation.
        filterQuery.addFilterValue(
            FilterConstantsDTO.Keys.INCLUDE_EXPLANATION,
            FFFilterValue(IncludeExplanationDTO.Keys.RANKING.toString())
        )

        // Stored on the query as a property, separate from the SEARCH_TERMS filter that
        // addSearchTerms adds.
        filterQuery.searchedTerm = searchTerm
        return filterQuery
    }

    @JvmStatic
    fun addExtraFilters(
        ffSearchQuery: FFSearchQuery,
        criteriaMap: Map<String, List<FFFilterValue>>?
    ) {
        criteriaMap?.run {
            // Entries are added in the map's iteration order, which for a LinkedHashMap is
            // insertion order.
            for ((key, value) in this) {
                ffSearchQuery.addFilterValuesList(key, value)
            }
        }
        // Runs even when criteriaMap is null, so every query that passes through here gets this
        // check.
        ffSearchQuery.checkToAddNegativeBeautyFilter()
    }

    @JvmStatic
    fun addGenderFilters(ffSearchQuery: FFSearchQuery, genders: List<Int>?) {
        // A null list adds nothing; an empty list still adds the GENDER key with no values.
        genders?.let { ffSearchQuery.addFilterValuesList(FilterConstantsDTO.Keys.GENDER, genders.map { gender -> FFFilterValue(gender) }) }
    }

    @JvmStatic
    fun addSearchTerms(searchTerms: String?, ffSearchQuery: FFSearchQuery) {
        // An empty string is still added as a term; only null is skipped.
        if (searchTerms != null) {
            ffSearchQuery.addFilterValue(FilterConstantsDTO.Keys.SEARCH_TERMS, FFFilterValue(searchTerms))
        }
    }

    @JvmStatic
    fun defaultFieldsPlus(vararg fieldToInclude: ProductDTO.Field): List<FFFilterValue> {
        // Copies the defaults so appending never changes the shared list; duplicates of default
        // fields are not removed.
        val fields = ArrayList(defaultFields)
        fields.addAll(fieldToInclude.map { field -> FFFilterValue(field.toString()) })
        return fields
    }

    @JvmStatic
    fun getFilterValue(fieldsToInclude: List<ProductDTO.Field>): List<FFFilterValue> {
        // Unlike defaultFieldsPlus, this returns only the given fields, without the defaults.
        return fieldsToInclude.map { field -> FFFilterValue(field.toString()) }
    }

    fun formatQueryForPriceType(value: String): List<FFFilterValue>? {
        // Each comma part is parsed by the use case and kept only if it is one of the four sale
        // price types, so a null or unlisted result is dropped; e.g. two parts where only one
        // parses to SALE leave one value.
        return value.split(",")
            .map { priceTypeFromStringUseCaseLazy.value.execute(it) }
            .toList()
            .filter { salePriceTypes.contains(it) }
            .map { it?.value().toString() }
            .convertStringToFilterValues()
    }
}
