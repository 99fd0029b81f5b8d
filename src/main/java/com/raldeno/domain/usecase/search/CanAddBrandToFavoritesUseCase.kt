/*
 * Decides whether a brand may be added to favourites by reading the stored favourite-designer
 * count for the given key and capping it below 50.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.preferences.PreferencesRepository

class CanAddBrandToFavoritesUseCase(
    private val preferencesRepository: PreferencesRepository = DIFactory.get()
) {
    operator fun invoke(favouriteCode: String, isFavorited: Boolean): Boolean {
        val favouriteDesignersSize = preferencesRepository.getFavouriteDesignersSize(favouriteCode)
        // A brand that is already favourited always passes; otherwise a count of 49 allows adding
        // and a count of 50 blocks it. The count is read even when isFavorited is true.
        return isFavorited || favouriteDesignersSize < 50
    }
}
