/*
 * Drives the sizes step of the refine filter screen: it tracks which category is in view, decides
 * whether shoe size scales apply, and rewrites the search queries held by RefineManager when the
 * user picks a country size scale. setCurrentCategory should run first, because categoryIds,
 * currentCategoryId and currentCategoryName feed isShoesCategory, findShoeCategoryId and the
 * filtering and sorting of size items. loadSizeScales fetches scales for the shoe category, and
 * setSizeScalesCountryList turns them into ScaleCountry entries. updateSearchQueryWithScaleId
 * swaps the scale filter on both the original and the current query, saves the choice per user and
 * category, and reloads products. A code guard chooses between the scale-mapping key and the scale
 * id key throughout.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.lowercaseChars
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.extensions.toLowerCaseFirstChar
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.sizeScales.RefineCountrySizeScalesUseCase
import com.raldeno.domain.usecase.sizeScales.RefineSizeScales
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Each constructor default pulls its dependency from DIFactory; the as? cast yields null for a
 * missing or wrongly typed instance, which is passed to checkInstance before the non-null
 * assertion.
 */
class RefineSizesPresenter(
    private val userRepository: UserRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val preferencesRepository: PreferencesRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository
        checkInstance(instance, PreferencesRepository::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    },
    private val refineCountrySizeScalesUseCase: RefineCountrySizeScalesUseCase = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(RefineCountrySizeScalesUseCase::class.java) as? RefineCountrySizeScalesUseCase
        checkInstance(instance, RefineCountrySizeScalesUseCase::class.java)
        instance!!
    }
) : RefineFilterPresenter<BaseRefineCallback>() {

    // Holds either the single chosen category or every category value from RefineManager;
    // isShoesCategory and findShoeCategoryId scan this list.
    private var categoryIds: List<Number> = emptyList()
    // A value of -1 means no specific category was chosen; clearQuery and
    // getSizeItemsBasedOnSelectedCategory branch on it.
    private var currentCategoryId: Int = -1
    // Category passed to the scale use case, stamped on built ScaleCountry entries and used as the
    // key when the chosen scale is saved.
    private var selectedCategoryId: Int = -1
    // Last country scale applied through updateSearchQueryWithScaleId; it stays null until then.
    private var selectedCountry: ScaleCountry? = null
    var scaleCountryList: ArrayList<ScaleCountry> = ArrayList()
    // Keeps the generic sizes label until setCurrentCategory finds a name in the category tree.
    var currentCategoryName: String = getString(R.string.sizes)
    fun loadSizeScales(): Single<RefineSizeScales> {
        // Scales are loaded only for shoe categories; any other category gets an erroring Single,
        // so subscribers take their error path.
        return if (isShoesCategory()) {
            // Set before the use case call so that setSizeScalesCountryList later tags each entry
            // with the same category.
            selectedCategoryId = findShoeCategoryId()

            refineCountrySizeScalesUseCase.invoke(
                selectedCategoryId,
                RefineManager.getCurrentFacets(),
                userRepository.requireUser().id
            )
        } else {
            Single.error(IllegalArgumentException("Invalid Category"))
        }
    }

    // Appends to scaleCountryList without clearing it, so each call adds its entries again;
    // countryName is filled from the country code.
    fun setSizeScalesCountryList(sizeScales: RefineSizeScales) {
        sizeScales.run {
            this.refineCountrySizeScales.forEach {
                scaleCountryList.add(
                    ScaleCountry(
                        scaleId = it.scaleId,
                        flagResId = it.flagResId,
                        countryName = it.countryCode,
                        countryCode = it.countryCode,
                        isDefault = it.isDefault,
                        categoryId = selectedCategoryId,
                        categoryName = currentCategoryName
                    )
                )
            }
        }
    }

    override fun clearQuery(query: FFSearchQuery) {
        // With no specific category, the base class clears the query.
        if (currentCategoryId == -1) {
            return super.clearQuery(query)
        }
        // Only size values grouped under the current category are removed, so sizes picked in
        // other categories stay; the key itself is dropped once its list is empty.
        val filterKey = Facet.Type.SIZES_BY_CATEGORY.toString().lowercaseChars()
        query.filters[filterKey]?.let { filters ->
            filters.removeIf { it.groupsOn == currentCategoryId }
            if (filters.isEmpty()) query.filters.remove(filterKey)
        }
    }

    // A null category, or one without a value, resets the id to -1, and then all categories from
    // RefineManager are considered.
    fun setCurrentCategory(category: FFFilterValue?) {
        currentCategoryId = category?.value ?: -1
        categoryIds = if (currentCategoryId != -1) {
            selectedCategoryId = currentCategoryId
            listOf(currentCategoryId)
        } else {
            RefineManager.getCategoriesValues().map {
                it.value
            }
        }
        // Example: with no category chosen and categories [10, 20], neither a shoe id, the name
        // comes from tree branch 20; if a shoe id is present, that id's branch is used instead.
        if (categoryIds.isNotEmpty()) {
            val categoryId =
                if (isShoesCategory()) {
                    findShoeCategoryId()
                } else {
                    categoryIds.last().toInt()
                }
            // Keeps the previous name when the tree is not loaded or has no branch for the id.
            currentCategoryName = CategoryTreeManager.categoryTree?.fetchBranchById(categoryId)?.filterValue?.name
                ?: currentCategoryName
        }
    }

    // Returns the size groups for the category in view; if none match, all keys are returned
    // instead of an empty list.
    fun getSizeItemsBasedOnSelectedCategory(filterValues: Map<FFFilterValue, List<FFFilterValue>>): List<FFFilterValue> {
        val categoryId = if (canUseShoeSizeScale) { findShoeCategoryId() } else { currentCategoryId }
        val result = filterValues.keys.filter {
            it.groupsOn == categoryId
        }
        return if (result.isEmpty()) {
            filterValues.keys.toList()
        } else {
            result
        }
    }

    // True when nothing was selected before or the scale ids differ; a previous selection with an
    // equal scale id gives false.
    fun isSelectedCountryDifferentFromPrevious(selectedCountry: ScaleCountry) =
        !(this.selectedCountry != null && selectedCountry.scaleId == this.selectedCountry?.scaleId)

    fun isShoesCategory() = categoryIds.any { getShoeCategoryIds().contains(it.toInt()) }

    fun showPlpFiltersShoeScaleEnable() = codeGuardsService.showPlpFiltersShoeScale()

    // Needs both the code guard and a shoe category; when true, callers use the shoe id in place
    // of currentCategoryId.
    val canUseShoeSizeScale: Boolean
        get() = codeGuardsService.showPlpFiltersShoeScale() && isShoesCategory()

    fun updateSearchQueryWithScaleId(
        country: ScaleCountry?,
        isDefaultScale: Boolean,
        selectedSizeFilterItems: List<FFFilterValue>
    ): Observable<List<FilterUIModel>> {
        // If either query is missing from RefineManager, nothing is changed and an empty list is
        // emitted.
        val originalSearchQuery = RefineManager.originalSearchQuery ?: return Observable.just(emptyList())
        val updatedFiltersSearchQuery = RefineManager.currentSearchQuery ?: return Observable.just(emptyList())

        // Old scale filters are removed from both queries first, so only one scale remains; under
        // the scale-mapping flag, a non-default scale also drops the sizes chosen by category.
        if (isPLPSizeScaleFilters()) {
            updatedFiltersSearchQuery.removeFilterKey(FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString())
            originalSearchQuery.removeFilterKey(FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString())
            if (!isDefaultScale) {
                updatedFiltersSearchQuery.removeFilterKey(Facet.Type.SIZES_BY_CATEGORY.toString())
                originalSearchQuery.removeFilterKey(Facet.Type.SIZES_BY_CATEGORY.toString())
            }
        } else {
            updatedFiltersSearchQuery.removeFilterKey(FilterConstantsDTO.Keys.SCALE_ID.toString())
            originalSearchQuery.removeFilterKey(FilterConstantsDTO.Keys.SCALE_ID.toString())
        }

        // A null country only clears the scale and reloads with no selected sizes.
        return if (country != null) {
            // Stored before saving so that getCurrentSizeScaleCountry and
            // isSelectedCountryDifferentFromPrevious see it. Example: under the mapping flag,
            // country code IT adds the value countryScale:IT; otherwise the numeric scaleId is
            // added.
            selectedCountry = country
            saveLocalizationScale(country)
            if (isPLPSizeScaleFilters()) {
                updatedFiltersSearchQuery.addFilterValue(
                    FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString(),
                    FFFilterValue("countryScale:${country.countryCode}", false)
                )
            } else {
                updatedFiltersSearchQuery.addFilterValue(
                    FilterConstantsDTO.Keys.SCALE_ID.toString(),
                    FFFilterValue(country.scaleId, false)
                )
            }

            if (isPLPSizeScaleFilters() ) {
                // The same value goes into the original query too, so both searches stay on one
                // scale when products reload.
                originalSearchQuery.addFilterValue(
                    FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString(),
                    FFFilterValue("countryScale:${country.countryCode}", false)
                )
            } else {
                originalSearchQuery.addFilterValue(FilterConstantsDTO.Keys.SCALE_ID.toString(), FFFilterValue(country.scaleId, false))
            }

            reloadSearchProducts(
                originalSearchQuery,
                updatedFiltersSearchQuery,
                selectedSizeFilterItems,
                getFilter()?.type
            )
        } else {
            reloadSearchProducts(originalSearchQuery, updatedFiltersSearchQuery, emptyList(), getFilter()?.type)
        }
    }

    // A scaleId of -1 counts as no selection and falls back to the list's default entry, or to
    // null when the list has no default.
    fun getCurrentSizeScaleCountry(countryList: List<ScaleCountry> = emptyList()): ScaleCountry? {
        return if ((selectedCountry == null || selectedCountry?.scaleId == -1)) {
            countryList.firstOrNull { it.isDefault }
        } else {
            selectedCountry
        }
    }

    // first throws NoSuchElementException when no shoe id is present; the callers here check
    // isShoesCategory or canUseShoeSizeScale before calling it.
    fun findShoeCategoryId() = categoryIds.first { (it.toInt()) in getShoeCategoryIds() }.toInt()

    // Runs on the io scheduler without blocking the caller, and failures are only logged. The
    // cached map is keyed by user id, and each user's set holds saved scales per category.
    fun saveLocalizationScale(scaleCountry: ScaleCountry) {
        val key = userRepository.requireUser().id
        preferencesRepository.getCachedLocalizationScale(key)
            .onErrorReturn {
                // create a new empty map if the getCachedLocalizationScale fails
                mutableMapOf()
            }
            .map { cachedScaleMap ->
                val userScaleMap = cachedScaleMap.mapValuesTo(mutableMapOf()) { it.value.toMutableSet() }
                userScaleMap[userRepository.requireUser().id]?.let {
                    if (it.isNotEmpty()) {
                        val item = it.find { country ->
                            country.categoryId == selectedCategoryId
                        }

                        // if we already have a scale country for the selected category we
                        // have to remove it and add a new one for the selected category
                        if (item != null) {
                            // Every entry for selectedCategoryId is replaced by the new scale, so
                            // a category keeps one saved choice.
                            it.removeIf { country -> country.categoryId == selectedCategoryId }
                            it.add(scaleCountry)
                        } else {
                            it.add(scaleCountry)
                        }
                    } else {
                        userScaleMap[userRepository.requireUser().id] = mutableSetOf(scaleCountry)
                    }
                } ?: run {
                    // No set exists for this user yet, so a new one is started with the chosen
                    // scale.
                    userScaleMap[userRepository.requireUser().id] = mutableSetOf(scaleCountry)
                }
                userScaleMap
            }.flatMap { updatedUserScaleMap ->
                preferencesRepository.saveLocalizationScale(updatedUserScaleMap)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { error ->
                AppLogger.tag(RefineSizesPresenter::class.java).e(error)
            })
    }

    // Looks up the scale key as given in the original query, while hasScaleIdFromSearchQuery looks
    // up the lowercased key in the current query.
    fun hasOriginalSearchContainsScaleId(): Boolean {
        return RefineManager.originalSearchQuery?.filters?.containsKey(
            (if (isPLPSizeScaleFilters()) { FilterConstantsDTO.Keys.SCALE_MAPPING_BY }
            else { FilterConstantsDTO.Keys.SCALE_ID }).toString()
        ) ?: false
    }

    fun hasScaleIdFromSearchQuery(): Boolean {
        return RefineManager.currentSearchQuery?.filters?.containsKey(
            if (isPLPSizeScaleFilters()) {
                FilterConstantsDTO.Keys.SCALE_MAPPING_BY.toString().lowercase()
            } else {
                FilterConstantsDTO.Keys.SCALE_ID.toString().lowercase()
            }
        ) ?: false
    }

    fun isPLPSizeScaleFilters() = codeGuardsService.isPLPSizeScaleFilters

    fun showMultiCategorySizeFilterExperience() = codeGuardsService.showMultiCategorySizeFilterExperience()

    // Scans the TopSearchCategory values of the current query: the first value of 136330 returns
    // MAN and 135967 returns WOMAN; no match, or no query, returns null.
    fun showSizingConversions(): ProductDTO.ProductGender? {
        RefineManager.currentSearchQuery?.getFilterValues("TopSearchCategory")?.forEach {
            try {
                when (it.value) {
                    136330 -> {
                        return ProductDTO.ProductGender.MAN
                    }
                    135967 -> {
                        return ProductDTO.ProductGender.WOMAN
                    }
                }
            } catch (numberFormatException: NumberFormatException) {
                // A NumberFormatException while reading one value is logged, and the loop moves on
                // to the next value.
                AppLogger.tag(RefineSizesPresenter::class.java).e(numberFormatException)
            }
        }
        return null
    }

    override fun sortFilters(
        filterValues: MutableList<FFFilterValue>,
        availableFiltersMap: Map<String, List<FFFilterValue>>
    ): MutableList<FFFilterValue> {
        // For shoe categories the incoming list is ignored and rebuilt from the available filters
        // map, with one item per non-empty group.
        if (isShoesCategory()) {
            val dataFiltered = mutableListOf<FFFilterValue>()
            availableFiltersMap.forEach { (_, list) ->
                if (list.isEmpty()) return@forEach
                val categoryId = if (canUseShoeSizeScale) {
                    findShoeCategoryId()
                } else {
                    currentCategoryId
                }
                // Takes the highest-count item grouped under the category, or else the group's
                // first item. Example: counts 5 and 9 under the category pick the 9; the collected
                // items are then sorted by value, ascending.
                dataFiltered.add(
                    list.sortedByDescending {
                        it.count
                    }.firstOrNull { item ->
                        item.groupsOn == categoryId
                    } ?: list[0]
                )
            }
            return dataFiltered.sortedBy {
                it.value
            }.toMutableList()
        }
        return filterValues
    }

    // Sends category and size selections together with the current query filters in one apply
    // event.
    override fun trackApplyFilter(actionArea: String) {
        val categoriesBranchesValues = getCurrentFilters(Facet.Type.CATEGORIES)
        val originalFiltersValues = getCurrentFilters(Facet.Type.SIZES)

        getTracking()?.dispatchApplySizeFilterAction(
            uuid = getUniqueViewId(),
            actionArea = actionArea,
            categoryList = categoriesBranchesValues,
            sizeList = originalFiltersValues,
            filters = getRefineCurrentSearchQuery()?.filters
        )
    }

    fun sendSelectedCountryScaleSizeTracking(countryScale: ScaleCountry) {
        getTracking()?.dispatchSelectCountryScaleSizeAction(
            uuid = getUniqueViewId(),
            categoryName = countryScale.categoryName,
            categoryId = countryScale.categoryId,
            scaleId = countryScale.scaleId
        )
    }

    fun sendSelectSizeInSizeByCategoryTracking(ffFilterValue: FFFilterValue, parentFilterValue: FFFilterValue) {
        // Only size-by-category filters send this event.
        if (getFilter()?.type != Facet.Type.SIZES_BY_CATEGORY) {
            return
        }
        val filterType = Facet.Type.SIZES_BY_CATEGORY.toString().toLowerCaseFirstChar()
        // The chain appends the size's group and value to the parent's chain; for example, a
        // parent chain 1,2 with group 3 and value 40 gives 1,2,3,40.
        getTracking()?.dispatchApplySizeInSizeByCategoryAction(
            uuid = getUniqueViewId(),
            actionArea = filterType,
            categoryName = parentFilterValue.name ?: "",
            categoryId = parentFilterValue.value,
            itemSize = ffFilterValue.value.toString(),
            parentCategoryIdChain = "${parentFilterValue.parentCategoryIdChain},${ffFilterValue.groupsOn},${ffFilterValue.value}",
            interactionType = if (ffFilterValue.isSelected) OTExtendedContract.InteractionType.AddFilter else
                OTExtendedContract.InteractionType.RemoveFilter
        )
    }

    companion object {
        // Category ids that are handled as shoe categories
        private fun getShoeCategoryIds(): List<Int> {
            return listOf(
                136301,
                135968,
                136657,
                136651,
                136654,
                136648,
                136993,
                136990
            )
        }
    }
}
