/*
 * Holds recent searches in memory, loaded from the settings repository and adjusted once in init.
 * Reads return the held list. Remove and save also write the list back to settings, while
 * overwrite only replaces it in memory. Each write runs on an Rx scheduler, and only save lets
 * errors reach its subscriber.
 */
package com.raldeno.data.repositories.recentSearch

import androidx.annotation.WorkerThread
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * When no settings repository is passed, one is fetched from DIFactory. The safe cast turns a
 * missing or wrongly typed instance into null, and !! then makes construction throw.
 */
internal class RecentSearchRepositoryImpl(
    private val settingsRepository: SettingsRepository = (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
        .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val codeGuardsService: CodeGuardsService) : RecentSearchRepository {

    override var recentSearches: List<FFExploreRecentSearch> = mutableListOf()

    init {
        this.recentSearches = settingsRepository.recentSearches
        recentSearches.forEach {
            it.searchQuery?.let { searchQuery ->
                val configurationRepository = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
                DIFactory.checkInstance(configurationRepository, ConfigurationRepository::class.java)
                val beautyCategoryId = configurationRepository!!.getBeautyCategoryId().toString()
                // With a beauty category ID of 7, a categories filter holding FFFilterValue("7")
                // gives true and leaves the flag alone. A query with no categories filter gives
                // false.
                val caFc = searchQuery.getFilterValues(FilterConstantsDTO.Keys.CATEGORIES.toString())?.contains(FFFilterValue(beautyCategoryId)) ?: false
                // Exclude beauty results unless the beauty experience is on or the search targets the beauty category
                if(!codeGuardsService.showBeautyExperience() && !caFc){
                    searchQuery.isNegativeBeautyEnabled = true
                }
            }
        }
        // Drop stored searches without a query and persist the cleaned list
        val searchesWithQuery = recentSearches.filter { it.searchQuery != null }.toMutableList()
        // Comparing sizes detects dropped entries. When none were dropped, settings are not
        // written here.
        if (searchesWithQuery.size != recentSearches.size) {
            recentSearches = searchesWithQuery
            settingsRepository.recentSearches = recentSearches
        }
    }

    override fun getRecentSearchesList(): Single<List<FFExploreRecentSearch>> {
        // The field is read at subscription time, so the subscriber sees the list as it is then.
        // Any error becomes an empty list.
        return Single.fromCallable { recentSearches }
            .onErrorReturnItem(listOf())
    }

    override fun overwriteRecentSearches(searches: List<FFExploreRecentSearch>): Completable {
        // Settings are not written here, and any error is swallowed by onErrorComplete.
        return Completable.fromAction { recentSearches = searches }
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
    }

    @WorkerThread
    override fun removeRecentSearch(position: Int): Completable {
        return Completable.fromAction {
            // A copy is edited, so the previous list object stays unchanged. For [a, b, c],
            // position 1 gives [a, c]. Position 3 throws, the assignment is skipped and the
            // Completable completes normally.
            recentSearches = recentSearches.toMutableList().apply { removeAt(position) }
            settingsRepository.recentSearches = recentSearches
        }
            .subscribeOn(Schedulers.computation())
            .onErrorComplete()
    }

    // Errors reach the subscriber.
    override fun saveRecentSearch(recentSearches: List<FFExploreRecentSearch>): Completable {
        return Completable.fromAction {
            // The parameter shadows the property, so this. is needed to select the field.
            this.recentSearches = recentSearches
            settingsRepository.recentSearches = recentSearches
        }
            .subscribeOn(Schedulers.io())
    }

}
