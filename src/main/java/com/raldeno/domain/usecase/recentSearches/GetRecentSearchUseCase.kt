/*
 * Reads recent searches, narrows them by department and by whether the beauty experience is
 * enabled, then keeps at most four. The filtering runs inside the repository's Single, which
 * becomes an Observable that emits one list per subscription.
 */
package com.raldeno.domain.usecase.recentSearches

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository
import com.raldeno.domain.extensions.getTopCategory
import io.reactivex.rxjava3.core.Observable
import kotlin.math.min

class GetRecentSearchUseCase(
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val recentSearchRepository: RecentSearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(RecentSearchRepository::class.java) as? RecentSearchRepository)
            .also { DIFactory.checkInstance(it, RecentSearchRepository::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) {

    operator fun invoke(department: String?): Observable<List<FFExploreRecentSearch>> = recentSearchRepository.getRecentSearchesList().map { recentSearches ->
        var searches: List<FFExploreRecentSearch> = recentSearches

        // A null department skips this step. Otherwise, only searches whose top category equals
        // the given id remain.
        department?.let { deptId ->
            searches = searches.filter { it.searchQuery.getTopCategory(configurationRepository) == deptId }
        }

        // When beauty is hidden, searches whose top category matches the beauty category id
        // (compared as a string) are dropped, even if that department was requested.
        if (!codeGuardsService.showBeautyExperience()) {
            searches = searches.filter { it.searchQuery.getTopCategory(configurationRepository) != configurationRepository.getBeautyCategoryId().toString() }
        }

        // Keeps the first four in stored order: six matches give indices 0 to 3, two matches give
        // both, and none gives an empty list.
        searches.subList(0, min(4, searches.size))
    }.toObservable()
}
