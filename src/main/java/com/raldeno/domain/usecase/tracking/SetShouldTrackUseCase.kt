/*
 * Reads the current user's cached CCPA should-track value from preferences and pushes that one
 * value to the Firebase and AppsFlyer tracking providers, so both follow the same stored setting.
 * Collaborators come from constructor defaults resolved through DIFactory, and invoke does its
 * work synchronously on the caller's thread.
 */
package com.raldeno.domain.usecase.tracking

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.tracking.provider.appsflyer.AppsFlyerTrackingProvider
import com.raldeno.tracking.provider.firebase.FirebaseTrackingProvider

@UseCaseComponent
class SetShouldTrackUseCase(
    private val appsFlyerTrackingProvider: AppsFlyerTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(AppsFlyerTrackingProvider::class.java) as? AppsFlyerTrackingProvider)
            .also { DIFactory.checkInstance(it, AppsFlyerTrackingProvider::class.java) }!!,
    private val firebaseTrackingProvider: FirebaseTrackingProvider =
        (DIFactory.factoryStrategy.getInstanceOf(FirebaseTrackingProvider::class.java) as? FirebaseTrackingProvider)
            .also { DIFactory.checkInstance(it, FirebaseTrackingProvider::class.java) }!!,
    private val preferencesRepository: PreferencesRepository =
        (DIFactory.factoryStrategy.getInstanceOf(PreferencesRepository::class.java) as? PreferencesRepository)
            .also { DIFactory.checkInstance(it, PreferencesRepository::class.java) }!!,
    private val userRepository: UserRepository =
        (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
            .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
) {

    operator fun invoke() {
        val user = userRepository.requireUser()
        // The cached value is keyed by the user's id, so each user reads their own stored entry.
        val cachedValue = preferencesRepository.getCCPACachedShouldTrackInfo(user.id)
        // Firebase is updated first; if it throws, AppsFlyer is never called and keeps its
        // previous setting.
        firebaseTrackingProvider.setShouldTrack(cachedValue)
        appsFlyerTrackingProvider.setShouldTrack(cachedValue)
    }
}
