/*
 * Holds the followed brand ids per gender in a state flow filled from user preferences, and writes
 * changes back through the account repository. Only WOMAN and MAN are mapped to preference codes,
 * and preferences whose code matches neither are ignored. modify sends the new set but leaves the
 * in-memory map unchanged.
 */
package com.raldeno.pandakit.favourite

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.user.UserPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The brand ids the user follows per gender, kept as the user's FAVOURITE_BRANDS_* preferences. */
class FavouriteBrandsRepository {
    private val _favouriteBrands = MutableStateFlow<Map<GenderType, Set<String>>>(emptyMap())
    val favouriteBrands: StateFlow<Map<GenderType, Set<String>>> = _favouriteBrands

    fun isFavourite(brandId: String, gender: GenderType): Boolean = brandId in _favouriteBrands.value[gender].orEmpty()

    fun updatePreferences(preferences: List<UserPreference>) {
        // Replaces the whole map, so genders missing from the list are dropped; null values become
        // an empty set.
        _favouriteBrands.value = preferences.mapNotNull { pref -> pref.gender()?.let { it to pref.values.orEmpty().toSet() } }.toMap()
    }

    fun updatePreference(preference: UserPreference) {
        val gender = preference.gender() ?: return
        // Merges one gender into the map and keeps the others.
        _favouriteBrands.update { it + (gender to preference.values.orEmpty().toSet()) }
    }

    /** Follows or unfollows [brandId] for [gender] on the server; the state follows the saved preference. */
    suspend fun modify(brandId: String, gender: GenderType, isFavourite: Boolean) {
        // A gender with no code returns without a server call.
        val code = codes[gender] ?: return
        val current = _favouriteBrands.value[gender].orEmpty()
        // Sends the full set. For example, {a, b} with c added sends {a, b, c}, and removing an
        // absent id sends the set unchanged.
        accountRepo.updatePreference(code, if (isFavourite) current + brandId else current - brandId)
    }

    /**
     * Compares the code's string form with the preference's code; the first match wins.
     */
    private fun UserPreference.gender(): GenderType? = codes.entries.firstOrNull { it.value.toString() == code }?.key

    private companion object {
        val codes = mapOf(
            GenderType.WOMAN to UserPreference.Code.FAVOURITE_BRANDS_WOMAN,
            GenderType.MAN to UserPreference.Code.FAVOURITE_BRANDS_MAN,
        )
    }
}
