/*
 * Declares user-preference access keyed by user id and preference code. Reads and writes return Rx
 * streams, while a cached copy can also be read synchronously. It also covers per-user
 * localization scale maps and CCPA tracking flags.
 */
package com.raldeno.data.repositories.preferences

import androidx.annotation.VisibleForTesting
import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.model.preferences.FFUserPreference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface PreferencesRepository {

    @VisibleForTesting
    var shouldRefresh: Boolean

    fun saveLocalizationScale(userScaleMap: Map<Long, Set<ScaleCountry>>): Single<Boolean>

    fun getCachedLocalizationScale(userId: Long): Single<Map<Long, Set<ScaleCountry>>>

    fun getCachedPreference(code: String): Set<String>

    fun getUserPreferenceBool(
        userId: Long,
        code: String?,
        default: Boolean = false
    ): Observable<Boolean>

    fun getUserPreferences(userId: Long): Observable<FFUserPreference>

    fun getUserPreferencesFromCache(): FFUserPreference

    fun removeUserPreference(userId: Long, code: String, value: String): Observable<Boolean>

    /**
     * The three-argument form delegates to the four-argument one with clearExisting set to false,
     * which matches that overload's default.
     */
    fun setUserPreference(userId: Long, code: String, value: String): Observable<Boolean> =
        setUserPreference(userId, code, value, false)

    fun setUserPreference(
        userId: Long,
        code: String,
        value: String,
        clearExisting: Boolean = false
    ): Observable<Boolean>

    fun getCCPAShouldTrackInfo(userId: Long): Observable<Boolean>

    fun getCCPACachedShouldTrackInfo(userId: Long): Boolean

    @VisibleForTesting
    fun saveUserPreferencesToCache()

    fun clearUserPreferences()
    /**
     * Argument order is userId first, then oldUserId. The Completable carries no value, only
     * completion or an error.
     */
    fun mergeUserPreferences(userId: Long, oldUserId: Long): Completable
    fun getFavouriteDesignersSize(code: String): Int
}
