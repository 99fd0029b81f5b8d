/*
 * Keeps user preferences in one in-memory FFUserPreference that the repository and its Rx helpers
 * share. When signed in, it syncs that object with the server through UserRx; when signed out, it
 * syncs with the local persistence store. Server reads pass through PreferencesTransformer, whose
 * consumer merges the fetched DTO list into memory and whose function then emits that same object.
 * Writes fetch and merge first, then change memory, then upload the whole converted list. Every
 * memory change is also written asynchronously to the persistence store under USER_PREFERENCES_KEY
 * by SaveToCacheAction. LocalizationScaleCallable builds localization scales from the in-memory
 * preferences.
 */
package com.raldeno.data.repositories.user

import androidx.annotation.VisibleForTesting

import com.raldeno.auth.Authentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.common.rx.UserRx
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.model.preferences.FFUserPreference
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.sdk.models.login.user.UserPreferenceDTO
import com.raldeno.toolkit.http.RequestError
import com.google.gson.reflect.TypeToken

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.reflect.Type
import java.util.concurrent.Callable

/**
 * The preferences object and the store are internal so the helper classes in this package can
 * reach them; Authentication is resolved through DIFactory when it is not passed in.
 */
class PreferencesRepositoryImpl(
    internal val ffUserPreference: FFUserPreference,
    internal val userPersistenceStore: PersistenceDataStore,
    private val authentication: Authentication = DIFactory.let { factory ->
        val instance = factory.factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication
        factory.checkInstance(instance, Authentication::class.java)
        /**
         * Construction fails with a NullPointerException if checkInstance returns while the lookup
         * or the cast produced null.
         */
        instance!!
    }
) : PreferencesRepository {

    private val scaleType: Type = object : TypeToken<MutableMap<Long, MutableSet<ScaleCountry>>>() {}.type

    /**
     * If this value is set to true, the next call should perform a refresh
     * on getUserPreferences method
     */
    override var shouldRefresh = true

    private val tag = javaClass.simpleName

    // oldUserId is not read. A userId of -1 completes at once with no network calls; otherwise
    // onErrorComplete swallows any fetch or save error, so errors never reach the caller.
    override fun mergeUserPreferences(userId: Long, oldUserId: Long): Completable {
        if (userId == -1L) {
            return Completable.complete()
        }

        // The server list is merged with the in-memory preferences; that result is then
        // written back to the server under userId.
        val userPreferences = UserRx.getUserPreferences(userId)
            .compose(PreferencesTransformer(this, true))

        // flatMapCompletable runs this upload for each list the fetch emits, converting
        // ffUserPreference as it stands after that merge.
        val saveToFF = userPreferences.flatMapCompletable { UserRx.saveUserPreferences(userId, ffUserPreference.convertToList()) }

        return saveToFF.onErrorComplete()
    }

    // shouldRefresh is checked when this method is called, not on subscription, so two calls made
    // before the first emission both build a refreshing chain.
    override fun getUserPreferences(userId: Long): Observable<FFUserPreference> {
        if (shouldRefresh) {
            return if (authentication.isSignIn) {
                UserRx.getUserPreferences(userId)
                    .compose(PreferencesTransformer(this, true))
                    .doOnNext {
                        // Cleared only after a successful emission, so a failed fetch leaves the
                        // next call refreshing again.
                        shouldRefresh = false
                    }
            } else {
                Observable.fromCallable<Map<String, MutableSet<String>>> {
                    // Reads the map written by SaveToCacheAction; a missing entry yields an empty
                    // map, which then replaces the in-memory preferences.
                    userPersistenceStore.getObjectByType<Map<String, MutableSet<String>>>(USER_PREFERENCES_KEY, CachedUserPreferencesType().type, null) ?: mutableMapOf()
                }.doOnNext { userPreferences ->
                    shouldRefresh = false
                    ffUserPreference.setUserPreferencesMap(userPreferences)
                }
                    .map { ffUserPreference }
                    .onErrorReturn { e: Throwable ->
                        AppLogger.tag(javaClass).d("Unable to save to preference: ${e.message}")
                        // A failed read or parse empties memory and still emits the preferences
                        // object, so this branch does not error; shouldRefresh stays true in that
                        // case because doOnNext never ran.
                        ffUserPreference.setUserPreferencesMap(mutableMapOf())
                        ffUserPreference
                    }
                    .subscribeOn(Schedulers.io())
            }
        }
        // Without a refresh, the in-memory object is emitted as it is, even if nothing was ever
        // loaded into it.
        return Observable.just(ffUserPreference)
    }

    override fun getUserPreferenceBool(userId: Long, code: String?, defaultValue: Boolean): Observable<Boolean> {
        return getUserPreferences(userId).map { userPreferences ->
            val value = userPreferences.getUserPreferences()[code]
            // Only the first value of the set is parsed. toBoolean is true only for "true" in any
            // case, so {"TRUE"} gives true, {"yes"} gives false, and an absent or empty set gives
            // defaultValue.
            if (!value.isNullOrEmpty()) {
                value.first().toBoolean()
            } else {
                defaultValue
            }
        }
    }

    override fun getUserPreferencesFromCache(): FFUserPreference {
        return ffUserPreference
    }

    // When signed in: fetch and merge, drop the value, upload the full list and emit true. Any
    // error in that chain, including a failed fetch before the removal, adds the value back to
    // memory and emits false instead of an error.
    override fun removeUserPreference(userId: Long, code: String, value: String): Observable<Boolean> {
        return if (authentication.isSignIn) {
            UserRx.getUserPreferences(userId)
                .compose(PreferencesTransformer(this, true))
                .doOnNext { removePreferenceInMemory(code, value) }
                .flatMapCompletable { UserRx.saveUserPreferences(userId, ffUserPreference.convertToList()) }
                .andThen(Observable.just(true))
                .doOnError { updatePreferenceInMemory(code, value, false) }
                .onErrorReturn {
                    false
                }.doOnComplete { }
        } else {
            // When signed out, only memory and the local cache change, and the result is always
            // true.
            removePreferenceInMemory(code, value)
            Observable.just(true)
        }
    }

    // removeOldPreferences replaces every value under code with value, instead of adding value
    // alongside them.
    override fun setUserPreference(userId: Long, code: String, value: String, removeOldPreferences: Boolean): Observable<Boolean> {

        return if (authentication.isSignIn) {
            UserRx.getUserPreferences(userId)
                .compose(PreferencesTransformer(this, true))
                .doOnNext { updatePreferenceInMemory(code, value, removeOldPreferences) }
                .flatMap {
                    UserRx.saveUserPreferences(userId, ffUserPreference.convertToList())
                        .andThen(Observable.just(true))
                        .doOnError { removePreferenceInMemory(code, value) }
                }
                .onErrorReturn { false }
        } else {
            updatePreferenceInMemory(code, value, removeOldPreferences)
            Observable.just(true)
        }
    }

    // Each memory change here is followed by a cache write, so the signed-out read path in
    // getUserPreferences sees it later.
    private fun updatePreferenceInMemory(code: String, value: String, removeOldPreferences: Boolean) {
        if (removeOldPreferences) {
            AppLogger.tag(tag).d("Removing from memory: Code => $code")
            ffUserPreference.removePreference(code)
        }
        AppLogger.tag(tag).d("Saving in memory: Code => $code and Value => $value")
        ffUserPreference.addPreference(code, value)
        saveUserPreferencesToCache()
    }

    private fun removePreferenceInMemory(code: String, value: String) {
        AppLogger.tag(tag).d("Removing from memory: Code => $code and Value => $value")
        ffUserPreference.removePreference(code, value)
        saveUserPreferencesToCache()
    }

    override fun clearUserPreferences() {
        ffUserPreference.clearAll()
        userPersistenceStore.remove(USER_PREFERENCES_KEY)
    }

    @VisibleForTesting
    override fun saveUserPreferencesToCache() {
        // Fire-and-forget: the write runs on the io scheduler after this returns and the
        // disposable is dropped, so callers cannot wait for it; failures are only logged.
        Completable.fromAction(SaveToCacheAction(this)).subscribeOn(Schedulers.io())
            .doOnError { t: Throwable ->
                AppLogger.tag(tag).w(t, "Unable to saveObject to preference: ")
            }
            .onErrorComplete()
            .subscribe()
    }

    fun getErrorMessage(error: Throwable): String {
        // Prefers the throwable's own message, then the message of a RequestError's wrapped
        // exception, then "Undefined".
        return error.message ?: (error as? RequestError)?.exception?.message ?: "Undefined"
    }

    override fun getCCPAShouldTrackInfo(userId: Long): Observable<Boolean> {
        return getUserPreferenceBool(userId, "UserPreferences/PrivacyOptions/CCPA", true)
    }

    override fun getCCPACachedShouldTrackInfo(userId: Long): Boolean {
        // Applies the same rule as getUserPreferenceBool with a default of true, but reads memory
        // only and never triggers a refresh.
        return ffUserPreference.getUserPreferences()["UserPreferences/PrivacyOptions/CCPA"]?.firstOrNull()?.toBoolean() ?: true
    }

    override fun getFavouriteDesignersSize(code: String): Int {
        return ffUserPreference.getFavouriteDesignersSize(code)
    }

    override fun saveLocalizationScale(userScaleMap: Map<Long, Set<@JvmSuppressWildcards ScaleCountry>>): Single<Boolean> {
        // Runs only on subscription; true means memory was updated, not that the asynchronous
        // cache write has finished.
        return Single.fromCallable<Boolean> {
            ffUserPreference.addLocalizationScaleCountry(userScaleMap)
            saveUserPreferencesToCache()
            true
        }
    }

    override fun getCachedLocalizationScale(userId: Long): Single<Map<Long, @JvmSuppressWildcards Set<ScaleCountry>>> {
        // Runs only on subscription, so the callable reads memory at that point, not when this
        // method is called.
        return Single.fromCallable(LocalizationScaleCallable(userId, this))
    }

    override fun getCachedPreference(code: String): MutableSet<String> {
        // Returns a copy, so callers can change it without touching the in-memory set; an unknown
        // code gives an empty set.
        return ffUserPreference.getUserPreferences()[code]?.toMutableSet() ?: mutableSetOf()
    }

    companion object {
        /**
         * One shared key for the signed-out read, the write in SaveToCacheAction and the removal
         * in clearUserPreferences.
         */
        const val USER_PREFERENCES_KEY = "persistence:user_preferences"
    }
}

class SaveToCacheAction(private val preferencesRepository: PreferencesRepositoryImpl) : Action {
    override fun run() {
        // Reads getUserPreferences() when the action runs, so it stores the state at write time;
        // getUserPreferences later reads this map back with CachedUserPreferencesType.
        preferencesRepository.userPersistenceStore.saveObject(
            PreferencesRepositoryImpl.USER_PREFERENCES_KEY,
            preferencesRepository.ffUserPreference.getUserPreferences()
        )
    }
}

class PreferencesTransformer(
    private val preferencesRepository: PreferencesRepositoryImpl,
    private val merge: Boolean
) : ObservableTransformer<List<UserPreferenceDTO>, FFUserPreference> {
    override fun apply(userPreferenceDTOS: Observable<List<UserPreferenceDTO>>): ObservableSource<FFUserPreference> {
        // Both branches run their side effect and then emit the same shared ffUserPreference;
        // every call in the repository passes merge = true.
        return if (merge)
            userPreferenceDTOS
                .doOnNext(MergeUserPreferencesConsumer(preferencesRepository))
                .map(MergeUserPreferencesFunction(preferencesRepository))
        else
            userPreferenceDTOS.doOnNext(
                InvalidateUserPreferencesConsumer(
                    preferencesRepository
                )
            ).map(InvalidateUserPreferencesFunction(preferencesRepository))
    }
}

internal class LocalizationScaleCallable(
    private val userId: Long,
    private val repository: PreferencesRepositoryImpl
) : Callable<Map<Long, Set<ScaleCountry>>> {

    private fun Set<String>?.toLocalizationScaleMap(): MutableMap<Long, Set<ScaleCountry>> {
        val countries = mutableMapOf<Long, Set<ScaleCountry>>()
        // A null set, meaning the code is absent, gives an empty map; through putAll, later
        // strings overwrite earlier entries that have the same Long key.
        this?.also { localizationCountries ->
            localizationCountries.forEach {
                countries.putAll(LocalizationScaleMapper.toLocalizationMap(it))
            }
        }
        return countries
    }

    override fun call(): Map<Long, Set<ScaleCountry>> {
        // A userId of -1 gets an empty map without reading the preferences.
        if (userId != -1L) {
            return repository.ffUserPreference.getUserPreferences()[UserPreferenceCodes.LOCALIZATION]?.toLocalizationScaleMap()
                ?: mutableMapOf()
        }
        return mutableMapOf()
    }
}
