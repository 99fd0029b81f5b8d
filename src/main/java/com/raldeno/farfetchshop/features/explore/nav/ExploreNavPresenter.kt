/*
 * Backs the explore navigation screen: it loads the dynamic highlights content through an
 * in-memory cache, reads and deletes recent searches through use cases, and reports user actions
 * to an ExploreNavTrackingDispatcher. loadDynamicHighlights either serves the cache or calls the
 * highlights use case, then hands the result to handleDynamicHighlightsResponse. On success that
 * method writes tracking and replaces the cache. On failure buildErrorTrackingModel stores an
 * error entry so the next call fetches again. Two recent-search lists are kept: the last fetched
 * list, used for the "seen" event, and a local list of RecentSearch entries, used for delete
 * tracking. Every tracking call uses a safe call, so nothing is sent while tracking is null.
 */
package com.raldeno.farfetchshop.features.explore.nav

import android.net.Uri
import com.raldeno.auth.Authentication
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domain.usecase.designers.HasFavouriteDesignersUseCase
import com.raldeno.domain.usecase.dynamichighlights.GetDynamicHighlightByDepartmentUseCase
import com.raldeno.domain.usecase.recentSearches.ClearRecentSearchUseCase
import com.raldeno.domain.usecase.recentSearches.GetRecentSearchUseCase
import com.raldeno.domain.usecase.recentSearches.RemoveRecentSearchUseCase
import com.raldeno.domain.usecase.search.GetDepartmentNameByIdUseCase
import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.dynamichighlights.mappers.asUiModel
import com.raldeno.dynamichighlights.tracking.mappers.mapTrackingModel
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightUiModel
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.explore.caching.DynamicHighlightsCache
import com.raldeno.farfetchshop.helpers.ClientHelper
import com.raldeno.farfetchshop.tracker.omnitracking.explore.CategoryTab
import com.raldeno.farfetchshop.tracker.omnitracking.explore.ExploreNavTrackingDispatcher
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.searchspotlight.tracking.models.SearchExitInteraction
import com.raldeno.searchspotlight.tracking.models.SearchModuleId
import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Every dependency has a default. Most are looked up through DIFactory and cast with as?, and
 * checkInstance runs on the result. If the lookup gives null or a different type, the trailing !!
 * throws a NullPointerException while the presenter is being built.
 */
class ExploreNavPresenter(
    private val getRecentSearch: GetRecentSearchUseCase = GetRecentSearchUseCase(),
    private val clearRecentSearch: ClearRecentSearchUseCase = ClearRecentSearchUseCase(),
    private val removeRecentSearch: RemoveRecentSearchUseCase = RemoveRecentSearchUseCase(),
    private val getDynamicHighlightsUseCase: GetDynamicHighlightByDepartmentUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetDynamicHighlightByDepartmentUseCase::class.java) as? GetDynamicHighlightByDepartmentUseCase)
            .also { DIFactory.checkInstance(it, GetDynamicHighlightByDepartmentUseCase::class.java) }!!,
    private val hasFavouriteDesignersUseCase: HasFavouriteDesignersUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(HasFavouriteDesignersUseCase::class.java) as? HasFavouriteDesignersUseCase)
            .also { DIFactory.checkInstance(it, HasFavouriteDesignersUseCase::class.java) }!!,
    private val authentication: Authentication =
        (DIFactory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication)
            .also { DIFactory.checkInstance(it, Authentication::class.java) }!!,
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val benefitsRepository: BenefitsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository)
            .also { DIFactory.checkInstance(it, BenefitsRepository::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val getDepartmentNameByIdUseCase: GetDepartmentNameByIdUseCase = GetDepartmentNameByIdUseCase()
) : BaseDataSource<FFBaseCallback, ExploreNavTrackingDispatcher>() {

    // Replaced on each emission of getRecentSearchList and read by dispatchRecentSearchesSeen. It
    // stays empty until the first emission.
    private var fetchedRecentSearches: List<FFExploreRecentSearch> = mutableListOf()
    // Null until the first highlights response or error. After that it holds either the last good
    // request, UI model, favourites flag and tracking model, or an error marker.
    private var cache: DynamicHighlightsCache? = null
    // Filled only by addRecentSearches and emptied by clearStoredRecentSearches. Only the
    // delete-tracking methods read it.
    private val recentSearches = mutableListOf<RecentSearch>()

    override fun provideTracking(): ExploreNavTrackingDispatcher = ExploreNavTrackingDispatcher()

    // A null scheme falls back to false, so the result is true. For example, "https" gives false,
    // "app" gives true, and a URI with no scheme gives true.
    fun isInternal(uri: Uri) = !(uri.scheme?.startsWith("http") ?: false)

    fun backExitInteraction() {
        tracking?.setBackExitInteraction()
    }

    fun bottomBarExitInteraction(tabTag: String) {
        tracking?.setBottomBarExitInteraction(tabTag)
    }

    fun bannerExitInteraction(category: CategoryTab) {
        tracking?.setCategoryExitInteraction(category)
    }
    
    // Row "1" and column "0" are set only when entries is non-null. Otherwise the module hash and
    // both positions stay null.
    fun dispatchRecentSearchTap(searchQueryModel: SearchQueryModel) {
        val moduleId = searchQueryModel.entries?.let {
            SearchModuleId(moduleType = OTExtendedContract.ModuleType.RecentSearches, entries = it)
        }
        val searchExitInteraction = SearchExitInteraction(
            exitInteraction = "Search_PLP",
            moduleId = moduleId?.buildHash(),
            modulePositionRow = if (searchQueryModel.entries != null) "1" else null,
            modulePositionColumn = if (searchQueryModel.entries != null) "0" else null,
            suggestionQueryPosition = searchQueryModel.entryPosition
        )
        // The exit interaction reaches tracking as its toString() text, and a null search term is
        // sent as an empty string.
        tracking?.setSearchExitInteraction(searchExitInteraction.toString())
        tracking?.setSearchQuery(searchQueryModel.userSearchTerm ?: "")
        tracking?.setSearchSuggestion(searchQueryModel.searchSuggestion)
        tracking?.setSearchType(searchQueryModel.searchType)
        tracking?.setSuggestionType(searchQueryModel.suggestionType)
        tracking?.setSubmittedQuery(searchQueryModel.submittedQuery)
        tracking?.setSearchMode(searchQueryModel.searchMode)
        tracking?.setSearchAssistant(searchQueryModel.searchAssistant)
    }

    // The request is built from country, language, user benefits and the preview setting. A change
    // to any of them gives a request that no longer matches the cached one. The Placeholder event
    // is sent on every call, before the cache is checked.
    fun loadDynamicHighlights(): Single<Result<DynamicHighlightUiModel>> {
        val request = CoreMediaContentRequest.Builder().apply {
            code = SearchContentAPI.Code.DYNAMIC_HIGHLIGHTS.def
            spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
            countryCode = localizationManager.countryCode
            languageCode = localizationManager.appLanguage
            benefits = benefitsRepository.userBenefitsString
            isPreviewEnabled = settingsRepository.isPreviewContentEnabled
        }.build()
        val trackingStartTime = System.currentTimeMillis()
        trackLoadContent(OTExtendedContract.ModuleState.Placeholder) // Initial tracking event

        // Cache logic
        val currentCache = cache
        // An error entry is never served; it only forces a network fetch. A failed Single becomes
        // Result.failure plus error tracking, so the returned Single does not emit an error.
        if (currentCache != null && currentCache.hasError) {
            // If cache has error, don't use it, fetch fresh
            return getDynamicHighlightsUseCase.invoke(request)
                .map { result -> handleDynamicHighlightsResponse(result, request, trackingStartTime) }
                .onErrorReturn { throwable ->
                    tracking?.setContentTracking(buildErrorTrackingModel(request, trackingStartTime))
                    Result.failure(throwable)
                }
        } else {
            // A cache hit needs an equal request and an unchanged favourite-designers flag, so
            // adding or removing a favourite forces a refetch. On a hit only the first module's
            // load time is overwritten, in place on the cached model, and that model is sent
            // again.
            val cachedData =
                // If request and favorites status match cache, use cached highlights
                if (currentCache != null && currentCache.request == request &&
                    currentCache.hasFavouriteDesigners == hasFavouriteDesignersUseCase.invoke()
                ) {
                    // Update load time for cached data
                    currentCache.contentTrackingModel.modulesModel.firstOrNull()
                        ?.moduleLoadTime = (System.currentTimeMillis() - trackingStartTime)
                    tracking?.setContentTracking(currentCache.contentTrackingModel)
                    currentCache.highlights
                } else {
                    // Otherwise, it's not usable for the cached path
                    null
                }

            // A cache hit is wrapped in Single.just. A miss takes the same fetch-and-map path as
            // the error branch, with errors turned into Result.failure.
            return cachedData?.let { Single.just(Result.success(it)) } // Return cached data
                ?: getDynamicHighlightsUseCase.invoke(request) // Fetch fresh data
                    .map { result -> handleDynamicHighlightsResponse(result, request, trackingStartTime) }
                    .onErrorReturn { throwable ->
                        tracking?.setContentTracking(
                            buildErrorTrackingModel(
                                request,
                                trackingStartTime
                            )
                        )
                        Result.failure(throwable)
                    }
        }
    }

    // Maps a use-case result to the UI result and records tracking and cache as side effects. For
    // example, 3 or more items give ModuleState.Load, while 2 items give Idle. The tracking model
    // is built from the unfiltered data.
    private fun handleDynamicHighlightsResponse(
        result: Result<DynamicHighlight>,
        request: CoreMediaContentRequest,
        startTime: Long
    ): Result<DynamicHighlightUiModel> {
        return result.getOrNull()?.let { data ->
            val moduleState =
                if (data.items.size >= 3) OTExtendedContract.ModuleState.Load else OTExtendedContract.ModuleState.Idle
            val trackingModel = data.mapTrackingModel(moduleState, startTime)
            tracking?.setContentTracking(trackingModel)

            // Items whose deeplink is rejected by DeepLinkHandler are dropped. A null deeplink is
            // parsed as an empty URI string, and only the filtered model is cached and returned.
            val highlightUiModel = data.asUiModel()
            val uiModel = highlightUiModel.copy(
                items = highlightUiModel.items.filter {
                    DeepLinkHandler.getInstance().isValidLink(Uri.parse(it.deeplink ?: ""), false)
                }
            )
            // The favourites flag is read again here at response time. The next load compares it
            // with the live value.
            cache = DynamicHighlightsCache(
                request,
                uiModel,
                hasFavouriteDesignersUseCase.invoke(),
                trackingModel
            )
            Result.success(uiModel)
        } ?: run {
            tracking?.setContentTracking(buildErrorTrackingModel(request, startTime))
            Result.failure<DynamicHighlightUiModel>(Throwable("No dynamic highlights found"))
        }
    }

    // Sends a one-module content model that carries only the given state.
    fun trackLoadContent(moduleState: OTExtendedContract.ModuleState) {
        tracking?.setContentTracking(
            ContentTrackingModel(
                mutableListOf(
                    ContentModuleModel(moduleState = moduleState)
                )
            )
        )
    }

    // Load time is measured from the start time passed in, for example start 1000 and now 1450
    // gives 450. The result goes into tracking by the callers.
    private fun buildErrorTrackingModel(
        request: CoreMediaContentRequest,
        startTime: Long
    ): ContentTrackingModel {
        val errorModuleModel = ContentModuleModel(
            moduleState = OTExtendedContract.ModuleState.Error,
            moduleLoadTime = System.currentTimeMillis() - startTime
        )
        val trackingModel = ContentTrackingModel(mutableListOf(errorModuleModel))
        // Cache the error so the next load fetches fresh data
        cache = DynamicHighlightsCache(request = request, contentTrackingModel = trackingModel, hasError = true)
        return trackingModel
    }

    // Each swipe, tap and half-seen event is pushed onto the content tracking manager's event
    // subject. If tracking, the manager or the subject is null, the event is dropped.
    fun trackSwipeForward(moduleId: String) {
        tracking?.contentTrackingManager?.eventTrigger?.onNext(
            ContentTrackingEvent.SwipeForwardTrackingEvent(
                ContentTrackingId(moduleId)
            )
        )
    }

    fun trackSwipeBackward(moduleId: String) {
        tracking?.contentTrackingManager?.eventTrigger?.onNext(
            ContentTrackingEvent.SwipeBackwardTrackingEvent(
                ContentTrackingId(moduleId)
            )
        )
    }

    fun trackModuleTapped(moduleId: String, childId: String) {
        tracking?.contentTrackingManager?.eventTrigger?.onNext(
            ContentTrackingEvent.ModuleTappedTrackingEvent(
                ContentTrackingId(moduleId),
                childId
            )
        )
    }

    fun trackHalfSeen(moduleId: String) {
        tracking?.contentTrackingManager?.eventTrigger?.onNext(
            ContentTrackingEvent.HalfSeenTrackingEvent(
                ContentTrackingId(moduleId)
            )
        )
    }

    // Queries with a null argument. Each emitted list is copied into fetchedRecentSearches before
    // it reaches the subscriber.
    fun getRecentSearchList(): Observable<List<FFExploreRecentSearch>> {
        return getRecentSearch.invoke(null)
            .doOnNext { fetchedRecentSearches = it.toMutableList() }
    }

    // Completion maps to true and any error to false. The Observable emits one value and never
    // ends in an error.
    fun clearRecentSearches(): Observable<Boolean> {
        return clearRecentSearch.invoke(ClearRecentSearchUseCase.Query())
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .toObservable()
    }

    // Entries with a null displayValue are left out of the seen event.
    fun dispatchRecentSearchesSeen() {
        val recentSearches = fetchedRecentSearches.mapNotNull { it.displayValue }
        tracking?.trackLoadSeenRecentSearches(recentSearches)
    }

    // The entry is identified for deletion only by its timeStamp. The result follows the same true
    // or false mapping as clearRecentSearches.
    fun removeRecentSearch(recentSearch: FFExploreRecentSearch): Observable<Boolean> {
        return removeRecentSearch.invoke(RemoveRecentSearchUseCase.Query(recentSearch.timeStamp))
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .toObservable()
    }

    // Duplicates are kept, and each add appends one more entry.
    fun addRecentSearches(recentSearchQuery: String, departmentId: String) {
        recentSearches.add(RecentSearch(recentSearchQuery, departmentId))
    }

    fun clearStoredRecentSearches() {
        recentSearches.clear()
    }

    // Each department id is parsed with toInt, so a non-numeric id throws NumberFormatException.
    // When more than one distinct department name is found, the per-entry name list is sent as a
    // fourth argument. For example, women, women, men gives "women, men" first and "women, women,
    // men" last. An empty list takes the three-argument call with empty strings.
    fun dispatchClearRecentSearches() {
        val departmentNames = recentSearches.map { getDepartmentNameByIdUseCase(it.departmentId.toInt()) }
        val cloneRecentSearches = departmentNames.toSet()
        val recentSearchesString = recentSearches.map { it.recentSearch }
        if (cloneRecentSearches.size > 1) {
            tracking?.trackRemoveRecentSearch(
                cloneRecentSearches.joinToString(", "),
                "Delete All",
                recentSearchesString.joinToString(", "),
                departmentNames.joinToString(", ")
            )
        } else {
            tracking?.trackRemoveRecentSearch(
                cloneRecentSearches.joinToString(", "),
                "Delete All",
                recentSearchesString.joinToString(", ")
            )
        }
    }

    // Removes only the first entry equal in both fields. A non-numeric id throws
    // NumberFormatException, and a null department name sends no event.
    fun dispatchRemoveRecentSearch(recentSearchQuery: String, departmentId: String) {
        recentSearches.remove(RecentSearch(recentSearchQuery, departmentId))
        val departmentName = getDepartmentNameByIdUseCase(departmentId.toInt())
        departmentName?.let {
            tracking?.trackRemoveRecentSearch(it, "Delete", recentSearchQuery)
        }
    }

    // A null key is looked up as an empty string. The method is true only when the configured
    // top-level category equals value.
    fun isTopCategory(value: String?, categoryKey: String?): Boolean {
        val hierarchy =
            configurationRepository.getTopLevelCategory(categoryKey ?: "")
        return hierarchy == value
    }

    // True only when restricted brands exist and the user is signed in.
    fun hasBrandsExclusiveTier() = ClientHelper.hasRestrictedBrands() && authentication.isSignIn

    // Sends the exclusive flag to tracking. If tracking is not set yet, nothing is sent.
    fun init() {
        tracking?.setIsExclusive(hasBrandsExclusiveTier())
    }

    // The flag only ever moves from false to true here, and a second call changes nothing.
    fun setupNewExplore() {
        if (!settingsRepository.hasLaunchedNewExplore) {
            settingsRepository.hasLaunchedNewExplore = true
        }
    }

    // Data-class equality on both fields lets dispatchRemoveRecentSearch match an entry without
    // keeping a reference to it.
    data class RecentSearch(val recentSearch: String, val departmentId: String)
}
