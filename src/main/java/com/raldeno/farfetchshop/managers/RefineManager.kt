/*
 * Holds the refine (filter) state of one product search for the whole process and builds the
 * filter list shown for it. Callers post an original and a current query and result. Posting the
 * original result also builds searchFacets and refineCategoryTree. setFilterUiModel then walks the
 * original result's facets, keeps those isFacetIncluded approves, and marks the values selected in
 * the current query. loadAvailableFilters runs that build on the IO scheduler and publishes it
 * through newFiltersPublishSubject. The legacy section converts the older query, search and RxJava
 * 2 types into these calls and caches the legacy objects beside them.
 */
package com.raldeno.farfetchshop.managers

import androidx.annotation.VisibleForTesting
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.categories.CategoryTree
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.model.search.hasAttribute
import com.raldeno.data.model.search.hasColor
import com.raldeno.data.model.search.isTopCategory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.refine.RefineRepository
import com.raldeno.data.utils.Constants
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.facet.facetValue.facetValueDependency.FacetValueDependency
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.models.FFFilter
import com.raldeno.farfetchshop.features.refine.PersistenceBridge
import com.raldeno.farfetchshop.features.refine.ProductSearchResultDelegate
import com.raldeno.farfetchshop.features.refine.SearchQueryDelegate
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.utils.DiscountUtils
import com.raldeno.farfetchshop.utils.isRussia
import com.raldeno.mappers.legacy.asDTO
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.Search
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import java.util.LinkedHashSet
import com.raldeno.farfetchshop.models.FFFilterValue as LegacyFilterValue
import com.raldeno.farfetchshop.models.FFSearchQuery as LegacySearchQuery
import com.raldeno.sdk.models.search.Facet as LegacyFacet

object RefineManager {

    /**
     * Used as the count 1 in many checks: a single selected price value, a single main category,
     * exactly one non-top category, and more than one value for deep 0 facets.
     */
    const val ONLY_ONE_SIZE = 1

    /**
     * One bridge is shared by all four search delegates and is emptied by clearSearch and
     * clearPersistence. It reads RaldenoShopApp.context when the object is first touched.
     */
    private val persistenceBridge = PersistenceBridge(RaldenoShopApp.context, "refine_search_prefs")
    /**
     * Types listed here are dropped before any model is built. Insertion order is kept and
     * duplicates are ignored. setFacetType replaces the content, addExcludedFacetType adds to it,
     * and clearSearch empties it.
     */
    private val excludedFilterTypes = LinkedHashSet<Facet.Type>()
    /**
     * Holds the last list built by setFilterUiModel, which may run on an IO thread, for
     * getCurrentAvailableUIFilters on other threads. The field is only ever given a new list,
     * never mutated, so the volatile reference is enough for readers to see a finished list.
     */
    @Volatile
    private var filterUIModels: List<FilterUIModel> = ArrayList()
    private val configurationRepository = DIFactory.get<ConfigurationRepository>()
    private val refineRepository = DIFactory.get<RefineRepository>()
    private val codeGuardsService = DIFactory.get<CodeGuardsService>()

    /**
     * Filled as a side effect of isFacetIncluded for SIZES_BY_CATEGORY facets, with no duplicates,
     * and read by canFilterMultiCategorySize. Inside this object only clearSearch empties it.
     */
    @JvmStatic
    var categoryIdWithSizeList: MutableList<Int> = ArrayList()

    /**
     * Null until postOriginalSearchResult runs. While null, postCurrentSearchResult skips its
     * update and getCategoriesValues returns an empty list.
     */
    private var searchFacets: FFSearchFacets? = null

    /**
     * A PublishSubject, so a subscriber gets only lists emitted after it subscribes.
     * getNewFiltersObs hands out the instance current at call time, so a subscriber taken before
     * this var is reassigned keeps listening to the old subject.
     */
    @JvmStatic
    var newFiltersPublishSubject: PublishSubject<List<FilterUIModel>> = PublishSubject.create()

    /**
     * Built from the original result's facets. While null, canFilterCategories is false and the
     * category walkers return empty lists or do nothing.
     */
    @JvmStatic
    var refineCategoryTree: CategoryTree? = null

    /**
     * Each delegate binds one property below to its own key in the shared bridge, so the four
     * values are stored side by side and cleared together.
     */
    private val originalSearchResultsDelegate = ProductSearchResultDelegate(persistenceBridge, "ORIGINAL_SEARCH_OBJECT")
    private val currentSearchResultsDelegate = ProductSearchResultDelegate(persistenceBridge, "CURRENT_SEARCH_OBJECT")
    private val originalSearchQueryDelegate = SearchQueryDelegate(persistenceBridge, "ORIGINAL_SEARCH_QUERY")
    private val currentSearchQueryDelegate = SearchQueryDelegate(persistenceBridge, "CURRENT_SEARCH_QUERY")

    /**
     * Reads and writes go through originalSearchResultsDelegate. getOriginalFacets, which feeds
     * every filter build, reads its facets.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @JvmStatic
    var originalSearchResults: ProductSearchResult? by originalSearchResultsDelegate

    /**
     * getCurrentFacets reads its facets, which drive the beauty, attribute and category-depth
     * checks in isFacetIncluded.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    @JvmStatic
    var currentSearchResults: ProductSearchResult? by currentSearchResultsDelegate

    /**
     * The query the search started with. The brands, sizes, department and clearFilters logic
     * reads it, while the marking of selected values reads currentSearchQuery.
     */
    @JvmStatic
    var originalSearchQuery: FFSearchQuery? by originalSearchQueryDelegate

    /**
     * The query being refined. Selected values and the category rules for attributes and
     * categories come from it.
     */
    @JvmStatic
    var currentSearchQuery: FFSearchQuery? by currentSearchQueryDelegate

    /**
     * Builds the filter UI models of the available, not excluded, filter types from the given facets,
     * marking the values selected in the current search query.
     * Attributes models are placed after the models of all the other filter types.
     */
    private fun setFilterUiModel(searchQuery: FFSearchQuery, facets: List<Facet>): ArrayList<FilterUIModel> {

        //available filters without excluded filters
        val availableFilters = refineRepository.availableFilters.filter { availableFilter ->
            !excludedFilterTypes.contains(availableFilter)
        }

        // Each call builds a new list, which is then stored in the shared field.
        // getCurrentAvailableUIFilters reads the latest stored list.
        val newFilterUIModels = ArrayList<FilterUIModel>()
        // Keyed by type in insertion order, so the flattened output follows the order of
        // availableFilters, except that attributes are moved to the end.
        val uiModelsMapping = LinkedHashMap<Facet.Type, MutableList<FilterUIModel>>()

        // More than one facet may share a type, for example attributes facets with different
        // dynamic values or categories facets of different deep. So the inner loop may build
        // several models for one type.
        availableFilters.forEach { filterType ->
            //the price filter isn't built from the facets
            if (filterType == Facet.Type.PRICE && !uiModelsMapping.containsKey(filterType)) {
                // A second PRICE entry in availableFilters fails the containsKey check and falls
                // to the facet branch instead.
                val filterUIModel = FilterUIModel(filterType)
                // Price reads the searchQuery parameter, while the facet branch reads the
                // currentSearchQuery field. Example: a query holding one price value gets it
                // selected; zero or two values leave the model with none.
                val currentFilterValues = searchQuery.getFilterValues(filterType.toString())
                filterUIModel.filterDescription = filterType.toString()
                if (currentFilterValues != null && currentFilterValues.size == ONLY_ONE_SIZE) {
                    filterUIModel.addSelectedFilterValues(currentFilterValues)
                }
                uiModelsMapping[filterType] = mutableListOf(filterUIModel)
            } else {
                // Only facets passing isFacetIncluded get a model. That check can also remove
                // values from the facet and record size category ids.
                facets.forEach { facet ->
                    if (facet.type == filterType && isFacetIncluded(filterType, facet)) {
                        // When the shoe-scale flag is on, the names of the selected sizes are
                        // written into the description of matching facet values, matched on value
                        // and groupsOn. This mutates the Facet objects passed in. A selected size
                        // with a null name leaves the description as it was.
                        if (codeGuardsService.showPlpFiltersShoeScale() &&
                            (filterType == Facet.Type.SIZES_BY_CATEGORY || filterType == Facet.Type.SIZES)
                        ) {
                            // Selected sizes lend their names to the matching facet values
                            currentSearchQuery?.getFilterValues(filterType.toString())?.let { selectedSizes ->
                                selectedSizes.forEach { selectedSize ->
                                    facet.values
                                        .filter { it.value == selectedSize.value && it.groupsOn == selectedSize.groupsOn }
                                        .forEach { facetValue ->
                                            val matchedSize = selectedSizes.firstOrNull {
                                                it.value == facetValue.value && it.groupsOn == facetValue.groupsOn
                                            }
                                            if (matchedSize != null) {
                                                facetValue.description = matchedSize.name ?: facetValue.description
                                            }
                                        }
                                }
                            }
                        }

                        // A null facet.dynamic is stored as -1.
                        val filterUIModel = FilterUIModel(filterType)
                        filterUIModel.filterDescription = facet.dynamicDescription
                        filterUIModel.dynamic = facet.dynamic?.toInt() ?: -1

                        // Marks the selected values
                        var currentFilterValues: List<FFFilterValue>? = null
                        // Stays null when there is no current query, and then no value of this
                        // facet is marked.
                        currentSearchQuery?.let {
                            currentFilterValues = it.getFilterValues(filterType.toString())
                        }
                        currentFilterValues?.let { appliedValues ->
                            facet.values.forEach {
                                // For attributes, queryValue becomes dynamic, a colon and the
                                // value before the comparison. For example, dynamic 5 and value 12
                                // give "5:12".
                                val filterValue = FFFilterValue.from(it)
                                if (filterType == Facet.Type.ATTRIBUTES) {
                                    filterValue.queryValue = "${facet.dynamic}:${filterValue.value}"
                                }
                                var matchedFilterValue: FFFilterValue? = null
                                // The first equal applied value wins. For DISCOUNT an applied
                                // value also matches when only its value and valueUpperBound
                                // agree, so a discount range still matches when other fields
                                // differ.
                                for (appliedValue in appliedValues) {
                                    if (appliedValue == filterValue) {
                                        matchedFilterValue = appliedValue
                                        break
                                    } else if (filterType == Facet.Type.DISCOUNT && appliedValue.value == filterValue.value && appliedValue.valueUpperBound == filterValue.valueUpperBound) {
                                        matchedFilterValue = appliedValue
                                        break
                                    }
                                }
                                // The matched applied value, which is the object held by the
                                // current query, has its name overwritten. Discounts get the text
                                // from DiscountUtils. The value added as selected is the one built
                                // from the facet, not the applied one.
                                matchedFilterValue?.let { filterMatched ->
                                    if (filterMatched.value == filterValue.value) {
                                        filterMatched.name = filterValue.name
                                    }
                                    if (filterType == Facet.Type.DISCOUNT) {
                                        filterMatched.name = DiscountUtils.fetchDiscountText(filterValue.value, filterValue.valueUpperBound)
                                    }
                                    filterUIModel.addSelectedFilterValue(filterValue)
                                }
                            }
                        }

                        // Merge rule: apart from ATTRIBUTES, each type keeps one model, and a
                        // later facet of the same type replaces the earlier model. When exactly
                        // one earlier model exists, its selected values are copied into the new
                        // one. Example: a deep 1 categories model with a selected value X, then a
                        // deep 2 categories facet, leaves one model holding the deep 2 selections
                        // plus X. Attributes models simply accumulate.
                        var filterUIModels = uiModelsMapping[filterType]
                        if (filterUIModels == null) {
                            filterUIModels = ArrayList()
                        }

                        if (filterUIModels.isNotEmpty() && filterType != Facet.Type.ATTRIBUTES) {
                            if (filterUIModels.size == ONLY_ONE_SIZE) {
                                filterUIModel.addSelectedFilterValues(filterUIModels[0].fetchSelectedFiltersForDisplay())
                            }
                            filterUIModels.clear()
                        }
                        filterUIModels.add(filterUIModel)

                        uiModelsMapping[filterType] = filterUIModels
                    }
                }
            }
        }

        // Taken before the removal step, so canFilterMultiCategorySize sees every built model,
        // including any SIZES model.
        val allFilterUIModels = uiModelsMapping.values.flatten()

        // Categories are dropped when canFilterCategories is false, which includes having no
        // category tree. SIZES_BY_CATEGORY is dropped only when the multi-category size flag is
        // off and canFilterMultiCategorySize rejects the list.
        val canFilterBelted = uiModelsMapping
            .map { (filterType, filterUIModels) ->
                filterType to filterUIModels.filter { filterUIModel ->
                    val shouldRemoveCategories = filterUIModel.type == Facet.Type.CATEGORIES && !canFilterCategories()
                    val shouldRemoveSizesByCategory = filterUIModel.type == Facet.Type.SIZES_BY_CATEGORY && !canFilterMultiCategorySize(allFilterUIModels)
                    val shouldRemove = if (codeGuardsService.showMultiCategorySizeFilterExperience()) {
                        shouldRemoveCategories
                    } else {
                        shouldRemoveCategories || shouldRemoveSizesByCategory
                    }
                    !shouldRemove
                }
            }
            .toMap()

        val canFilterBeltedButNotMapped = canFilterBelted // attributes filterUIModels go after all the others
            .filterNot { (filterType, _) -> filterType == Facet.Type.ATTRIBUTES }
            .values
            .flatten()

        val attributesBeltedList = canFilterBelted
            .filter { (filterType, _) -> filterType == Facet.Type.ATTRIBUTES }
            .values
            .flatten()

        // The list is complete before it is stored in the shared field, so readers of
        // filterUIModels never see it half built.
        newFilterUIModels.addAll(canFilterBeltedButNotMapped + attributesBeltedList)
        filterUIModels = newFilterUIModels

        return newFilterUIModels
    }

    /**
     * Some types return early with their own rule. COLORS (outside beauty), CATEGORIES and any
     * type without a branch reach the deep-based rule at the end. For SIZES and SIZES_BY_CATEGORY
     * the call can remove values from the facet, and SIZES_BY_CATEGORY can add to
     * categoryIdWithSizeList, so calling it has effects.
     */
    private fun isFacetIncluded(filterType: Facet.Type, facet: Facet): Boolean {
        var isApprovedCategory = true
        val deep = facet.deep
        val valuesSize = facet.values.size
        // A collection of attribute ids as strings, read from configuration. It hides listed
        // attributes and, for the two size ids checked below, triggers removal of unknown values.
        val attributesVisibilityValues = configurationRepository.getAttributesVisibilityValues()
        when (filterType) {
            Facet.Type.COLORS -> {
                // Colors are hidden when any value of a deep 1 categories facet in the current
                // result equals the configured beauty category id. The facet being tested comes
                // from the original result, but this check reads the current one.
                val isBeauty = getCurrentFacets().filter { it.type == Facet.Type.CATEGORIES && it.deep == 1 }.flatMap { it.values }.map { it.value }.any() { it == configurationRepository.getBeautyCategoryId() }
                if (isBeauty) {
                    return false
                }
            }
            Facet.Type.ATTRIBUTES -> {
                // 11083 is the brands attribute
                val isHiddenAttribute = attributesVisibilityValues.contains(facet.dynamic.toString()) && facet.dynamic != 11083
                if (isHiddenAttribute) {
                    return false
                }
                // Checks the original query's filters map for the lowercase brands key; with no
                // original query the answer is false.
                val containBrands = originalSearchQuery?.let {
                    it.filters.contains(FilterConstantsDTO.Keys.BRANDS.toString().lowercase())
                } ?: false
                val isBrand = facet.dynamic == 11083
                // A brands facet is only shown when the original search filters by brands
                if (isBrand) {
                    return containBrands
                }

                // With no current query, or no categories in it, every attribute other than 11083
                // is hidden.
                val categoryFilterValues = currentSearchQuery?.getFilterValues(Facet.Type.CATEGORIES.toString())
                    ?: return false
                val mainCategories = mutableSetOf<Int?>()
                // A deep 1 category counts by its own id and a deep 2 one by its parentId; other
                // deeps, including 0 for not found, are ignored. Example: categories 10 (deep 1)
                // and 20 (deep 2, parent 10) give {10}, so the check goes on; 10 and 11, both deep
                // 1, give two and hide the attribute.
                categoryFilterValues.forEach { categoryFilterValue ->
                    when (getCategoryDeep(categoryFilterValue.value, getCurrentFacets())) {
                        1 -> mainCategories.add(categoryFilterValue.value)
                        2 -> mainCategories.add(categoryFilterValue.parentId)
                    }
                }
                // Other attributes are only shown while searching in a single main category
                if (mainCategories.size != ONLY_ONE_SIZE) {
                    return false
                }
                // Shown when the current result holds an attributes facet with the same
                // description, ignoring case, that has a category-dependent value, and this facet
                // has values.
                return getCurrentFacets().firstOrNull { currentFacet ->
                    val isAttributes = currentFacet.type == Facet.Type.ATTRIBUTES
                    val hasSameDescription = currentFacet.dynamicDescription
                        ?.equals(facet.dynamicDescription, ignoreCase = true) == true
                    isAttributes && hasCategoryDependentValue(currentFacet) && hasSameDescription && facet.values.isNotEmpty()
                } != null
            }
            Facet.Type.CATEGORIES -> {
                // Matches when the facet has no values or its first value equals a
                // TopSearchCategory value. A refused category then fails the final rule only when
                // deep is non-zero; a deep 0 facet is still decided by its value count.
                val topMostCategoryLevel = currentSearchQuery?.getFilterValues("TopSearchCategory")?.firstOrNull {
                    facet.values.isEmpty() || facet.values.first().value == it.value
                }

                // The category isn't approved when a top most category matches it
                if (topMostCategoryLevel != null) {
                    isApprovedCategory = false
                }
            }
            Facet.Type.SIZES -> {
                if (codeGuardsService.showMultiCategorySizeFilterExperience()) {
                    return false
                }
                // When either id is listed, values with the unknown attribute id are removed from
                // the facet in place. If that leaves none, the facet is hidden.
                val sizes11156 = attributesVisibilityValues.contains("11156")
                val sizes11327 = attributesVisibilityValues.contains("11327")
                if (sizes11156 || sizes11327) {
                    facet.values.removeAll { it.value == Constants.Attribute.UNKNOWN_ATTRIBUTE_VALUE_ID }
                    if (facet.values.isEmpty()) {
                        return false
                    }
                }

                // Counts the original query's categories whose queryValue is not a top-level
                // category value. Example: a top-level A plus one category B leaves [B], so a
                // sizes facet with two or more values is shown; a facet with two non-top
                // categories is hidden.
                val currentSearchCategoryFiltersValues = originalSearchQuery?.getFilterValues(Facet.Type.CATEGORIES.toString())
                    ?.filterNot { configurationRepository.getTopLevelCategories().values.contains(it.queryValue) }

                // Only show size filter if the facets have more than one selectable item and
                // the original search has exactly one category besides the top level ones
                return if (facet.values.size <= 1 || currentSearchCategoryFiltersValues == null || currentSearchCategoryFiltersValues.size != ONLY_ONE_SIZE) {
                    false
                } else {
                    return true
                }
            }
            Facet.Type.SIZES_BY_CATEGORY -> {
                // Shown only when the multi-category flag is on, after the same unknown-value
                // removal, and only when facet.dynamic is set. That value is taken as a category
                // id and recorded in categoryIdWithSizeList. A null dynamic hides the facet.
                return if (codeGuardsService.showMultiCategorySizeFilterExperience()) {
                    if (attributesVisibilityValues.contains("11156") ||
                        attributesVisibilityValues.contains("11327")) {
                        facet.values.removeAll { it.value == Constants.Attribute.UNKNOWN_ATTRIBUTE_VALUE_ID }
                        if (facet.values.isEmpty()) {
                            return false
                        }
                    }
                    if (facet.values.isNotEmpty()) {
                        facet.dynamic?.let {
                            val categoryId = it.toInt()
                            if (!categoryIdWithSizeList.contains(categoryId)) {
                                categoryIdWithSizeList.add(categoryId)
                            }
                            true
                        } ?: false
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
            // 170 is the Russia shipping origin
            Facet.Type.SHIPPING_FROM -> return isRussia() && facet.values.any { it.value == 170 }
            // Returns early, so discounts need at least two values whatever their deep.
            Facet.Type.DISCOUNT -> return valuesSize > 1
            else -> {
            }
        }
        // Fallback: a deep 0 facet needs at least two values, and a deeper one needs at least one
        // value and approval, which only the CATEGORIES branch can refuse. Example: a colors facet
        // with deep 0 and one value is hidden.
        return if (deep == 0) {
            valuesSize > ONLY_ONE_SIZE
        } else {
            valuesSize > 0 && isApprovedCategory
        }
    }

    /**
     * Returns the deep of the categories facet holding the given category, one less when only
     * its children are found, or 0 when it isn't found.
     */
    private fun getCategoryDeep(categoryId: Int, facets: List<Facet>?): Int {
        // Facets are scanned in list order and the first hit wins. A null facet list gives 0,
        // which the attributes rule ignores.
        facets?.filter { it.type == Facet.Type.CATEGORIES }?.forEach { categoriesFacet ->
            categoriesFacet.values.forEach { facetValue ->
                if (facetValue.value == categoryId) {
                    return categoriesFacet.deep
                }
                if (facetValue.parentId == categoryId) {
                    return categoriesFacet.deep - 1
                }
            }
        }
        return 0
    }

    /**
     * Checks whether any value of the attributes facet depends on one of the searched categories
     * or on one of their parents.
     */
    private fun hasCategoryDependentValue(attributesFacet: Facet): Boolean {
        val categoryIds = currentSearchQuery?.getFilterValues(Facet.Type.CATEGORIES.toString())
            ?.map { it.value }
            ?: return false
        // Parent ids come from refineCategoryTree. A missing tree or branch leaves null in the
        // list; only 0 is filtered out.
        val parentCategoryIds = categoryIds
            .map { refineCategoryTree?.fetchBranchById(it)?.filterValue?.parentId }
            .filter { it != 0 }
        // A value passes when its dependsOn, or any of its CATEGORIES dependencies, is a searched
        // category or a parent of one. The 11083 facet passes whenever it has at least one value.
        return attributesFacet.values.any { facetValue ->
            val categoryDependencies = facetValue.dependencies
                .filter { it.type == FacetValueDependency.Type.CATEGORIES }
                .map { it.value }
            categoryIds.contains(facetValue.dependsOn) ||
                parentCategoryIds.contains(facetValue.dependsOn) ||
                categoryDependencies.any { categoryIds.contains(it) } ||
                categoryDependencies.any { parentCategoryIds.contains(it) } ||
                attributesFacet.dynamic == 11083
        }
    }

    @JvmStatic
    fun getAvailableFilters(): List<FilterUIModel> {
        // Builds the list synchronously on the caller's thread and, unlike loadAvailableFilters,
        // publishes nothing to newFiltersPublishSubject. A fresh empty list is returned when there
        // is no current query.
        return currentSearchQuery?.let { setFilterUiModel(it, getOriginalFacets()) }
            ?: ArrayList()
    }

    @JvmStatic
    fun getCategoriesValues(): List<FFFilterValue> {
        val facets = searchFacets ?: return emptyList()
        // Uses the categories facets of searchFacets, which include later current-result updates,
        // keeping only deep 1 and 2.
        return facets.categoriesFacets
            .filter { it.deep == 1 || it.deep == 2 }
            .flatMap { facet -> facet.values.map { FFFilterValue.from(it) } }
    }

    // ---------------------------------------------- Current ----------------------------------------------

    @JvmStatic
    fun getCurrentAvailableUIFilters() = filterUIModels.map { it.type.toString() }.toSet()

    @JvmStatic
    fun getCurrentFacets(): List<Facet> {
        // The empty list returned when there is no current result makes the beauty and attribute
        // checks in isFacetIncluded treat the facets as absent.
        return currentSearchResults?.facets ?: emptyList()
    }

    @JvmStatic
    fun getItemCount(): Int {
        // Returns -1 when there is no current result, which keeps that case apart from a search
        // with 0 items.
        return currentSearchResults?.products?.totalItems ?: -1
    }

    @JvmStatic
    fun getMainCategoryBeingShown(): Int? {
        val searchQuery: FFSearchQuery? = currentSearchQuery
        return if (searchQuery == null) {
            null
        } else {
            // mainCategoryBeingShown is read like any other filter key. The result is null when
            // there is no query, no such key, or an empty list under it.
            searchQuery.getFilterValues("mainCategoryBeingShown")?.firstOrNull()?.value
        }
    }

    // ---------------------------------------------- Original ----------------------------------------------

    @JvmStatic
    fun getOriginalFacets(): List<Facet> {
        return originalSearchResults?.facets ?: emptyList()
    }

    // ----------------------------------------------------------------------------------------------------

    @JvmStatic
    fun canFilterCategories(): Boolean {
        // A null tree compares as not false, so it gives false as well.
        return refineCategoryTree?.isFinalCategory() == false
    }

    /**
     * Checks to see if multicategory filter size can be applied. This method checks
     * whether there are categories with sizes and whether any of the FilterUIModel
     * items is a size model.
     *
     * @param filters to check whether models include any size type
     * @return true if multicategory size filter can be applied, otherwise false
     */
    @JvmStatic
    fun canFilterMultiCategorySize(filters: List<FilterUIModel>): Boolean {
        // With no recorded size categories the answer is always false. With some recorded, an
        // empty filter list gives true and any SIZES model gives false.
        return when {
            categoryIdWithSizeList.isNotEmpty() -> {
                if (filters.isEmpty()) {
                    return true
                }
                filters.forEach { filterUIModel ->
                    if (filterUIModel.type == Facet.Type.SIZES) {
                        return false
                    }
                }
                true
            }
            else -> false
        }
    }

    fun getTopLevelCategoriesValues(): Collection<String> {
        return configurationRepository.getTopLevelCategories().values
    }

    fun getHasOriginalDepartmentCategory(): Boolean {
        val filterValues = originalSearchQuery?.getFilterValues(Facet.Type.CATEGORIES.toString())
            ?: emptyList()

        return when {
            filterValues.isEmpty() -> false
            // True when any category of the original query has a queryValue among the configured
            // top-level category values; no original query gives false.
            filterValues.any { filterValue -> getTopLevelCategoriesValues().contains(filterValue.queryValue) } -> true
            else -> false
        }
    }

    fun findTopMostCategory(searchQuery: FFSearchQuery): Int? {
        val categoryFilters = searchQuery.getCategories()
        val departments = listOf(
            configurationRepository.departmentEnumToDepartmentId(Constants.Department.MEN),
            configurationRepository.departmentEnumToDepartmentId(Constants.Department.WOMEN),
            configurationRepository.departmentEnumToDepartmentId(Constants.Department.KIDS)
        )

        // The men, women and kids department ids are dropped, then the smallest deep wins, with
        // ties kept in their original order. Example: a department, id 30 at deep 2 and id 12 at
        // deep 1 give 12. Only departments gives null.
        val nonDepartmentCategoryFilters = categoryFilters.filter { !departments.contains(it.value) }

        return nonDepartmentCategoryFilters.sortedBy { it.deep }.firstOrNull()?.value
    }

    fun getAllDescendants(parentId: Int): List<FFFilterValue> {
        // -1 is looked up as the root category 0
        val fixedCategory = parentId.takeIf { it != -1 } ?: 0
        val descendants = mutableListOf<FFFilterValue>()

        // The node's own value is looked up with parentId as given, while its children are listed
        // with fixedCategory. Each child then adds itself through its own call, so the result
        // lists every node in the subtree before its children, recursing as deep as the tree goes.
        refineCategoryTree?.fetchBranchById(parentId)?.filterValue?.let {
            descendants.add(it)
        }

        refineCategoryTree?.fetchFiltersUnder(fixedCategory)?.forEach {
            descendants.addAll(getAllDescendants(it.value))
        }

        return descendants
    }

    /**
     * Returns a copy of the original search query without the colors, attributes and sizes filters
     * and without the searched term. When several categories are selected, the non top ones
     * are replaced by their parents.
     */
    @JvmStatic
    fun clearFilters(): FFSearchQuery? {
        // Works on the result of copy() on the original query. With no original query it returns
        // null, and with no filters it returns the copy as it is.
        val searchQuery = originalSearchQuery?.copy()
        val filters = searchQuery?.filters ?: return searchQuery

        val isFilteringByColors = filters.hasColor()
        val isFilteringByAttributes = filters.hasAttribute()

        val categoryKey = FilterConstantsDTO.Keys.CATEGORIES

        if (!filters[categoryKey.toString()].isNullOrEmpty()) {
            // With more than one category, each non-top category is removed and a value built from
            // its parentId is appended. Example: [top 1, child 25 with parent 20] becomes [1,
            // value 20]. Two children of one parent append that parent twice.
            if (filters[categoryKey.toString()]!!.size > ONLY_ONE_SIZE) {
                val toDeselect = mutableListOf<FFFilterValue>()
                val listIterator = searchQuery.filters[categoryKey.toString().lowercase()]
                    ?.iterator() ?: emptyList<FFFilterValue>().toMutableList().iterator()
                while (listIterator.hasNext()) {
                    val category = listIterator.next()
                    if (!category.isTopCategory()) {
                        toDeselect.add(FFFilterValue(category.parentId))
                        listIterator.remove()
                    }
                }
                searchQuery.filters[FilterConstantsDTO.Keys.CATEGORIES.toString().lowercase()]?.addAll(toDeselect)
            }
        }

        if (isFilteringByColors) {
            searchQuery.filters.remove(FilterConstantsDTO.Keys.COLORS.toString().lowercase())
        }

        if (isFilteringByAttributes) {
            searchQuery.filters.remove(FilterConstantsDTO.Keys.ATTRIBUTES.toString().lowercase())
        }

        // Sizes are removed in both forms every time, unlike colors and attributes, which are
        // removed only when present.
        searchQuery.filters.remove(FilterConstantsDTO.Keys.SIZES.toString().lowercase())
        searchQuery.filters.remove(Facet.Type.SIZES_BY_CATEGORY.toString().lowercase())

        searchQuery.searchedTerm = null

        // Runs last, on the fully edited copy.
        handleMainCategoryBeingShown(searchQuery)

        return searchQuery
    }

    @JvmStatic
    fun clearSearch() {
        // Resets every in-memory field, including the legacy caches, then empties the persisted
        // store. refineCategoryTree and the subject stay as they are until the next
        // postOriginalSearchResult or reassignment.
        searchFacets = null
        originalSearchQuery = null
        currentSearchQuery = null
        originalSearchResults = null
        currentSearchResults = null
        excludedFilterTypes.clear()
        filterUIModels = ArrayList()
        categoryIdWithSizeList.clear()
        legacyOriginalSearchQuery = null
        legacyCurrentSearchQuery = null
        legacyOriginalSearchObject = null
        legacyCurrentSearchObject = null

        persistenceBridge.clearPersistence()
    }

    @JvmStatic
    fun postOriginalSearchResult(productSearchResult: ProductSearchResult) {
        // The result is stored first, then searchFacets and the category tree are rebuilt from its
        // facets. This must happen before filters or category helpers can return anything.
        originalSearchResults = productSearchResult
        searchFacets = FFSearchFacets(productSearchResult.facets)
        refineCategoryTree = CategoryTree(
            productSearchResult.facets,
            getString(R.string.categories)
        )
    }

    @JvmStatic
    fun postOriginalSearchQuery(searchQuery: FFSearchQuery) {
        originalSearchQuery = searchQuery
    }

    @JvmStatic
    fun postCurrentSearchResult(productSearchResult: ProductSearchResult) {
        // If no original result has been posted, searchFacets is null and the update is skipped.
        currentSearchResults = productSearchResult
        // Updates the stored search facets with the facets of the new result
        searchFacets?.updateExistingSearchFacets(productSearchResult.facets)
    }

    @JvmStatic
    fun postCurrentSearchQuery(searchQuery: FFSearchQuery) {
        currentSearchQuery = searchQuery
    }

    @JvmStatic
    fun resetSearch(productSearchResult: ProductSearchResult, ffSearchQuery: FFSearchQuery) {
        // The result is posted before the query, and the query stored is ffSearchQuery.copy()
        // rather than the argument itself.
        postCurrentSearchResult(productSearchResult)
        postCurrentSearchQuery(ffSearchQuery.copy())
    }

    @JvmStatic
    fun loadAvailableFilters(): Observable<List<FilterUIModel>> {
        // The query is captured when this is called. Without one a single empty list is emitted
        // and nothing is published to the subject.
        val searchQuery = currentSearchQuery ?: return Observable.just(ArrayList())

        // fromCallable reads the original facets only at subscription, on the IO scheduler.
        // doOnNext publishes each built list to the subject on that thread. On error the subject
        // gets an empty list, and the error still reaches this observable's subscriber.
        return Observable.fromCallable {
            getOriginalFacets()
        }.map<List<FilterUIModel>> { originallyAvailableFacets ->
            setFilterUiModel(searchQuery, originallyAvailableFacets)
        }.doOnNext { filterUIModels ->
            newFiltersPublishSubject.onNext(filterUIModels)
        }.doOnError {
            newFiltersPublishSubject.onNext(ArrayList())
        }.subscribeOn(
            Schedulers.io()
        )
    }

    /**
     * Collects the names of selected leaf categories under filter, going down the tree recursively
     * into the shared selectedNames list. Inner nodes are never checked. Example: children A, a
     * selected leaf named Boots, and B, an unselected leaf, give [Boots]. With no tree a fresh
     * empty list is returned instead of selectedNames.
     */
    fun checkSelectedValues(filter: FFFilterValue, selectedNames: ArrayList<String> = ArrayList()): ArrayList<String> {
        val underCategories = refineCategoryTree?.fetchFiltersUnder(filter.value) ?: return ArrayList()
        if (underCategories.isEmpty()) {
            if (filter.isSelected) {
                filter.name?.let { selectedNames.add(it) }
            }
        } else {
            underCategories.forEach { nextUnderCategory ->
                checkSelectedValues(nextUnderCategory, selectedNames)
            }
        }

        return selectedNames
    }

    /**
     * This method recursively unselects the categories within
     * the one that has been just unselected.
     */
    fun unselectAllChildren(filter: FFFilterValue) {
        // Only leaves get isSelected set to false; inner categories keep their flag. With no tree
        // nothing happens.
        val underCategories = refineCategoryTree?.fetchFiltersUnder(filter.value)
            ?: return

        if (underCategories.isEmpty()) {

            filter.apply {
                isSelected = false
            }

        } else {
            underCategories.forEach { category ->
                unselectAllChildren(category)
            }
        }
    }

    /** Java callers of the former singleton API. */
    @JvmStatic
    fun getInstance() = this

    /**
     * Returns the result of the set's add, so adding a type already present returns false.
     */
    @JvmStatic
    fun addExcludedFacetType(type: Facet.Type) = excludedFilterTypes.add(type)

    @JvmStatic
    fun setFacetType(type: Facet.Type) {
        // Replaces any earlier exclusions with this single type.
        excludedFilterTypes.clear()
        excludedFilterTypes.add(type)
    }

    @JvmStatic
    fun clearPersistence() = persistenceBridge.clearPersistence()

    /**
     * The wrappers from here on forward to the methods above. setSearch and setCurrentSearchObject
     * both post a current result, and setOriginalSearch and setOriginalSearchObject both post an
     * original one.
     */
    @JvmStatic
    fun getCategoriesValuesFromSearchFacet() = getCategoriesValues()

    @JvmStatic
    fun getCurrentSearchItemsCount() = getItemCount()

    @JvmStatic
    fun getNewFiltersObs(): Observable<List<FilterUIModel>> = newFiltersPublishSubject

    @JvmStatic
    fun getCurrentSearchObject() = currentSearchResults

    @JvmStatic
    fun getOriginalSearchObject() = originalSearchResults

    @JvmStatic
    fun setCurrentSearchObject(result: ProductSearchResult) = postCurrentSearchResult(result)

    @JvmStatic
    fun setOriginalSearchObject(result: ProductSearchResult) = postOriginalSearchResult(result)

    @JvmStatic
    fun setSearch(result: ProductSearchResult) = postCurrentSearchResult(result)

    @JvmStatic
    fun setOriginalSearch(result: ProductSearchResult) = postOriginalSearchResult(result)

    @JvmStatic
    fun setSearchQuery(searchQuery: FFSearchQuery) = postCurrentSearchQuery(searchQuery)

    // ------------------------- Legacy refine screens (models.FFSearchQuery, sdk Search, RxJava 2) -------------------------

    private var legacyOriginalSearchQuery: LegacySearchQuery? = null
    /**
     * These caches hold the legacy objects last set or built. postOriginalSearchQuery and
     * postCurrentSearchQuery do not touch them, so once a cache is filled its getter keeps
     * returning it until a legacy setter or clearSearch replaces it.
     */
    private var legacyCurrentSearchQuery: LegacySearchQuery? = null
    private var legacyOriginalSearchObject: Search? = null
    private var legacyCurrentSearchObject: Search? = null

    /**
     * Maps by target class with asDTO. An empty legacy query becomes a null searchedTerm, and
     * toLegacy copies searchedTerm back into query.
     */
    private fun LegacySearchQuery.toSearchQuery() =
        asDTO(this, FFSearchQuery::class.java).also { it.searchedTerm = query?.takeIf { q -> q.isNotEmpty() } }

    private fun FFSearchQuery.toLegacy() = asDTO(this, LegacySearchQuery::class.java).also { it.query = searchedTerm }

    private fun Search.toSearchResult() = asDTO(this, SearchDTO::class.java).toDomain()

    /** Types the legacy screens have no [LegacyFacet.Type] for are left out. */
    private fun List<FilterUIModel>.toLegacyFilters(): List<FFFilter> = mapNotNull { model ->
        LegacyFacet.Type.values().firstOrNull { it.toString() == model.type.toString() }?.let { type ->
            FFFilter(type).apply {
                // Only the description and the values selected for display are carried over, each
                // mapped to the legacy value class.
                filterDescription = model.filterDescription
                addSelectedFilterValues(model.fetchSelectedFiltersForDisplay().map { asDTO(it, LegacyFilterValue::class.java) })
            }
        }
    }

    @JvmStatic
    fun setOriginalSearchQuery(searchQuery: LegacySearchQuery) {
        legacyOriginalSearchQuery = searchQuery
        postOriginalSearchQuery(searchQuery.toSearchQuery())
    }

    @JvmStatic
    fun setCurrentSearchQuery(searchQuery: LegacySearchQuery) {
        // Same as the original setter, but for the current query.
        legacyCurrentSearchQuery = searchQuery
        postCurrentSearchQuery(searchQuery.toSearchQuery())
    }

    @JvmStatic
    fun getLegacyOriginalSearchQuery(): LegacySearchQuery? =
        legacyOriginalSearchQuery ?: originalSearchQuery?.toLegacy()?.also { legacyOriginalSearchQuery = it }

    @JvmStatic
    fun getLegacyCurrentSearchQuery(): LegacySearchQuery? =
        legacyCurrentSearchQuery ?: currentSearchQuery?.toLegacy()?.also { legacyCurrentSearchQuery = it }

    @JvmStatic
    fun setOriginalSearchObject(search: Search) {
        // The legacy search is kept as given, while its converted result goes through
        // postOriginalSearchResult, which also rebuilds the facets and category tree.
        legacyOriginalSearchObject = search
        postOriginalSearchResult(search.toSearchResult())
    }

    @JvmStatic
    fun setCurrentSearchObject(search: Search) {
        legacyCurrentSearchObject = search
        postCurrentSearchResult(search.toSearchResult())
    }

    @JvmStatic
    fun getLegacyOriginalSearchObject() = legacyOriginalSearchObject

    @JvmStatic
    fun getLegacyCurrentSearchObject() = legacyCurrentSearchObject

    /**
     * The legacy type is matched to Facet.Type by its string form. With no match nothing is added
     * and false is returned.
     */
    @JvmStatic
    fun addExcludedFacetType(type: LegacyFacet.Type): Boolean =
        Facet.Type.values().firstOrNull { it.toString() == type.toString() }?.let { addExcludedFacetType(it) } ?: false

    /**
     * Bridges the RxJava 3 stream to RxJava 2 through a Flowable publisher. BUFFER keeps every
     * list, and the work still runs on the IO scheduler chosen by loadAvailableFilters.
     */
    @JvmStatic
    fun loadLegacyAvailableFilters(): io.reactivex.Observable<List<FFFilter>> = io.reactivex.Observable.fromPublisher(
        loadAvailableFilters().map { it.toLegacyFilters() }.toFlowable(BackpressureStrategy.BUFFER)
    )

    /**
     * Binds to the subject instance current at call time. LATEST keeps only the newest list when
     * downstream requests lag.
     */
    @JvmStatic
    fun getLegacyNewFiltersObs(): io.reactivex.Observable<List<FFFilter>> = io.reactivex.Observable.fromPublisher(
        newFiltersPublishSubject.map { it.toLegacyFilters() }.toFlowable(BackpressureStrategy.LATEST)
    )
}
