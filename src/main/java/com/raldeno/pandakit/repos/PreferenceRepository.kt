/*
 * Every fetch variant funnels into fetchPreferences, which reads all user preferences and keeps
 * each gender's favourites; adding and removing take the cached list, apply a set change and write
 * the whole list back.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.UserPreference
import com.raldeno.appservice.user.UserService

/**
 * The user's favourite brands (designers) per gender, kept as user preferences coded
 * "favourite_designers_<gender>" whose values are brand ids. The last fetched map is cached for
 * every instance.
 */
class PreferenceRepository {

    private val service: UserService = ApiClient.retrofit.create(UserService::class.java)

    /**
     * Every GenderType gets an entry, an empty list when no preference carries its code; the
     * result replaces the shared cache. A reply holding only one gender's code gives the others
     * empty lists.
     */
    suspend fun fetchPreferences(): Map<GenderType, List<String>> {
        val preferences = service.fetchUserPreferences()
        return GenderType.entries.associateWith { gender ->
            preferences.firstOrNull { it.code == gender.favouritesCode }?.values.orEmpty()
        }.also { cachedFavourites = it }
    }

    suspend fun refresh() {
        fetchPreferences()
    }

    /**
     * fetchFavoriteBrands, fetchFavoriteBrandIds and fetchFavoriteDesigners each return the same
     * fresh fetch.
     */
    suspend fun fetchFavoriteBrands(): Map<GenderType, List<String>> = fetchPreferences()

    suspend fun fetchFavoriteBrandIds(): Map<GenderType, List<String>> = fetchPreferences()

    suspend fun fetchFavoriteDesigners(): Map<GenderType, List<String>> = fetchPreferences()

    /**
     * Returns what the last fetch or update stored; empty before either has run.
     */
    fun getCachedFavoriteBrands(): Map<GenderType, List<String>> = cachedFavourites

    suspend fun addFavoriteBrands(genderType: GenderType, brandIds: Set<String>) =
        update(genderType) { it + brandIds }

    suspend fun removeFavoriteBrands(genderType: GenderType, brandIds: Set<String>) =
        update(genderType) { it - brandIds }

    suspend fun addFavoriteDesigners(genderType: GenderType, brandIds: Set<String>) = addFavoriteBrands(genderType, brandIds)

    suspend fun removeFavoriteDesigners(genderType: GenderType, brandIds: Set<String>) = removeFavoriteBrands(genderType, brandIds)

    /** Adds or removes [brandId] for the gender the user shops. */
    suspend fun updateFavoriteBrand(brandId: String, isAdd: Boolean) {
        // Uses the gender the account repository reports at the moment of the call.
        val gender = accountRepo.genderType
        if (isAdd) addFavoriteBrands(gender, setOf(brandId)) else removeFavoriteBrands(gender, setOf(brandId))
    }

    private suspend fun update(genderType: GenderType, change: (Set<String>) -> Set<String>) {
        // Fetches only when the cache has no entry for the gender; an empty cached list is used as
        // is. The set drops duplicate ids, so adding an id already present writes an unchanged
        // list.
        val current = (cachedFavourites[genderType] ?: fetchPreferences()[genderType]).orEmpty().toSet()
        val updated = change(current).toList()
        // The cache changes only after this write returns; a failing write throws and leaves the
        // cache as it was.
        service.updatePreference(UserPreference(genderType.favouritesCode, updated))
        cachedFavourites = cachedFavourites + (genderType to updated)
    }

    companion object {
        /** Set when a page asked to open the recently viewed listing once the preferences are in. */
        var shouldNavigateToRecentlyViewed: Boolean = false

        /**
         * Held in the companion, so every instance reads and writes the same map.
         */
        private var cachedFavourites: Map<GenderType, List<String>> = emptyMap()

        private val GenderType.favouritesCode: String get() = "favourite_designers_$singularValue"
    }
}
