/*
 * An Rx side-effect step that merges each server preference list into the repository's shared
 * FFUserPreference; PreferencesTransformer's merge branch runs it before
 * MergeUserPreferencesFunction.
 */
package com.raldeno.data.repositories.user

import com.raldeno.sdk.models.login.user.UserPreferenceDTO

import io.reactivex.rxjava3.functions.Consumer

internal class MergeUserPreferencesConsumer(private val repository: PreferencesRepositoryImpl) : Consumer<List<UserPreferenceDTO>> {
    @Throws(Exception::class)
    override fun accept(serverUserPreferences: List<UserPreferenceDTO>) {
        repository.ffUserPreference.mergeUserPreferences(serverUserPreferences)
    }
}
