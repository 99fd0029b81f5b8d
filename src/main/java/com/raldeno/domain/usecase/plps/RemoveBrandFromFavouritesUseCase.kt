/*
 * Removes a brand from the current user's favourites by deleting the preference stored under the
 * brand name, with the brand id as text. It passes on the repository's Boolean stream and undoes
 * what AddBrandToFavouritesUseCase stores.
 */
package com.raldeno.domain.usecase.plps

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository

import io.reactivex.rxjava3.core.Observable

class RemoveBrandFromFavouritesUseCase(
  private val userRepository: UserRepository = run {
    /**
     * A repository of the wrong type becomes null here, so the `!!` below throws at construction.
     */
    val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
    DIFactory.checkInstance(instance, UserRepository::class.java)
    instance!!
  },
  private val preferencesRepository: PreferencesRepository = run {
    val instance = DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository
    DIFactory.checkInstance(instance, PreferencesRepository::class.java)
    instance!!
  }
) {

  fun execute(brandId: Int, brandName: String): Observable<Boolean> {
    // The user is read per call rather than held, so each removal targets the user current at that
    // moment.
    val userId = userRepository.requireUser().id
    return preferencesRepository.removeUserPreference(
      userId,
      brandName,
      brandId.toString()
    )
  }
}
