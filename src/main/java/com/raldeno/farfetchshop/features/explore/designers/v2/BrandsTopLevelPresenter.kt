/*
 * Loads the brands for the designers screen for each top-level department, and tracks the search
 * session and the selected tab. uiState starts with a new DESIGNERS session. createNewSession and
 * loadSearchSession replace that session when they are subscribed. searchForDesigners then filters
 * the session's query by each department id and groups the results. setReceivedDepartment maps a
 * department id to a tab index, following the women, men, kids order of topLevelCategoryIds.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.mappers.search.asDTO
import com.raldeno.domain.services.contracts.SearchSessionService
import com.raldeno.domain.usecase.designers.GetBrandsUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.ExploreHelper
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The default resolves the service from DIFactory; if the lookup returns null, the !! throws, so
 * construction fails instead of continuing without a session service.
 */
class BrandsTopLevelPresenter(
    private val searchSessionService: SearchSessionService =
        (DIFactory.factoryStrategy.getInstanceOf(SearchSessionService::class.java) as? SearchSessionService)
            .also { DIFactory.checkInstance(it, SearchSessionService::class.java) }!!
) : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>() {

    companion object {
        /**
         * This is a getter, so the repository is looked up from DIFactory again on every access
         * rather than cached.
         */
        private val configurationRepository: ConfigurationRepository
            get() = (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
                .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
    }

    private val brandsUseCase: GetBrandsUseCase = GetBrandsUseCase.create()

    // Holds the session that searchForDesigners reads. createNewSession and loadSearchSession
    // replace the session inside this same object, so anything holding uiState sees the new
    // session.
    val uiState: BrandsStateUI =
        BrandsStateUI(
            null,
            emptyList(),
            "",
            searchSessionService.createNewSearchQuerySession(Constants.AppPage.DESIGNERS)
        )

    val topLevelCategories: Map<String, String>?
        get() = configurationRepository.getTopLevelCategories()

    // The session is swapped only when the returned Completable is subscribed, not when this
    // method is called; the same holds for loadSearchSession.
    fun createNewSession(appPage: Constants.AppPage) = Completable.create { emitter ->
        uiState.searchQuerySession = searchSessionService.createNewSearchQuerySession(appPage)
        emitter.onComplete()
    }

    fun loadSearchSession(id: Int): Completable =
        Completable.create { emitter ->
            uiState.searchQuerySession = searchSessionService.getSearchQueryBySessionId(id)
            emitter.onComplete()
        }

    // A value of -1 means no department has been applied yet; setReceivedDepartment checks it so
    // that an initial call can be skipped.
    var tabPosition = -1

    // Resolved once, at construction. The order is women, men, kids, and the tab indices chosen in
    // setReceivedDepartment follow it as 0, 1 and 2.
    val topLevelCategoryIds: List<String> = arrayListOf(
        "TopCategoryIdWomen",
        "TopCategoryIdMen",
        "TopCategoryIdKids"
    ).map { configurationRepository.getTopLevelCategory(it) }

    fun searchForDesigners(): Observable<List<Pair<String, List<SectionRecyclerUIModel<Brand>>>>> {
        // Returns the stored brands when there are any; this method never writes uiState.brands
        // itself.
        return if (uiState.brands.isNotEmpty())
            Observable.just(uiState.brands)
        else
            Observable.fromIterable(topLevelCategoryIds)
                .map { topLevelCategoryId ->
                    val filterQuery = uiState.searchQuerySession?.searchQuery?.asDTO()?.copy()
                    filterQuery?.addFilterValuesList(
                        "categoryId",
                        mutableListOf(FFFilterValue(topLevelCategoryId))
                    )
                    val brands = if (filterQuery != null)
                        // Waits for the use case's first emission, so departments are fetched one
                        // after another on the subscribing thread; if the stream is empty,
                        // blockingFirst throws.
                        brandsUseCase.execute(filterQuery).blockingFirst()
                    else listOf()

                    // Each pair keeps the department id with its sections. toList gathers the
                    // pairs in topLevelCategoryIds order and emits them as a single list.
                    return@map Pair(
                        topLevelCategoryId,
                        ExploreHelper.createBrandsSectionedList(brands)
                    )
                }.toList().toObservable()
    }

    fun setReceivedDepartment(
        departmentArgument: Int =
            (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
                .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
                .applicationDepartment,
        isInitialSet: Boolean = false
    ) {
        // Once a tab has been chosen, an initial call does nothing, so setting defaults cannot
        // override the current selection.
        if (isInitialSet && tabPosition != -1) return
        // A value of -1 falls back to the department saved in settings; for example, a saved value
        // equal to the men id gives tab 1.
        val currentCategory = if (departmentArgument == -1)
            (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
                .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!
                .applicationDepartment
        else departmentArgument
        // Any unrecognised id falls back to tab 0, the women tab.
        tabPosition = when (currentCategory) {
            configurationRepository.getMenCategoryId() -> 1
            configurationRepository.getWomenCategoryId() -> 0
            configurationRepository.getKidsCategoryId() -> 2
            else -> 0
        }
    }
}
