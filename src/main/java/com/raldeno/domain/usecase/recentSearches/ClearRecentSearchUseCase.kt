/*
 * Clears recent searches, either all of them or only one department's, by building a new list and
 * writing it back through the repository. Both dependencies come from DIFactory unless passed in,
 * and the returned Completable does nothing until subscribed.
 */
package com.raldeno.domain.usecase.recentSearches

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository
import com.raldeno.domain.extensions.getTopCategory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ClearRecentSearchUseCase(
    private val recentSearchRepository: RecentSearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(RecentSearchRepository::class.java) as? RecentSearchRepository)
            .also { DIFactory.checkInstance(it, RecentSearchRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) {

    class Query(val department: String? = null)

    operator fun invoke(query: Query): Completable {
        /**
         * With a department, the stored list is read and only entries whose top category differs
         * from it are kept. For example, stored categories A, B, A with department A leave just B.
         */
        val nullObservable: Single<MutableList<FFExploreRecentSearch>> =
            if (query.department != null) {
                recentSearchRepository.getRecentSearchesList().map { recentSearches ->
                    recentSearches.filter {
                        it.searchQuery.getTopCategory(configurationRepository) != query.department
                    }.toMutableList()
                }
            } else {
                // With no department, an empty list is written over the stored one, which clears
                // everything.
                Single.just(mutableListOf())
            }

        return nullObservable.flatMapCompletable {
            recentSearchRepository.overwriteRecentSearches(it)
        }
    }
}
