/*
 * Backs an explore search screen: it records search analytics on a nullable tracking dispatcher,
 * runs free-text searches and maps department ids to and from tab indices. The one piece of
 * mutable state is departmentId. It starts from the settings repository, dispatchChangeDepartment
 * updates it and getSelectedTab reads it. Most methods only set fields on the dispatcher. The
 * dispatch methods and searchMade are the ones that tell it to send an event. Every tracking call
 * is a safe call, so nothing happens while tracking is null.
 */
package com.raldeno.farfetchshop.features.explore.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.extensions.toIntOrInvalid
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.domainmodels.menu.DepartmentType
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.designers.refine.RefineDesignersManager
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.search.ExploreSearchTrackingDispatcher
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.searchspotlight.emitter.ExploreSearchEmitter
import com.raldeno.searchspotlight.tracking.models.SearchExitInteraction
import com.raldeno.searchspotlight.tracking.models.SearchModuleId
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.searchspotlight.usecases.FreeSearchUseCase
import com.raldeno.searchspotlight.usecases.models.Query
import com.raldeno.searchspotlight.usecases.models.SearchResult
import com.raldeno.tracking.omnitracking.events.search.NoSearchResultAction
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction
import io.reactivex.rxjava3.core.Observable
import java.util.Locale

class ExploreSearchPresenter :
    BaseDataSource<FFBaseCallback, ExploreSearchTrackingDispatcher>() {
    /**
     * searchForText pushes each text change through this shared emitter instance.
     */
    private val emitter: ExploreSearchEmitter = ExploreSearchEmitter.getInstance()
    private val refineDesignersManager: RefineDesignersManager =
        RefineDesignersManager.getInstance()

    private val freeSearchUseCase = FreeSearchUseCase()
    /**
     * Shared with dispatchChangeDepartment, which overwrites it, and getSelectedTab, which maps it
     * to a tab index.
     */
    var departmentId = getSettingsRepository().applicationDepartment

    /**
     * Looked up by getExitInteraction, so a tab tag not listed here yields a null exit
     * interaction.
     */
    private val tabExitInteractions = hashMapOf(
        "tabHome" to "Home",
        "tabWishlist" to "Wishlist",
        "tabMe" to "Me",
    )

    /**
     * Resolved once, when the presenter is built, in women, men, kids order, which matches tab
     * indices 0, 1 and 2 in getTopCategory.
     */
    private val topLevelCategories = arrayListOf(
        "TopCategoryIdWomen", "TopCategoryIdMen", "TopCategoryIdKids",
    ).map { getConfigurationRepository().getTopLevelCategory(it) }

    companion object {
        // Resolves the repositories through the DI factory strategy; a missing instance fails here
        fun getConfigurationRepository(): ConfigurationRepository {
            val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java)
            val repository = instance as? ConfigurationRepository
            DIFactory.checkInstance(repository, ConfigurationRepository::class.java)
            return repository!!
        }

        private fun getSettingsRepository(): SettingsRepository {
            val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
            val repository = instance as? SettingsRepository
            DIFactory.checkInstance(repository, SettingsRepository::class.java)
            return repository!!
        }
    }

    /**
     * Clears only the stored search query and leaves the other search fields on the dispatcher as
     * they are.
     */
    fun clearSubmittedQuery() {
        tracking?.setSearchQuery(null)
    }

    fun createSearchQueryModel(
        result: SearchResult,
        searchMode: OTExtendedContract.SearchMode,
    ): SearchQueryModel = SearchQueryModel(
        submittedQuery = result.searchTerm,
        userSearchTerm = result.userSearchTerm,
        searchType = result.searchType,
        searchMode = searchMode,
        searchAssistant = result.searchAssistant,
        searchQuery = result.searchQuery,
    )

    /**
     * Copies the interaction's string form and every field of the model onto the dispatcher. It
     * does not send an event itself, so the caller's later dispatch carries these values.
     */
    fun applySearchInteraction(
        model: SearchQueryModel,
        interaction: SearchExitInteraction,
    ) {
        tracking?.setSearchExitInteraction(interaction.toString())
        tracking?.setSearchQuery(model.userSearchTerm)
        tracking?.setSearchSuggestion(
            model.searchSuggestion,
            model.suggestionType,
        )
        tracking?.setSearchType(model.searchType)
        tracking?.setSubmittedQuery(model.submittedQuery)
        tracking?.setSearchMode(model.searchMode)
        tracking?.setSearchAssistant(model.searchAssistant)
    }

    val exitInteraction: String?
        get() = tracking?.getSearchExitInteraction()

    /**
     * Returns null if there is no dispatcher, no model or no search type.
     */
    fun getSearchType(): String? = tracking?.model?.searchType?.value

    fun dispatchChangeDepartment(
        currentDepartmentId: Int,
        searchQuery: String,
    ) {
        // Names are lowercased before comparing, so only a real department switch sends a
        // "previous--current" label such as "women--men". departmentId is updated in every case.
        val previousDepartment = GetDepartmentNameByIdUseCase()(departmentId)?.lowercase()
        val currentDepartment = GetDepartmentNameByIdUseCase()(currentDepartmentId)?.lowercase()

        if (previousDepartment != currentDepartment) {
            tracking?.dispatchChangeDepartment(
                "$previousDepartment--$currentDepartment",
                searchQuery,
            )
        }
        departmentId = currentDepartmentId
    }

    fun dispatchNoResultsAction(
        userSearchTerm: String,
        currentDepartment: String,
        noResultsType: NoSearchResultAction.NoResultValue,
    ) {
        // If the id does not resolve to a name, the women department value is reported instead.
        val departmentName = GetDepartmentNameByIdUseCase()(currentDepartment.toIntOrInvalid())
        tracking?.dispatchNoResultsAction(
            userSearchTerm,
            departmentName ?: DepartmentType.WOMEN.value,
            noResultsType,
        )
    }

    fun dispatchSearchQuery(searchQueryModel: SearchQueryModel) {
        // Fixes the results type to "Search Results" before copying the model, so a tapped
        // suggestion's results type is overwritten here.
        SearchExitInteraction("Search_PLP").let { interaction ->
            tracking?.setSearchResultsType("Search Results")
            applySearchInteraction(model = searchQueryModel, interaction = interaction)
        }
    }

    fun dispatchSuggestionTap(searchQueryModel: SearchQueryModel) {
        // With null entries the module id is null, so the exit interaction gets no hash and both
        // flag fields stay null. With entries the flags are "1" and "0" and the entry position is
        // passed along.
        searchQueryModel.entries?.let { entries ->
            val department = searchQueryModel.department?.let { departmentId ->
                GetDepartmentNameByIdUseCase()(departmentId.toInt())
            }
            // Only recent-search suggestions get a module type; every other suggestion type leaves
            // it null.
            val type = when (searchQueryModel.suggestionType) {
                OTExtendedContract.SuggestionType.RecentSearches -> OTExtendedContract.ModuleType.RecentSearches
                else -> null
            }
            SearchModuleId(
                department = department,
                moduleType = type,
                entries = entries,
            )
        }.let { searchModuleID ->
            SearchExitInteraction(
                "Search_PLP",
                searchModuleID?.buildHash(),
                if (searchQueryModel.entries != null) "1" else null,
                if (searchQueryModel.entries != null) "0" else null,
                searchQueryModel.entryPosition,
            ).let { interaction ->
                applySearchInteraction(searchQueryModel, interaction)
            }
        }
    }

    /**
     * Wraps the term and department in a Query and returns the use case's Observable as is, so
     * subscribing and threading are up to the caller.
     */
    fun freeSearch(
        searchTerm: String,
        currentDepartment: String,
    ): Observable<SearchResult> = Query(
        suggestion = searchTerm,
        department = currentDepartment,
    ).let {
        freeSearchUseCase.execute(it)
    }

    fun getApplicationGender(): Int = getSettingsRepository().applicationGender

    fun getDesigners(): List<SectionRecyclerUIModel<Brand>> = refineDesignersManager.designers

    fun getExitInteraction(tabTag: String): String? = tabExitInteractions[tabTag]

    /**
     * Compares departmentId against each configured id in order. For example, the men id gives tab
     * 1, and any id that matches none of them falls back to the women tab, 0.
     */
    fun getSelectedTab(): Int = when (departmentId) {
        getConfigurationRepository().getMenCategoryId() -> 1
        getConfigurationRepository().getWomenCategoryId() -> 0
        getConfigurationRepository().getKidsCategoryId() -> 2
        else -> 0
    }

    /**
     * Reverses getSelectedTab. Any index outside 0 to 2 falls back to the women category id.
     */
    fun getTopCategory(tabIndex: Int): String =
        when (tabIndex) {
            0 -> getConfigurationRepository().getWomenCategoryId().toString()
            1 -> getConfigurationRepository().getMenCategoryId().toString()
            2 -> getConfigurationRepository().getKidsCategoryId().toString()
            else -> getConfigurationRepository().getWomenCategoryId().toString()
        }

    fun getTopLevelCategoryIds(): List<String> = topLevelCategories

    /**
     * Builds a new dispatcher on each call.
     */
    override fun provideTracking() = ExploreSearchTrackingDispatcher()

    /**
     * The query is recorded on the dispatcher before the emitter broadcasts the change.
     */
    fun searchForText(searchText: String?) {
        trackSearchQuery(searchText)
        emitter.emitSearchChanges(searchText)
    }

    /**
     * A null type keeps whatever type was set before, but the search-made event is sent either
     * way.
     */
    fun searchMade(searchType: OTExtendedContract.SearchType?) {
        searchType?.let {
            tracking?.setSearchType(searchType)
        }
        tracking?.dispatchSearchMadeEvent()
    }

    /**
     * Designer and category suggestions get their own labels. Anything else, including null, is
     * reported as "Search Results".
     */
    fun setSearchResultsType(suggestionType: OTExtendedContract.SuggestionType?) {
        val searchResultsType = when (suggestionType) {
            OTExtendedContract.SuggestionType.DesignerSuggestion -> "Designer"
            OTExtendedContract.SuggestionType.CategorySuggestion -> "Category"
            else -> "Search Results"
        }
        tracking?.setSearchResultsType(searchResultsType)
    }

    fun setSearchType(searchType: OTExtendedContract.SearchType?) {
        tracking?.setSearchType(searchType)
    }

    fun trackNavigatedFrom(navigatedFrom: String) = tracking?.setNavigatedFrom(
        navigatedFrom,
    )

    fun trackQueryDepartment(department: String?) {
        tracking?.setQueryDepartment(department)
    }

    fun trackQueryGender(gender: Int) {
        tracking?.setQueryGender(gender)
    }

    fun trackSearchExitInteraction(exitInteraction: String?) = tracking?.setSearchExitInteraction(
        exitInteraction,
    )

    /**
     * Null or empty keywords leave the stored query unchanged; anything else is stored lowercased
     * in the default locale.
     */
    fun trackSearchQuery(keyword: String?) {
        if (!keyword.isNullOrEmpty()) {
            tracking?.setSearchQuery(keyword.lowercase(Locale.getDefault()))
        }
    }

    fun trackTypingActions(
        previousSearchText: String,
        searchText: String,
        isClearButton: Boolean,
    ) {
        // Only transitions to or from an empty field count. For example, "" to "a" gives KEYS, "a"
        // to "" gives BACKSPACE and "abc" to "" gives BACKSPACE_ALL. "ab" to "abc" records
        // nothing.
        val textLength = searchText.length
        val previousTextLength = previousSearchText.length
        val isKeys = previousTextLength == 0 && textLength > 0
        val isBackspace = previousTextLength == 1 && textLength == 0
        val isBackspaceAll = previousTextLength > 1 && textLength == 0

        // A clear-button press on non-empty text takes precedence over the length checks and
        // records the text that was cleared.
        when {
            previousTextLength > 0 && isClearButton ->
                tracking?.setTypingActions(
                    SearchTypingPageAction.InteractionType.CLEAR,
                    previousSearchText,
                )
            isKeys -> tracking?.setTypingActions(SearchTypingPageAction.InteractionType.KEYS)
            isBackspace -> tracking?.setTypingActions(SearchTypingPageAction.InteractionType.BACKSPACE)
            isBackspaceAll -> tracking?.setTypingActions(
                SearchTypingPageAction.InteractionType.BACKSPACE_ALL,
                previousSearchText,
            )
        }
    }

    fun trackUserGender(gender: Int) {
        tracking?.setUserGender(gender)
    }
}
