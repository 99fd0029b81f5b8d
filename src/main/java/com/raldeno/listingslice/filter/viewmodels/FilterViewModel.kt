/*
 * Backs a filter screen for one listing: it holds an editable search filter, rebuilds each
 * option's selected, default or disabled state from it, and re-runs a filter search whenever it
 * changes. Starting parameters, facets and filters are looked up by listingId. Every new value in
 * searchFilterFlow refreshes optionStates, and every value after the first also triggers
 * applyCurrentSearchFilter. That search updates the result count, currentFacets and option states
 * again. Brand picks arrive through the EventBus, and the finished filter leaves through a
 * SearchFilterEvent post.
 */
package com.raldeno.listingslice.filter.viewmodels

import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.events.SearchFilterBrandEvent
import com.raldeno.listingslice.filter.events.SearchFilterEvent
import com.raldeno.listingslice.filter.extensions.currentGender
import com.raldeno.listingslice.filter.extensions.get
import com.raldeno.listingslice.filter.extensions.set
import com.raldeno.listingslice.filter.fragments.CategorySizeGuideFragmentArgs
import com.raldeno.listingslice.filter.fragments.FilterAllBrandsFragmentArgs
import com.raldeno.listingslice.filter.models.CategoryInfo
import com.raldeno.listingslice.filter.models.FilterModule
import com.raldeno.listingslice.filter.models.FilterModuleUiState
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.FilterNodeTree
import com.raldeno.listingslice.filter.models.FilterParameters
import com.raldeno.listingslice.filter.models.GridModuleUiState
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.MultiGridModuleUiState
import com.raldeno.listingslice.filter.repos.FilterRepository
import com.raldeno.listingslice.plp.repos.FilterParameterRepository
import com.raldeno.listingslice.plp.utils.brandIds
import com.raldeno.pandakit.category.CategoryTree
import com.raldeno.pandakit.category.buildFromFacets
import kotlin.ranges.IntRange
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class FilterViewModel(
    val listingId: String,
    totalCountInitial: Int,
    private val favBrands: StateFlow<Map<GenderType, List<String>>>,
    private val filterRepo: FilterRepository,
    filterParamRepo: FilterParameterRepository
) : ViewModel(), SearchFilterBrandEvent {

    /**
     * Null when the repository has no entry for this listingId; every value derived from it then
     * falls back to an empty filter or empty facets.
     */
    val filterParameters: FilterParameters? = filterParamRepo.parameterMap[listingId]
    /**
     * The filter the screen opened with; pending changes and resets compare against it, while the
     * flow below starts from the parameters' searchFilter.
     */
    val initialSearchFilter = filterParameters?.initialFilter ?: SearchFilter.Builder().build()
    val searchFilterFlow = MutableStateFlow(filterParameters?.searchFilter ?: SearchFilter.Builder().build())
    val initialFilter: SearchFilter get() = initialSearchFilter
    val currentFilter: SearchFilter get() = searchFilterFlow.value

    internal var searchJob: Job? = null

    /**
     * Facets from when the screen opened; modules and the category tree are built only from these,
     * whereas currentFacets is replaced after each search.
     */
    private val initialFacets = filterParameters?.initialFacets ?: listOf()
    private var currentFacets = filterParameters?.facets ?: listOf()
    val searchFilter get() = initialSearchFilter

    /**
     * Lazy, so the tree is built from initialFacets only when first needed, by fetchFilterModules
     * during construction.
     */
    private val categoryTree: CategoryTree<SearchResult.Facet.Value> by lazy {
        CategoryTree<SearchResult.Facet.Value>().buildFromFacets(initialFacets)
    }

    /**
     * Any failure in a search job ends up here: the user gets an error message and the exception
     * is logged.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        viewModelScope.launch { mutableMessages.emit(R.string.listing_errorAddFilter) }
        Logger.error("fetch filter result failure", e)
    }

    var minPrice by mutableStateOf("")
        private set

    var maxPrice by mutableStateOf("")
        private set

    private val priceRangeInvalid = mutableStateOf(false)

    var optionStates by mutableStateOf(mapOf<String, FilterOption.State>())
        private set

    /**
     * Computed while the class is constructed, so the fields it reads (filter flow, facets, price
     * texts) must be declared above this line.
     */
    var moduleStates by mutableStateOf(fetchFilterModules())
        private set

    /**
     * True while the edited filter differs from the one the screen opened with; upstream
     * collection stops 5 seconds after the last subscriber leaves.
     */
    val hasPendingChanges = searchFilterFlow.map { it != searchFilter }.stateIn(
        scope = viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    // true while a filter search is running
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    private val mutableResultCount = MutableStateFlow(totalCountInitial)
    val resultCount = mutableResultCount.asStateFlow()

    private val mutableMessages = MutableSharedFlow<Int>()
    val messages = mutableMessages.asSharedFlow()

    /**
     * Recomputed on each read: the favourites for the initial filter's gender, with non-numeric
     * ids dropped and the rest sorted ascending.
     */
    private val favouriteBrandIds: List<Int>
        get() =
            (favBrands.value[initialSearchFilter.currentGender] ?: listOf())
                .mapNotNull { it.toIntOrNull() }
                .sorted()

    fun isPriceRangeInvalid(): Boolean = priceRangeInvalid.value

    init {
        // Paired with the unregister in onCleared, so brand changes reach this instance only while
        // it is alive.
        EventBus.register(SearchFilterBrandEvent::class, this)
        viewModelScope.launch {
            // A StateFlow replays its current value first, so option states get filled right away;
            // drop(1) keeps that first value from starting a search.
            searchFilterFlow.onEach { updateOptionStates() }
                .drop(1)
                .collectLatest {
                    applyCurrentSearchFilter()
                }
        }
    }

    private fun setOptionStates(
        options: Collection<FilterOption>,
        stateMap: MutableMap<String, FilterOption.State>,
        selectedValues: Set<String>,
        currentFacetValues: Set<String>,
        facetType: SearchResult.Facet.Type? = null
    ) {
        // Example: options with values 7 and 9, selectedValues {7}, currentFacetValues {9} give 7
        // SELECTED and 9 DEFAULT; a value absent from both is DISABLED.
        options.forEach {
            // A category counts as selected when all ids under its node are selected
            val isUsedCategory = if (facetType == SearchResult.Facet.Type.CATEGORIES) {
                // With a category node holding ids {12, 13}, the option is selected only if both
                // 12 and 13 are in selectedValues.
                selectedValues.containsAll(categoryTree.findNode(it.value)?.getIds() ?: setOf())
            } else {
                false
            }

            stateMap[it.key] = when {
                isUsedCategory || it.value in selectedValues -> FilterOption.State.SELECTED
                it.value in currentFacetValues -> FilterOption.State.DEFAULT
                else -> FilterOption.State.DISABLED
            }
        }
    }

    private fun updateOptionStates() {
        // Starts from the existing map, so options that no module touches keep their last state.
        val newOptionStateMap = optionStates.toMutableMap()
        moduleStates.forEach { (module, state) ->
            module.facetTypes.forEach { facetType ->
                val selectedValues by lazy { getSelectedValues(facetType) }
                // Both sets are lazy, so a MultiGrid module with no options for this facet type
                // never computes them.
                val currentFacetValues by lazy { getCurrentFacetValues(facetType) }

                when (state) {
                    is MultiFoldableModuleUiState -> {
                        val options = state.subModules.flatMap { it.options }
                        // Only this branch passes facetType, so the category containment check
                        // applies only to foldable modules.
                        setOptionStates(
                            options,
                            newOptionStateMap,
                            selectedValues,
                            currentFacetValues,
                            facetType
                        )
                    }
                    is GridModuleUiState ->
                        setOptionStates(
                            state.options,
                            newOptionStateMap,
                            selectedValues,
                            currentFacetValues
                        )
                    is MultiGridModuleUiState ->
                        state.optionsByType[facetType]?.let {
                            setOptionStates(
                                it,
                                newOptionStateMap,
                                selectedValues,
                                currentFacetValues
                            )
                        }
                }
            }
        }
        // Assigning a new map, rather than changing the old one, is what makes Compose observe the
        // update.
        optionStates = newOptionStateMap
    }

    fun setPriceRangeInvalid(invalid: Boolean) {
        priceRangeInvalid.value = invalid
    }

    override fun onBrandIdsChanged(brandIds: Set<String>) {
        val filterBuilder = searchFilterFlow.value.toBuilder()
        val brandModule = brandModule(
            initialFacets,
            brandIds,
            favouriteBrandIds
        )
        val mutableModules = moduleStates.toMutableMap()

        brandModule?.let {
            // A null module leaves the existing brand entry in place.
            mutableModules[FilterModule.BRAND] = brandModule
        }
        moduleStates = mutableModules

        // Setting an equal value on a StateFlow emits nothing, so option states are refreshed
        // directly here for the rebuilt module.
        if (filterBuilder.brandIds == brandIds) {
            updateOptionStates()
        } else {
            filterBuilder[SearchResult.Facet.Type.BRANDS] = brandIds
            searchFilterFlow.value = filterBuilder.build()
        }
    }

    fun applyCurrentSearchFilter() {
        // Cancelling the previous job means only the latest filter's result is written back.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(exceptionHandler) {
            mutableLoading.value = true
            val (hits, facetResponse) = filterRepo.fetchFilterResult(
                searchFilterFlow.value,
                moduleStates.keys
            )
            // Stores the brand values in the shared parameter entry for this listing, if one
            // exists.
            FilterParameterRepository.parameterMap[listingId]?.brandValues = getBrandValues(facetResponse)
            currentFacets = facetResponse
            mutableResultCount.value = hits
            updateOptionStates()
        }.also {
            // A replaced job finds searchJob pointing at its newer, still-active successor and
            // leaves loading true; only the last job to finish clears it.
            it.invokeOnCompletion { if (searchJob?.isActive != true) mutableLoading.value = false }
        }
    }

    /**
     * Attribute and size-by-category values are keyed "id:value", for example id 5 and value "M"
     * give "5:M", and facets without an id are skipped.
     */
    private fun getCurrentFacetValues(facetType: SearchResult.Facet.Type): Set<String> =
        currentFacets.filter {
            it.type == facetType
        }.mapNotNull {
            when (facetType) {
                SearchResult.Facet.Type.ATTRIBUTES ->
                    it.values?.mapNotNull { facetValue ->
                        it.id?.let { id -> "${id.toInt()}:${facetValue.value}" }
                    }
                SearchResult.Facet.Type.SIZES_BY_CATEGORY ->
                    it.values?.mapNotNull { facetValue ->
                        it.id?.let { id -> "${id.toInt()}:${facetValue.value}" }
                    }
                SearchResult.Facet.Type.DISCOUNT ->
                    it.values?.mapNotNull { facetValue -> getDiscountValue(facetValue) }
                else -> it.values?.mapNotNull { facetValue -> facetValue.value }
            }
        }.flatten().toSet()

    private fun getSelectedValues(facetType: SearchResult.Facet.Type): Set<String> =
        searchFilterFlow.value.value(facetType)

    private fun fetchFilterModules(): Map<FilterModule, FilterModuleUiState> {
        val currentCategoryNodeTree = categoryTree.rootNodes?.map {
            // Each root category node is turned into a filter node tree before the primary node is
            // looked for.
            it.toFilterNode().build()
        } ?: listOf()
        val primaryNode = (null as FilterNodeTree?).findPrimaryNode(currentCategoryNodeTree)
        val primaryCategoryList = primaryNode?.let {
            // If the primary node has grandchildren, its children become the category list;
            // otherwise the list holds just that node. With no primary node, all root trees are
            // used.
            if (it.children.any { subNode -> subNode.children.isNotEmpty() }) it.children else listOf(
                it
            )
        } ?: currentCategoryNodeTree

        // Modules whose builder returns null are left out, so the map's keys are exactly the
        // modules shown and the ones passed to fetchFilterResult.
        return FilterModule.entries.mapNotNull { filterModule ->
            val module: FilterModuleUiState? = when (filterModule) {
                FilterModule.CATEGORY -> primaryCategoryList.categoryModule
                FilterModule.BRAND -> {
                    val selectedValues = getSelectedValues(SearchResult.Facet.Type.BRANDS)
                    brandModule(
                        initialFacets,
                        selectedValues,
                        favouriteBrandIds
                    )
                }
                FilterModule.SIZE -> initialFacets.sizeByCategoryModule(
                    initialSearchFilter,
                    primaryCategoryList,
                    categoryTree
                )
                FilterModule.PRICE_RANGE -> priceModule(
                    initialSearchFilter,
                    searchFilterFlow.value
                ) { min, max ->
                    minPrice = min?.toString() ?: ""
                    maxPrice = max?.toString() ?: ""
                }
                FilterModule.DISCOUNT -> getDiscountModule(initialFacets)
                FilterModule.COLOR -> initialFacets.colorsModule(initialSearchFilter)
                FilterModule.DELIVERY -> initialFacets.deliveryModule(initialSearchFilter)
                FilterModule.ATTRIBUTE -> initialFacets.attributesModule(
                    initialSearchFilter,
                    categoryTree
                )
            }
            module?.let { filterModule to it }
        }.toMap()
    }

    fun onChangePrice(start: String, end: String) {
        // isDigitsOnly accepts an empty string, which lets resetFilters clear both fields; input
        // such as "12.5" leaves the fields unchanged and shows an error.
        if (TextUtils.isDigitsOnly(start) && TextUtils.isDigitsOnly(end)) {
            minPrice = start
            maxPrice = end
        } else {
            viewModelScope.launch {
                mutableMessages.emit(R.string.listing_errorNonDecimalDigits)
            }
        }
    }

    fun onFilterOptionToggled(facetType: SearchResult.Facet.Type?, options: Set<FilterOption>) {
        facetType?.let {
            val newFilter = searchFilterFlow.value.toBuilder()
            val oldValues = newFilter[facetType].orEmpty().toMutableSet()
            options.forEach { option ->
                val selected = optionStates[option.key]?.isSelected == true
                if (facetType == SearchResult.Facet.Type.CATEGORIES) {
                    // A category toggles every id under its node at once, e.g. removing both 12
                    // and 13.
                    val ids = categoryTree.findNode(option.value)?.getIds() ?: setOf()
                    if (selected) {
                        oldValues.removeAll(ids)
                    } else {
                        oldValues.addAll(ids)
                    }
                } else {
                    if (selected) {
                        oldValues.remove(option.value)
                    } else {
                        oldValues.add(option.value)
                    }
                }
            }
            newFilter[facetType] = oldValues
            // One new filter is emitted for the whole set of options, so a multi-option toggle
            // starts only one search.
            searchFilterFlow.value = newFilter.build()
        }
    }

    fun resetFilters() {
        onChangePrice("", "")
        // If the current filter already equals the initial one, the flow does not emit and no
        // search runs.
        searchFilterFlow.value = searchFilter
    }

    fun applyPriceRange() {
        setPriceRangeInvalid(isPriceRangeInvalid(minPrice, maxPrice))
        if (!isPriceRangeInvalid()) {
            val min = minPrice.toIntOrNull()
            val max = maxPrice.toIntOrNull()
            val newFilter = searchFilterFlow.value.toBuilder().apply {
                // Example: min "" and max "200" give IntRange(0, 200); when both are empty, the
                // price is cleared to null.
                price = if (min == null && max == null) null else IntRange(min ?: 0, max ?: 0)
            }
            searchFilterFlow.value = newFilter.build()
            // Normalises the text fields, so "007" shows as "7" and "0" shows as empty.
            minPrice = if (min != null && min > 0) min.toString() else ""
            maxPrice = if (max != null && max > 0) max.toString() else ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.unregister(SearchFilterBrandEvent::class, this)
    }

    fun onApplyFilter() {
        EventBus.post(SearchFilterEvent::class) {
            // Hands the edited filter and listingId to SearchFilterEvent subscribers; nothing here
            // changes local state.
            it.onListingFiltered(searchFilterFlow.value, listingId)
        }
    }

    fun openCategorySizeGuide() {
        // Without a foldable size module, the size guide opens with an empty category array.
        val sizeModuleUiState = (moduleStates[FilterModule.SIZE] as? MultiFoldableModuleUiState)

        val categories = sizeModuleUiState
            ?.subModules
            ?.map { modelUiState ->
                CategoryInfo(
                    modelUiState.categoryId,
                    modelUiState.categoryName
                )
            }.orEmpty()

        val args = CategorySizeGuideFragmentArgs(
            categories.toTypedArray()
        ).toBundle()

        Navigator.current.navigate(
            R.id.action_filterFragment_to_categorySizeGuideFragment,
            args = args
        )
    }

    fun openAllBrands() {
        // Gender goes to the brands screen as the enum ordinal of the current filter's gender,
        // along with the currently selected brand ids.
        val genderTypeValue = searchFilterFlow.value.currentGender.ordinal
        val selectedBrandIds = (searchFilterFlow.value.toBuilder().brandIds ?: emptySet())
            .toTypedArray()
        Navigator.current.navigate(
            R.id.action_filterFragment_to_filterAllBrandsFragment,
            args = FilterAllBrandsFragmentArgs(
                genderTypeValue,
                selectedBrandIds,
                listingId,
                false
            ).toBundle()
        )
    }
}
