/*
 * The mapping step in PreferencesTransformer's merge branch drops the fetched list and emits the
 * shared FFUserPreference that MergeUserPreferencesConsumer has just updated.
 */
package com.raldeno.data.repositories.user

import com.raldeno.data.model.preferences.FFUserPreference
import com.raldeno.sdk.models.login.user.UserPreferenceDTO

import io.reactivex.rxjava3.functions.Function

internal class MergeUserPreferencesFunction(private val repository: PreferencesRepositoryImpl) : Function<List<UserPreferenceDTO>, FFUserPreference> {
    @Throws(Exception::class)
    override fun apply(userPreferenceDTOS: List<UserPreferenceDTO>): FFUserPreference = repository.ffUserPreference
}
