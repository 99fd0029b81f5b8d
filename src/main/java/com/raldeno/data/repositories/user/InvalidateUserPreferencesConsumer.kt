/*
 * An Rx side-effect step that passes each fetched preference list to the repository's shared
 * FFUserPreference for invalidation; PreferencesTransformer's non-merge branch runs it before
 * InvalidateUserPreferencesFunction.
 */
package com.raldeno.data.repositories.user

import com.raldeno.sdk.models.login.user.UserPreferenceDTO

import io.reactivex.rxjava3.functions.Consumer

internal class InvalidateUserPreferencesConsumer(private val repository: PreferencesRepositoryImpl) : Consumer<List<UserPreferenceDTO>> {
    @Throws(Exception::class)
    override fun accept(userPreferenceDTOS: List<UserPreferenceDTO>) {
        if (userPreferenceDTOS != null)
            repository.ffUserPreference.invalidateUserPreferences(userPreferenceDTOS)
    }
}
