/*
 * Defines asynchronous loading, lookup by code and saving of a user's preferences, plus a
 * synchronous read of whatever was last stored without a network call.
 */
package com.raldeno.checkout.data.repositories.userPreferences

import com.raldeno.checkout.domain.domainmodels.userPreference.UserPreference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface UserPreferencesRepository {
    fun getUserPreferences(userId: Long): Single<List<UserPreference>>
    fun getSavedUserPreference(preferenceCode: String): List<String>?
    fun getUserPreference(userId: Long, preferenceCode: String): Single<List<String>>
    fun saveUserPreferences(userId: Long, userPreferences: List<UserPreference>): Completable
}
