/*
 * Removes one recent search chosen by its timestamp, converting the timestamp into a list index
 * for the repository's removal call.
 */
package com.raldeno.domain.usecase.recentSearches

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository
import io.reactivex.rxjava3.core.Completable

class RemoveRecentSearchUseCase(
    private val recentSearchRepository: RecentSearchRepository =
        (DIFactory.factoryStrategy.getInstanceOf(RecentSearchRepository::class.java) as? RecentSearchRepository)
            .also { DIFactory.checkInstance(it, RecentSearchRepository::class.java) }!!
) {

    class Query(var timestamp: Long)

    operator fun invoke(query: Query): Completable {
        /**
         * The lookup runs when invoke is called, not when the Completable is subscribed. With
         * duplicate timestamps, indexOf picks the first match.
         */
        val index = recentSearchRepository.recentSearches
            .map { it.timeStamp }.indexOf(query.timestamp)

        return if (index >= 0) {
            recentSearchRepository.removeRecentSearch(index)
        } else {
            // An unknown timestamp completes without changing anything.
            Completable.complete()
        }
    }
}
