/*
 * Supports the search spotlight screen by mapping department tabs to configured category ids,
 * storing the chosen department in settings, and feeding a SearchTrackingDispatcher with query,
 * suggestion, typing and department-change data. Repositories are looked up through DIFactory each
 * time a companion getter runs. Submitted queries and suggestion taps both become a
 * SearchQueryModel; buildExitInteraction derives an exit interaction from it, and
 * dispatchSearchTracking then copies the model's fields into the tracker. Department-change events
 * depend on previousDepartment, which starts at -1 and is overwritten after every
 * dispatchChangeDepartment call.
 */
package com.raldeno.farfetchshop.features.explore.search.spotlight

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.search.spotlight.tracking.SearchTrackingDispatcher
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.events.OnSuggestionTapped
import com.raldeno.searchspotlight.tracking.models.SearchExitInteraction
import com.raldeno.searchspotlight.tracking.models.SearchModuleId
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.tracking.omnitracking.events.search.SearchTypingPageAction
import java.util.Locale
import java.util.UUID

class SearchPresenter : BaseDataSource<FFBaseCallback, SearchTrackingDispatcher>() {
    override fun provideTracking(): SearchTrackingDispatcher {
        return SearchTrackingDispatcher()
    }

    /**
     * Maps bottom-tab tags to exit-interaction labels; getExitInteraction returns null for any tag
     * not listed here.
     */
    private val tabExitInteractions = hashMapOf(
        "tabHome" to "Home",
        "tabExplore" to "Shop",
        "tabWishlist" to "Wishlist",
        "tabMe" to "Me"
    )

    /**
     * Evaluated once when the presenter is constructed, resolving the three keys in women, men,
     * kids order, so ConfigurationRepository must already be registered with DIFactory at that
     * point.
     */
    private val topLevelCategories = arrayListOf(
        "TopCategoryIdWomen",
        "TopCategoryIdMen",
        "TopCategoryIdKids"
    ).map { getConfigurationRepository().getTopLevelCategory(it) }

    fun getTopLevelCategoryIds(): List<String> {
        return topLevelCategories
    }

    /**
     * Index 0 is women and 1 is men; 2 and any other value, negatives included, fall through to
     * kids.
     */
    fun getTopCategory(tabIndex: Int) = when (tabIndex) {
        0 -> getConfigurationRepository().getWomenCategoryId().toString()
        1 -> getConfigurationRepository().getMenCategoryId().toString()
        else -> getConfigurationRepository().getKidsCategoryId().toString()
    }

    /**
     * Only a stored men department selects tab 1; women, kids and any other stored value all give
     * tab 0.
     */
    fun getDefaultSelectedTab() = when (getSettingsRepository().applicationDepartment) {
        getConfigurationRepository().getMenCategoryId() -> 1

        getConfigurationRepository().getWomenCategoryId() -> 0

        else -> 0
    }

    fun getExitInteraction(tabTag: String) = tabExitInteractions[tabTag]

    fun setNavigatedFrom(navigatedFrom: String) = tracking?.setNavigatedFrom(navigatedFrom)

    fun setSearchExitInteraction(exitInteraction: String?) = tracking?.setSearchExitInteraction(exitInteraction)

    /**
     * Lowercased with the device default locale before it reaches the tracker.
     */
    fun setSearchQuery(keyword: String) = tracking?.setSearchQuery(keyword.lowercase(Locale.getDefault()))

    fun clearSubmittedQuery() {
        tracking?.setSearchQuery(null)
    }

    /**
     * Only indices 0 and 1 write the setting; any other index leaves the stored department
     * unchanged.
     */
    fun setApplicationDepartment(selectedDepartment: Int) {
        when (selectedDepartment) {
            0 -> getSettingsRepository().applicationDepartment =
                getConfigurationRepository().getWomenCategoryId()

            1 -> getSettingsRepository().applicationDepartment =
                getConfigurationRepository().getMenCategoryId()
        }
    }

    // region spotlight tracking dispatcher
    fun dispatchSearchQuery(searchQueryModel: SearchQueryModel) {
        // The exit interaction is derived from the same model before both are handed to the
        // tracker.
        dispatchSearchTracking(
            searchQueryModel = searchQueryModel,
            exitInteraction = buildExitInteraction(searchQueryModel)
        )
    }

    fun onChangeUniqueViewId(listener: (uniqueViewId: String) -> Unit) {
        tracking?.onChangeUniqueViewId(listener)
    }

    // Falls back to a freshly generated id when tracking has none
    fun getTrackingUniqueViewId(): String {
        // With no tracker, every call generates a new random id, so two calls can return different
        // values.
        return tracking?.uniqueViewId() ?: UUID.randomUUID().toString()
    }

    fun trackQueryDepartment(department: String?) = tracking?.trackQueryDepartment(department)

    /**
     * Worked cases: "" to "a" reports KEYS, "a" to "" reports BACKSPACE, "ab" to "" reports
     * BACKSPACE_ALL with "ab", and edits within non-empty text such as "ab" to "abc" report
     * nothing. A clear-button press with non-empty previous text takes precedence and sends that
     * text.
     */
    fun trackTypingActions(previousSearchText: String, searchText: String, isClearButton: Boolean) {
        val isKeys = previousSearchText.isEmpty() && searchText.isNotEmpty()
        val isBackspace = previousSearchText.length == 1 && searchText.isEmpty()
        val isBackspaceAll = previousSearchText.length > 1 && searchText.isEmpty()
        if (previousSearchText.isNotEmpty() && isClearButton) {
            tracking?.trackTypingActions(SearchTypingPageAction.InteractionType.CLEAR, previousSearchText)
        } else if (isKeys) {
            tracking?.trackTypingActions(SearchTypingPageAction.InteractionType.KEYS)
        } else if (isBackspace) {
            tracking?.trackTypingActions(SearchTypingPageAction.InteractionType.BACKSPACE)
        } else if (isBackspaceAll) {
            tracking?.trackTypingActions(SearchTypingPageAction.InteractionType.BACKSPACE_ALL, previousSearchText)
        }
    }

    /**
     * The tapped suggestion term fills both searchSuggestion and submittedQuery, while
     * userSearchTerm keeps what the user had typed.
     */
    fun dispatchSuggestionTap(event: OnSuggestionTapped) {
        val searchQueryModel = SearchQueryModel(
            searchSuggestion = event.navigationQuery.suggestionTerm,
            submittedQuery = event.navigationQuery.suggestionTerm,
            userSearchTerm = event.userSearchTerm,
            searchType = event.searchType,
            suggestionType = when (
                event.navigationQuery.suggestionType
            ) {
                // Brand, category and contextual suggestions get their own types; every other
                // suggestion type is reported as an input suggestion.
                SearchSuggestionDTO.Type.BRAND -> OTExtendedContract.SuggestionType.DesignerSuggestion
                SearchSuggestionDTO.Type.CATEGORY -> OTExtendedContract.SuggestionType.CategorySuggestion
                SearchSuggestionDTO.Type.CONTEXTUAL -> OTExtendedContract.SuggestionType.ContextualSuggestion
                else -> OTExtendedContract.SuggestionType.InputSuggestion
            },
            searchMode = event.searchMode,
            entryPosition = event.entryPosition,
            entries = event.entries
        )
        dispatchSearchTracking(
            searchQueryModel = searchQueryModel,
            exitInteraction = buildExitInteraction(searchQueryModel)
        )
    }

    private fun dispatchSearchTracking(
        searchQueryModel: SearchQueryModel,
        exitInteraction: SearchExitInteraction
    ) {
        tracking?.setSearchExitInteraction(exitInteraction.toString())
        // A null user search term is sent as an empty string and, unlike setSearchQuery, is not
        // lowercased.
        tracking?.setSearchQuery(searchQueryModel.userSearchTerm ?: "")
        tracking?.setSearchSuggestion(searchQueryModel.searchSuggestion)
        tracking?.setSearchType(searchQueryModel.searchType)
        tracking?.setSuggestionType(searchQueryModel.suggestionType)
        tracking?.setSubmittedQuery(searchQueryModel.submittedQuery)
        tracking?.setSearchMode(searchQueryModel.searchMode)
        tracking?.setSearchAssistant(searchQueryModel.searchAssistant)
    }
    // endregion

    fun setPreviousDepartment(departmentId: Int = getSettingsRepository().applicationDepartment) {
        previousDepartment = departmentId
    }

    private var previousDepartment = -1

    fun dispatchChangeDepartment(currentDepartmentId: Int, searchQuery: String) {
        // A blank or whitespace-only query is reported as null.
        val actualQuery = searchQuery.ifBlank { null }
        val previousDepartmentName = GetDepartmentNameByIdUseCase()(previousDepartment)?.lowercase()
        val currentDepartmentName =
            GetDepartmentNameByIdUseCase()(currentDepartmentId)?.lowercase()

        // For example, previous "women" and current "men" dispatch "women--men"; an unchanged
        // name, or either id not resolving to a name, dispatches nothing.
        if (previousDepartmentName != currentDepartmentName &&
            previousDepartmentName != null &&
            currentDepartmentName != null
        ) {
            tracking?.dispatchChangeDepartment(
                department = "$previousDepartmentName--$currentDepartmentName",
                searchQuery = actualQuery
            )
        }
        // Runs whether or not an event was sent, so the next change is compared against this
        // department.
        setPreviousDepartment(currentDepartmentId)
    }

    companion object {

        fun buildExitInteraction(searchQueryModel: SearchQueryModel): SearchExitInteraction {
            // A module id is built only when entries are present; the department string goes
            // through toInt, which throws for non-numeric text.
            val moduleId = searchQueryModel.entries?.let { entries ->
                SearchModuleId(
                    department = searchQueryModel.department
                        ?.toInt()
                        ?.let {
                            GetDepartmentNameByIdUseCase()(it)
                        },
                    moduleType = if (searchQueryModel.suggestionType == OTExtendedContract.SuggestionType.RecentSearches) {
                        OTExtendedContract.ModuleType.RecentSearches
                    } else {
                        null
                    },
                    entries = entries
                )
            }

            // Row "1" and column "0" are filled only when entries exist, matching when moduleId is
            // built.
            return SearchExitInteraction(
                exitInteraction = "Search_PLP",
                moduleId = moduleId?.buildHash(),
                modulePositionRow = if (searchQueryModel.entries != null) "1" else null,
                modulePositionColumn = if (searchQueryModel.entries != null) "0" else null,
                suggestionQueryPosition = searchQueryModel.entryPosition
            )
        }

        /**
         * The result of checkInstance is not used here; the !! then throws if the lookup produced
         * null.
         */
        private fun getConfigurationRepository(): ConfigurationRepository {
            val repository = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java)
                as? ConfigurationRepository
            DIFactory.checkInstance(repository, ConfigurationRepository::class.java)
            return repository!!
        }

        private fun getSettingsRepository(): SettingsRepository {
            val repository = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java)
                as? SettingsRepository
            DIFactory.checkInstance(repository, SettingsRepository::class.java)
            return repository!!
        }
    }
}
