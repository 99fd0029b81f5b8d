/*
 * Serves user preferences through one shared instance that keeps the last loaded or saved list in
 * memory, tagged with its user id. Reads return that list when it matches the requested user and
 * otherwise fetch from the SDK's user API, map to domain models and cache them on success. Saves
 * send DTOs and replace the cache only on completion.
 */
package com.raldeno.checkout.data.repositories.userPreferences

import com.raldeno.checkout.data.repositories.checkout.CheckoutRemoteDataStore
import com.raldeno.checkout.domain.domainmodels.userPreference.UserPreference
import com.raldeno.checkout.domain.mappers.toDTO
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.sdk.FFSdk
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class UserPreferencesRepositoryImpl : UserPreferencesRepository {

    private val cache = UserPreferencesCache()

    companion object {
        private var instance: UserPreferencesRepository? = null

        // The second null test inside the lock stops two threads that both saw null from each
        // building an instance.
        fun getInstance(): UserPreferencesRepository {
            if (instance == null) {
                synchronized(CheckoutRemoteDataStore::class.java) {
                    if (instance == null) {
                        instance = UserPreferencesRepositoryImpl()
                    }
                }
            }
            return instance!!
        }
    }

    override fun getSavedUserPreference(preferenceCode: String): List<String>? {
        // Reads only the cache, whichever user it was filled for, and returns null when nothing is
        // cached or no preference has this code.
        return cache.savedUserPreferences?.find { it.code == preferenceCode }?.values
    }

    override fun getUserPreference(userId: Long, preferenceCode: String): Single<List<String>> {
        // A missing code gives an empty list here rather than null.
        return getUserPreferences(userId).map { userPreferences ->
            userPreferences.find { it.code == preferenceCode }?.values ?: emptyList()
        }
    }

    override fun getUserPreferences(userId: Long): Single<List<UserPreference>> {
        // The cache serves only the user it was filled for: after loading user 7, a call for user
        // 8 fetches again and overwrites the cache.
        if (cache.savedUserPreferences != null && cache.currentUserId == userId)
            return Single.just(cache.savedUserPreferences ?: mutableListOf())

        // If the call fails, the error passes downstream and doOnSuccess does not run, so the
        // cache keeps its earlier contents.
        return RxUtils.executeCallToSingle(FFSdk.userAPI.getUserPreferences(userId))
            .map<List<UserPreference>> { preferences ->
                preferences
                    .map { preference -> preference.toDomainModel() }
                    .toMutableList()
            }
            .doOnSuccess { preferences ->
                cache.savedUserPreferences = preferences
                cache.currentUserId = userId
            }
    }

    override fun saveUserPreferences(
        userId: Long,
        userPreferences: List<UserPreference>
    ): Completable {
        // The cache changes only after the update call succeeds, and then records this user's id.
        val savedPreferences = userPreferences.toMutableList()
        return RxUtils.executeCallToCompletable(
            FFSdk.userAPI.updateUserPreferences(
                userId,
                userPreferences.map { it.toDTO() }
            )
        ).doOnComplete {
            cache.savedUserPreferences = savedPreferences
            cache.currentUserId = userId
        }
    }
}
