/*
 * Backs a department-scoped search screen: it loads and caches recent searches, fetches
 * suggestions, runs free searches, saves or removes recent searches and sends tracking events.
 * savedRecentSearches is the shared cache. loadRecentSearches fills it, and saving, deleting or
 * clearing resets it to null so the next load goes back to the use case. Before a reset, deleting
 * and clearing copy the cache into recentSearchList. dispatchRemoveRecentSearches then reads that
 * copy to report what was removed. Repositories are looked up through DIFactory on each call
 * rather than held as fields.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.recentSearches.ClearRecentSearchUseCase
import com.raldeno.domain.usecase.recentSearches.GetRecentSearchUseCase
import com.raldeno.domain.usecase.recentSearches.RemoveRecentSearchUseCase
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.menu.DepartmentType
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.SearchByDepartmentTrackingDispatcher
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.searchspotlight.ui.models.SuggestionQuery
import com.raldeno.searchspotlight.usecases.FreeSearchUseCase
import com.raldeno.searchspotlight.usecases.GetSearchSuggestionsUseCase
import com.raldeno.searchspotlight.usecases.GetSuggestionSearchQueryUseCase
import com.raldeno.searchspotlight.usecases.SaveRecentSearchUseCase
import com.raldeno.searchspotlight.usecases.models.Query
import com.raldeno.searchspotlight.usecases.models.SearchResult
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class SearchByDepartmentPresenter :
    BaseDataSource<FFBaseCallback, SearchByDepartmentTrackingDispatcher>() {
    /**
     * Cached recent searches. Null means the next loadRecentSearches call must fetch from the use
     * case; an empty list is still treated as cached.
     */
    var savedRecentSearches: List<FFExploreRecentSearch>? = null
    /**
     * Copy of the cache taken just before a delete or clear. It stays set until
     * dispatchRemoveRecentSearches manages to send it.
     */
    private var recentSearchList: List<FFExploreRecentSearch>? = null

    /**
     * Each use case is built lazily on first use and then reused for the presenter's lifetime.
     */
    private val recentSearchUseCase by lazy { GetRecentSearchUseCase() }
    private val clearRecentSearchUseCase by lazy { ClearRecentSearchUseCase() }
    private val removeRecentSearchUseCase by lazy { RemoveRecentSearchUseCase() }
    private val saveRecentSearchUseCase by lazy { SaveRecentSearchUseCase() }
    private val searchSuggestionsUseCase by lazy { GetSearchSuggestionsUseCase() }
    private val freeSearchUseCase by lazy { FreeSearchUseCase() }
    private val suggestionSearchQueryUseCase by lazy { GetSuggestionSearchQueryUseCase() }

    override fun provideTracking(): SearchByDepartmentTrackingDispatcher = SearchByDepartmentTrackingDispatcher()

    fun setUniqueViewIdValue(uniqueViewIdValue: String) {
        tracking?.setUniqueViewId(uniqueViewIdValue)
    }

    fun defaultDepartment(): Int = getConfigurationRepository().getWomenCategoryId()

    /**
     * When the cache is set, it is emitted as-is and departmentId is ignored; departmentId only
     * matters on a cache miss.
     */
    fun loadRecentSearches(departmentId: Int): Observable<List<FFExploreRecentSearch>> {
        val recentSearches = savedRecentSearches
        return if (recentSearches == null) {
            recentSearchUseCase.invoke(departmentId.toString())
                .doOnNext {
                    // Every emission from the use case replaces the cache with a mutable copy of
                    // the list.
                    savedRecentSearches = it.toMutableList()
                }
        } else {
            Observable.just(recentSearches)
        }
    }

    fun clearRecentSearch(searchTimeStamp: Long, department: Int): Single<Int> {
        // The mapping runs only after the removal completes. It hands the old cache to
        // recentSearchList, resets the cache and emits searchTimeStamp converted with toInt.
        return removeRecentSearchUseCase.invoke(RemoveRecentSearchUseCase.Query(searchTimeStamp))
            .toSingle {
                recentSearchList = savedRecentSearches
                savedRecentSearches = null
                searchTimeStamp.toInt()
            }
            .doAfterSuccess {
                dispatchRemoveRecentSearches("Delete", department)
            }
    }

    fun clearAllRecentSearches(department: Int): Single<Int> {
        return clearRecentSearchUseCase.invoke(ClearRecentSearchUseCase.Query(department.toString()))
            .toSingle {
                // Emits the size of the cache at clear time, or 0 if nothing was loaded; for
                // example, three cached entries emit 3.
                recentSearchList = savedRecentSearches
                savedRecentSearches = null
                recentSearchList?.size ?: 0
            }
            .doAfterSuccess {
                dispatchRemoveRecentSearches("Delete All", department)
            }
    }

    // Tracks the removed searches once, then forgets them
    private fun dispatchRemoveRecentSearches(action: String, department: Int) {
        // Display values skip nulls and are joined with ", ", so "bag", null, "shoes" gives "bag,
        // shoes". If the department name or that string is null or empty, nothing is sent and the
        // copy is kept.
        val departmentName = GetDepartmentNameByIdUseCase()(department)
        val displayValues = recentSearchList?.mapNotNull { it.displayValue }?.joinToString(", ")
        if (departmentName?.isNotEmpty() == true && displayValues?.isNotEmpty() == true) {
            tracking?.dispatchRemoveRecentSearches(action, departmentName, displayValues)
            recentSearchList = null
        }
    }

    fun getSearchSuggestions(department: Int, searchText: String): Observable<List<SearchSuggestionDTO>> {
        // The suggestion query combines the typed text with a single categories filter built from
        // the department id.
        val searchQuery = SearchQueryHelper.buildSuggestionSearchQuery(
            searchText,
            null,
            mutableMapOf(
                FilterConstantsDTO.Keys.CATEGORIES.toString() to department.convertIntToFilterValues()
            )
        )
        return searchSuggestionsUseCase.execute(searchQuery)
    }

    fun freeSearch(searchTerm: String, department: Int): Observable<SearchResult> {
        return freeSearchUseCase.execute(Query(department = department.toString(), suggestion = searchTerm))
            .flatMap {
                // Swap the shown main category for its parent branch's filter value when known
                val filterValue = it.searchQuery?.filters?.get("mainCategoryBeingShown".lowercase())?.firstOrNull()
                if (filterValue != null) {
                    // If the category tree is null or has no branch for the parent id, the
                    // original value is put back. Either way the list ends up holding exactly one
                    // value.
                    val branch = CategoryTreeManager.categoryTree?.fetchBranchById(filterValue.parentId)
                    it.searchQuery?.filters?.set("mainCategoryBeingShown".lowercase(), mutableListOf(branch?.filterValue ?: filterValue))
                }
                return@flatMap Observable.just(it)
            }
    }

    fun saveRecentSearch(
        searchQuery: FFSearchQuery,
        searchTerm: String,
        departmentId: Int,
        searchType: String?,
        searchAssistant: OTExtendedContract.SearchAssistant?
    ): Completable {
        return saveRecentSearchUseCase.execute(Query(searchQuery, searchTerm, departmentId.toString(), searchType, searchAssistant = searchAssistant))
            .doOnComplete {
                // Clears the cache only on success, so a failed save leaves it untouched.
                savedRecentSearches = null
            }
    }

    fun getSearchQueryForSuggestionTapped(
        suggestionNavigationQuery: SuggestionQuery
    ): Observable<SearchResult> {
        return suggestionSearchQueryUseCase.execute(suggestionNavigationQuery)
    }

    fun getLocale(): String {
        // A wrong-typed or missing instance becomes null through as?, and the !! below then throws
        // if checkInstance has not already stopped it.
        val localizationRepository =
            DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        DIFactory.checkInstance(localizationRepository, LocalizationRepository::class.java)
        return localizationRepository!!.appLanguage
    }

    fun dispatchRecentSearchSeen(showRecentSearches: Boolean, departmentId: Int) {
        if (showRecentSearches && !savedRecentSearches.isNullOrEmpty()) {
            // Ids are compared against the configured men, women, kids and beauty ids in that
            // order, and the first match wins. The repository is fetched again for each branch
            // that is tried.
            val otDepartment = when (departmentId) {
                getConfigurationRepository().getMenCategoryId() -> OTExtendedContract.Department.Men
                getConfigurationRepository().getWomenCategoryId() -> OTExtendedContract.Department.Women
                getConfigurationRepository().getKidsCategoryId() -> OTExtendedContract.Department.Kids
                getConfigurationRepository().getBeautyCategoryId() -> OTExtendedContract.Department.Beauty
                else -> OTExtendedContract.Department.Undefined
            }
            // Only runs when the caller reports recents as shown and the cache holds at least one
            // entry; null display values are dropped.
            tracking?.dispatchLoadSeenRecentSearches(savedRecentSearches!!.mapNotNull { it.displayValue }, otDepartment)
        }
    }

    fun createSearchQueryModel(result: SearchResult, searchMode: OTExtendedContract.SearchMode): SearchQueryModel {
        // Copies the result's query fields and adds the search mode passed in by the caller.
        return SearchQueryModel(
            searchQuery = result.searchQuery,
            searchType = result.searchType,
            submittedQuery = result.searchTerm,
            userSearchTerm = result.userSearchTerm,
            searchAssistant = result.searchAssistant,
            searchMode = searchMode
        )
    }

    fun dispatchNoResultsAction(
        userSearchTerm: String,
        currentDepartment: Int,
        noResultsType: NoSearchResultAction.NoResultValue
    ) {
        val departmentName = GetDepartmentNameByIdUseCase()(currentDepartment)
        // A null department name falls back to the women department value; an empty name is passed
        // through unchanged.
        tracking?.dispatchNoResultsAction(userSearchTerm, departmentName ?: DepartmentType.WOMEN.value, noResultsType)
    }

    companion object {
        /**
         * Resolves ConfigurationRepository fresh on every call; it throws if the lookup does not
         * yield that type.
         */
        private fun getConfigurationRepository(): ConfigurationRepository {
            val configurationRepository =
                DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
            DIFactory.checkInstance(configurationRepository, ConfigurationRepository::class.java)
            return configurationRepository!!
        }
    }
}
