package com.raldeno.farfetchshop.repository.user;

import android.util.ArrayMap;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.core.repositories.FFBaseRepository;
import com.raldeno.farfetchshop.models.userpreferences.FFUserPreference;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class responsible to load and store the user preferences in the local cache
 * and in remote side.
 */

public class PreferencesRepository extends FFBaseRepository {

    private static final String TAG = PreferencesRepository.class.getSimpleName();

    private final PersistenceDataStore persistenceStore;

    private final Authentication authentication;

    private final FFUserPreference userPreference;

    private static volatile PreferencesRepository instance;

    /**
     * Starts true, so the first getUserPreferences call fetches from the server or the cache.
     */
    private boolean fetchRequired;

    private HashSet<String> favouriteDesigners = new HashSet<>();

    public PreferencesRepository(PersistenceDataStore persistenceStore, Authentication
            authentication, FFUserPreference preferenceInstance) {

        this.persistenceStore = persistenceStore;
        this.authentication = authentication;
        this.userPreference = preferenceInstance;

        fetchRequired = true;

    }

    /**
     * Singleton access
     */
    public static PreferencesRepository getInstance() {
        if (instance == null) {
            synchronized (PreferencesRepository.class) {
                if (instance == null) {
                    instance = new PreferencesRepository(PersistenceDataStore.getUserStore(),
                            FFAuthentication.getInstance(), new FFUserPreference());
                }
            }
        }
        return instance;
    }

    @Override
    public void onEnterForeground() {
        //If the application comes back to foreground with the user signed in we need to
        // force
        //the preference reload.
        if (authentication.isSignIn()) {
            // Only a signed-in user forces a server reload. Signed-out preferences stay in memory.
            fetchRequired = true;
        }
    }

    @Override
    public void onEnterBackground() {
        //If the application goes to background and the user was disconnected locally we need to
        // store
        //the user preferences in persistence, otherwise the data will be lost
        if (!authentication.isSignIn()) {
            // Signed-out changes live only in memory until saved here.
            saveUserPreferencesToCache();
        }
    }

    /**
     * Method that returns an Observable FFUserPreference.
     * If a fetch is required and the user is signed in, loads the Preferences list from the
     * Remote BackEnd (FF), if not signed in, loads the Preferences list from the local
     * persistence. Otherwise the in-memory preferences are returned.
     *
     * @return FFUserPreference
     */
    public Observable<FFUserPreference> getUserPreferences(long userId) {
        // Three paths: a signed-in fetch, a signed-out cache load, or the in-memory object when no
        // fetch is needed. All three return the same shared userPreference instance.
        if (fetchRequired) {
            if (authentication.isSignIn()) {
                // Server data replaces the in-memory preferences. fetchRequired is cleared only on
                // success; an error propagates and leaves it true.
                return UserRx.getUserPreferences(userId)
                        .compose(this::invalidateOnFetch)
                        .doOnNext(ffUserPreference -> markRefreshed(ffUserPreference));
            } else {
                // fetchRequired is cleared only after the cache loads. On a load error the
                // preferences are reset to empty and returned instead of failing.
                return Observable
                        .fromCallable(this::loadCachedPreferences)
                        .doOnNext(this::applyCachedPreferences)
                        .map(this::mapCachedToUserPreference)
                        .onErrorReturn(this::resetPreferencesOnError)
                        .subscribeOn(Schedulers.io());
            }
        }
        return Observable.just(userPreference);
    }

    /**
     * Method to Add an User Preference to preferences cached vector
     *
     * @param settingKey  key of the preference
     * @param settingType value of the preference
     * @return Observable true if succeed, false if not
     */
    public Observable<Boolean> addUserPreference(long userId, String settingKey, int settingType) {
        // removeFirst is false, so the value is added next to existing values for the key.
        return savePreference(userId, settingKey, String.valueOf(settingType), false);
    }

    /**
     * Method to Remove an User Preference from preferences cached vector
     *
     * @param settingKey  key of the preference
     * @param settingType value of the preference to remove
     * @return Observable true if succeed, false if not
     */
    public Observable<Boolean> removeUserPreference(long userId, String settingKey,
                                                    int settingType) {

        final String settingsTypeAsString = String.valueOf(settingType);

        // Fetch replaces the memory copy with the server list, then removes the value locally and
        // saves the whole list. On error the value is re-added and false is emitted.
        if (authentication.isSignIn()) {
            return UserRx
                    .getUserPreferences(userId)
                    .compose(this::invalidateOnFetch)
                    .doOnNext(ffUserPreference ->
                            removePreferenceLocally(settingKey, settingsTypeAsString,
                                    ffUserPreference))
                    .flatMapCompletable(ffUserPreference -> syncPreferencesAfterRemove(userId,
                            ffUserPreference))
                    .andThen(Observable.just(true))
                    .map(PreferencesRepository::mapToTrue)
                    .doOnError(throwable ->
                            restorePreferenceOnError(settingKey, settingsTypeAsString, throwable))
                    .onErrorReturn(PreferencesRepository::removeErrorAsFalse)
                    .doOnComplete(PreferencesRepository::doNothing);
        } else {
            // Signed out, the change stays in memory until onEnterBackground persists it.
            removePreferenceFromMemory(settingKey, settingsTypeAsString);
            return Observable.just(true);
        }
    }

    /**
     * Method to read a boolean user preference;
     *
     * @param settingKey key of the preference
     * @return Observable with the first value of the preference parsed as boolean, false if none
     */
    public Observable<Boolean> getUserPreferenceBool(long userId, String settingKey) {
        // Goes through getUserPreferences, so it may trigger a fetch.
        return getUserPreferences(userId)
                .map(ffUserPreference ->
                        parseBooleanPreference(settingKey, ffUserPreference));
    }

    /**
     * Clears the in-memory and persisted user preferences
     */
    public void clearUserPreferences() {

        // Clears memory and the persisted copy under the same key used by persistUserPreferences.
        userPreference.clearAll();
        persistenceStore.clear("persistence:user_preferences");

    }

    /**
     * Method to get how many Favourite Designers there are in cached preferences
     *
     * @param key preference key of the favourite designers
     */
    public int getFavouriteDesignersSize(String key) {
        return userPreference.getFavouriteDesignersSize(key);
    }

    public void saveUserPreferencesToCache() {
        // Fire and forget on the io scheduler. A failure is only logged.
        Completable
                .fromAction(this::persistUserPreferences)
                .subscribeOn(Schedulers.io())
                .doOnError(PreferencesRepository::logSaveError)
                .onErrorComplete()
                .subscribe();
    }

    /* TO BE TEST CODE */
    public void addFavouriteDesignerForTest(String designer) throws Exception {
        // Always throws; these test hooks are not implemented.
        throwsNotImplementedForTestException();
    }

    public Observable<HashSet<String>> getFavouriteDesignersSetForTesting() throws Exception {
        throwsNotImplementedForTestException();
        return Observable.just(new HashSet<String>());
    }

    public void clearFavouriteDesignersSetForTesting() throws Exception {
        throwsNotImplementedForTestException();
    }

    public void saveFavouriteDesignersSetForTestToCache() {
        //Not Implemented
    }

    public Observable<Boolean> setUserPreference(long userId, String key, String value) {
        // removeFirst is true, so this replaces every value stored for the key.
        return savePreference(userId, key, value, true);
    }

    private Observable<Boolean> savePreference(
            long userId,
            String usersPreferenceKey,
            String usersPreferenceValue,
            boolean removeFirst) {
        // The server list replaces local memory first, then the change is applied and the whole
        // list is saved. On error only the new value is removed; values cleared by removeFirst are
        // not put back.
        if (authentication.isSignIn()) {
            return UserRx
                    .getUserPreferences(userId)
                    .compose(this::invalidateOnFetch)
                    .doOnNext(ffUserPreference ->
                            applyPreferenceLocally(usersPreferenceKey, usersPreferenceValue,
                                    removeFirst, ffUserPreference))
                    .flatMap(ffUserPreference ->
                            Observable.wrap(syncPreferencesAfterAdd(userId, ffUserPreference))
                                    .doOnError(throwable ->
                                            removePreferenceOnError(usersPreferenceKey,
                                                    usersPreferenceValue, throwable)))
                    .onErrorReturn(PreferencesRepository::addErrorAsFalse);
        } else {
            addPreferenceToMemory(usersPreferenceKey, usersPreferenceValue, removeFirst);
            return Observable.just(true);
        }
    }

    private void applyPreferenceLocally(String usersPreferenceKey, String usersPreferenceValue,
                                         boolean removeFirst,
                                         FFUserPreference ffUserPreference) throws Exception {
        addPreferenceToMemory(usersPreferenceKey, usersPreferenceValue, removeFirst);
    }

    private ObservableSource<Boolean> syncPreferencesAfterAdd(long userId,
                                                              FFUserPreference ffUserPreference)
            throws Exception {
        // Sends the whole in-memory list, not just the changed entry. ffUserPreference is that
        // same shared object.
        return UserRx
                .saveUserPreferences(userId, userPreference.convertToList())
                .andThen(Observable.just(true));
    }

    private void removePreferenceOnError(String usersPreferenceKey, String usersPreferenceValue,
                                          Throwable throwable) throws Exception {
        removePreferenceFromMemory(usersPreferenceKey, usersPreferenceValue);
    }

    private static Boolean addErrorAsFalse(Throwable throwable) throws Exception {
        return false;
    }

    private void removePreferenceLocally(String settingKey, String usersPreferenceValue,
                                          FFUserPreference ffUserPreference) throws Exception {
        removePreferenceFromMemory(settingKey, usersPreferenceValue);
    }

    private CompletableSource syncPreferencesAfterRemove(long userId,
                                                         FFUserPreference ffUserPreference)
            throws Exception {
        return UserRx.saveUserPreferences(userId, userPreference.convertToList());
    }

    private static Boolean mapToTrue(Object data) throws Exception {
        return true;
    }

    private static Boolean removeErrorAsFalse(Throwable throwable) throws Exception {
        return false;
    }

    public Completable mergeUserPreferences(long userId) {
        // A negative user id completes without any request.
        if (userId < 0) {
            return Completable.complete();
        } else {
            // Unlike the other flows, this merges server values into memory instead of replacing
            // them, so signed-out edits survive, then saves the merged list. Errors are swallowed.
            return UserRx
                    .getUserPreferences(userId)
                    .compose(this::mergeFetchedPreferences)
                    .flatMapCompletable(
                            localPrefs -> syncPreferencesAfterMerge(userId, localPrefs))
                    .onErrorComplete();
        }
    }

    private CompletableSource syncPreferencesAfterMerge(long userId,
                                                        FFUserPreference localPrefs)
            throws Exception {
        return UserRx.saveUserPreferences(userId, userPreference.convertToList());
    }

    /**
     * Method to add a User Preferences to the Vector of cached preferences. For the removal, a
     * parallel method is implemented for now
     *
     * @param key         identifier to find the desired kind of UserPreference
     * @param value       the value to be inserted in preferences cache
     * @param removeFirst whether all cached values for the key are removed first
     */
    private void addPreferenceToMemory(String key, String value, boolean removeFirst) {
        // Clears every value for the key before adding, giving single-value semantics.
        if (removeFirst) {
            removeCodeFromMemory(key);
        }

        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Saving in memory: Code => " + key
                + " and " +
                "Value => " + value);
        userPreference.addPreference(key, value);

    }

    /**
     * Method to remove a specific User Preference from particular cached vector
     *
     * @param key         identifier to find the desired kind of UserPreference
     * @param valueToRemove the value to be removed from preferences cache
     */
    private void removePreferenceFromMemory(String key, String valueToRemove) {

        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Removing from memory: Code => " + key
                + " " +
                "and Value => " + valueToRemove);
        userPreference.removePreference(key, valueToRemove);
    }

    /**
     * Method to remove all cached values for specific User Preferences key
     *
     * @param key identifier to find the desired kind of UserPreference
     */
    private void removeCodeFromMemory(String key) {

        AppLogger.getInstance().log(LogLevel.DEBUG,
                TAG,
                "Removing from memory: Code => " + key);

        userPreference.removePreference(key);
    }

    private void markRefreshed(FFUserPreference ffUserPreference) throws Exception {
        fetchRequired = false;
    }

    private ObservableSource<FFUserPreference> invalidateOnFetch(Observable<? extends List> userPreferences) {
        return userPreferences
                .observeOn(Schedulers.computation())
                .doOnNext(this::invalidatePreferenceCache)
                .map(this::mapFetchedToUserPreference);
    }

    private void invalidatePreferenceCache(List userPreferences) throws Exception {
        userPreference.invalidateUserPreferences(userPreferences);
    }

    private FFUserPreference mapFetchedToUserPreference(List userPreferences)
            throws Exception {
        return userPreference;
    }

    private ObservableSource<FFUserPreference> mergeFetchedPreferences(
            Observable<? extends List> userPreferences) {
        return userPreferences
                .observeOn(Schedulers.computation())
                .doOnNext(this::mergeIntoCache)
                .map(new Function<List, FFUserPreference>() {
                    @Override
                    public FFUserPreference apply(List preferences)
                            throws Exception {
                        return userPreference;
                    }
                });
    }

    private void mergeIntoCache(List preferences) throws Exception {
        userPreference.mergeUserPreferences(preferences);
    }

    private Map loadCachedPreferences() throws Exception {
        final Type userPreferenceType =
                new TypeToken<ArrayMap<String, Set<String>>>() {
                }.getType();

        return persistenceStore.getObjectByType(
                "persistence:user_preferences",
                userPreferenceType,
                userPreference.getUserPreferences());
    }

    private void applyCachedPreferences(Map cachedPreferences) throws Exception {
        fetchRequired = false;
        userPreference.setUserPreferences(cachedPreferences);
    }

    private FFUserPreference mapCachedToUserPreference(Map cachedPreferences) throws Exception {
        return userPreference;
    }

    private FFUserPreference resetPreferencesOnError(final Throwable error) throws Exception {
        AppLogger.log(TAG, "Unable to save to preference: " + error.getMessage());
        // Callers get empty preferences rather than an error.
        userPreference.setUserPreferences(new ArrayMap<>());
        return userPreference;
    }

    private static void logSaveError(Throwable throwable) throws Exception {
        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Unable to saveObject to preference: "
                + throwable.getMessage());
    }

    private void persistUserPreferences() throws Exception {
        persistenceStore.saveObject("persistence:user_preferences",
                userPreference.getUserPreferences());
    }

    private void restorePreferenceOnError(String settingKey, String settingsTypeAsString,
                                           Throwable throwable) throws Exception {
        // Re-adds only the removed value; other values for the key are untouched.
        addPreferenceToMemory(settingKey, settingsTypeAsString, false);
    }

    private static Boolean parseBooleanPreference(String settingKey,
                                                  FFUserPreference ffUserPreference)
            throws Exception {
        // Only the first value the set's iterator yields is read. Boolean.parseBoolean gives true
        // only for "true", ignoring case; a missing key or empty set gives false.
        final Set<String> booleanPreferencesAsStrings =
                ffUserPreference.getUserPreferences().get(settingKey);

        if (booleanPreferencesAsStrings == null)
            return false;

        return booleanPreferencesAsStrings.isEmpty()
                ? false
                : Boolean.parseBoolean(
                booleanPreferencesAsStrings.iterator().next());
    }

    private static void doNothing() throws Exception {

    }

    private void throwsNotImplementedForTestException() throws Exception {
        // TAG fills %1$s, so the message names this class.
        throw new Exception(String.format("%1$s - You are calling a test method!",
                PreferencesRepository.TAG));
    }

}
