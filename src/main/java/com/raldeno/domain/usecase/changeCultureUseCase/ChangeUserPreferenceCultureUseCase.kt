/*
 * Saves the given language as the signed-in user's culture preference and returns the outcome as a
 * Single<Boolean>. Both repositories come from DIFactory unless the caller passes them in.
 */
package com.raldeno.domain.usecase.changeCultureUseCase

import errorhandling.ErrorCodeMapper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import io.reactivex.rxjava3.core.Single

class ChangeUserPreferenceCultureUseCase(
    private val userRepository: UserRepository = run {
        /**
         * A null or wrongly typed factory result becomes null through the safe cast, so instance!!
         * throws unless checkInstance has already rejected it.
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

    fun execute(language: String): Single<Boolean> {
        // requireUser() runs as soon as execute is called, outside the Rx chain, so anything it
        // throws leaves execute directly instead of reaching onErrorReturn; single(false) emits
        // false when the preference call completes empty.
        return userRepository.requireUser().id.let {
            preferencesRepository.setUserPreference(
                userId = it,
                code = "UserPreferences/CultureCode",
                value = language
            )
                .single(false)
                .onErrorReturn(ErrorCodeMapper(10))
        }
    }
}
