/*
 * Adds a search to the stored recent-search list and saves it. The current list is copied, and a
 * new OTHER-typed entry stamped with the current time is built. A prior entry matching its type,
 * display value (case-insensitive) and top category is dropped, the new entry is placed first, and
 * the query's department is trimmed to four entries. All of this runs when execute is called; only
 * the repository save is deferred into the returned Completable.
 */
package com.raldeno.searchspotlight.usecases

import androidx.annotation.VisibleForTesting
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository
import com.raldeno.domain.extensions.getTopCategory
import com.raldeno.domain.usecase.CompletableUseCase
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.raldeno.searchspotlight.usecases.models.Query
import io.reactivex.rxjava3.core.Completable

class SaveRecentSearchUseCase @VisibleForTesting constructor(
    private val recentSearchRepository: RecentSearchRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(RecentSearchRepository::class.java) as? RecentSearchRepository
        DIFactory.checkInstance(instance, RecentSearchRepository::class.java)
        instance!!
    },
    private val configurationRepository: ConfigurationRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    }
) : CompletableUseCase<Query> {

    override fun execute(query: Query): Completable {
        // The copy is what gets edited and saved, so the repository's own list is not mutated
        // here.
        val recentSearchList = recentSearchRepository.recentSearches.toMutableList()
        val searchQuery = query.query
        val displayValue = query.displayValue
        val searchType = query.searchType
        val searchAssistant = query.searchAssistant

        val finalRecentSearchItem = FFExploreRecentSearch().apply {
            this.searchQuery = searchQuery
            this.displayValue = displayValue
            this.type = SearchSuggestionDTO.Type.OTHER
            this.timeStamp = System.currentTimeMillis()
            this.searchType = searchType
            // Stays null when the query has no search assistant.
            this.searchAssistant = searchAssistant?.value
        }

        // only store the new entry if its timestamp is less than 365 days old
        if (System.currentTimeMillis() / Constants.DAY_IN_MILLISECONDS - finalRecentSearchItem.timeStamp / Constants.DAY_IN_MILLISECONDS < 365) {
            // check if is new or if is old then we want to eliminate it to re-sort by time added
            val indexToRemove = recentSearchList.indexOfFirst { recent ->
                recent.type == finalRecentSearchItem.type &&
                        recent.displayValue.equals(finalRecentSearchItem.displayValue, true) &&
                        recent.searchQuery.getTopCategory(configurationRepository) ==
                        finalRecentSearchItem.searchQuery.getTopCategory(configurationRepository)
            }

            // indexOfFirst gives -1 when nothing matches, and only the first match is removed. For
            // example, an older "shoes" entry is replaced by a new "Shoes" one in the same top
            // category, which moves it to the front.
            if (indexToRemove != -1) {
                recentSearchList.removeAt(indexToRemove)
            }

            // add to the beginning of the list
            recentSearchList.add(0, finalRecentSearchItem)

            // filter for department
            val filteredRecentSearchList = if (query.department != null) {
                // Keeps entries whose top category equals the department; an entry with a null
                // searchQuery gives a null top category and never matches, since department is
                // non-null here.
                recentSearchList.filter {
                    val topCategoryValue = it.searchQuery?.let { recentQuery ->
                        recentQuery.getTopCategory(configurationRepository)
                    }
                    topCategoryValue == query.department
                }
            } else {
                // Without a department, the whole list is the group, so the cap below applies to
                // all entries together.
                recentSearchList
            }

            // keep only the four most recent search queries per department
            if (filteredRecentSearchList.size > 4)
                // Because the new entry is at index 0, it always survives. For example, with six
                // entries in the department, the fifth and sixth (the oldest) are removed from the
                // full list, and entries of other departments stay.
                recentSearchList.removeAll(filteredRecentSearchList.subList(4, filteredRecentSearchList.size))
        }

        // The mutated copy replaces the stored list when the returned Completable is subscribed.
        return recentSearchRepository.saveRecentSearch(recentSearchList)
    }
}
