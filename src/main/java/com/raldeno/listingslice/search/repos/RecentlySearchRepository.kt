/*
 * Keeps one recent-search list per gender code in a single map on the key-value store. Both save
 * and clear go through update, which replaces only that gender's list, keeps the others, and then
 * posts the change.
 */
package com.raldeno.listingslice.search.repos

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.search.models.RecentlySearchModel

private const val MAX_RECENT_SEARCHES = 10

private var KeyValueStore.recentSearches: Map<String, List<RecentlySearchModel>>? by KeyValueStoreDelegate()

/** The latest searches of each gender, newest first; changes are posted as [RecentlySearchEvent]. */
class RecentlySearchRepository {

    fun load(genderType: GenderType): List<RecentlySearchModel> =
        KeyValueStore.recentSearches?.get(genderType.code).orEmpty()

    // An entry with the same text is moved to the front instead of duplicated: [a, b, c] after
    // saving b becomes [b, a, c]. An eleventh distinct search drops the oldest one.
    fun save(model: RecentlySearchModel, genderType: GenderType) =
        update(genderType, (listOf(model) + load(genderType).filter { it.text != model.text }).take(MAX_RECENT_SEARCHES))

    fun clear(genderType: GenderType) = update(genderType, emptyList())

    private fun update(genderType: GenderType, searches: List<RecentlySearchModel>) {
        KeyValueStore.recentSearches = KeyValueStore.recentSearches.orEmpty() + (genderType.code to searches)
        EventBus.post(RecentlySearchEvent::class) { it.onGenderChanged(genderType) }
    }
}
