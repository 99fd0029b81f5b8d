/*
 * Marks a brand as a favourite for the current user by storing a user preference with the brand
 * name as its key and the brand id, as text, as its value. The repository's Boolean stream is
 * handed back unchanged.
 */
package com.raldeno.domain.usecase.plps

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository

import io.reactivex.rxjava3.core.Observable

class AddBrandToFavouritesUseCase(
  private val userRepository: UserRepository = run {
    /**
     * A repository of the wrong type becomes null here, so the `!!` below throws while the use
     * case is being built.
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
    // The user is read on each call, so a change of user between calls is picked up.
    val userId = userRepository.requireUser().id
    return preferencesRepository.setUserPreference(
      userId,
      brandName,
      brandId.toString()
    )
  }
}
