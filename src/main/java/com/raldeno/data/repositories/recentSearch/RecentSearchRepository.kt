/*
 * Defines how recent explore searches are read, replaced, removed by position and saved, with the
 * current list also exposed as a mutable property. The reactive calls return a Single or a
 * Completable.
 */
package com.raldeno.data.repositories.recentSearch

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.model.recentSearch.FFExploreRecentSearch
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface RecentSearchRepository {
    fun getRecentSearchesList(): Single<List<FFExploreRecentSearch>>
    fun overwriteRecentSearches(searches: List<FFExploreRecentSearch>): Completable
    fun removeRecentSearch(position: Int): Completable
    fun saveRecentSearch(recentSearches: List<FFExploreRecentSearch>): Completable
    var recentSearches: List<FFExploreRecentSearch>
}
