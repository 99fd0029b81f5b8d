/*
 * Keeps one shared FFUserPreference in step with the server for signed-in users, or with a
 * persisted cache for anonymous ones. A stale flag decides whether getUserPreferences reloads: it
 * starts true, is raised again on foreground when signed in, and is cleared after a successful
 * server or cache load. Adds and removes refresh from the server, change memory, then push the
 * whole list, undoing the memory change on failure. Auth events clear memory and cache on sign-out
 * and start a merge with the server on sign-in.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.ArrayMap;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.farfetchshop.models.userpreferences.FFUserPreference;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.UserPreference;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserPreferencesRepository extends FFBaseRepository {
    private static final String TAG = "UserPreferencesRepository";

    private volatile static UserPreferencesRepository instance = null;
    private final PersistenceDataStore dataStore;
    private final UserRepository userRepository;
    private final Authentication authentication;
    private final FFUserPreference userPreference;
    /**
     * While true, the next getUserPreferences call reloads instead of returning the in-memory
     * object.
     */
    private boolean stale;

    @VisibleForTesting
    public UserPreferencesRepository(PersistenceDataStore dataStore,
                                     UserRepository userRepository,
                                     Authentication authentication,
                                     FFUserPreference userPreference) {
        new HashSet<>();
        this.dataStore = dataStore;
        this.userRepository = userRepository;
        this.authentication = authentication;
        this.userPreference = userPreference;
        this.stale = true;

        // This subscription is never disposed. The sign-in sync is fire-and-forget, and any error
        // in it completes silently.
        AuthenticationEmitter.getInstance().observeAuthenticationChanges().doOnNext(authData -> {
            if(authData.type == AuthenticationEmitter.AuthType.SIGN_OUT) {
                clearUserPreferences();
            } else if(authData.type == AuthenticationEmitter.AuthType.SIGN_IN) {
                syncUserPreferencesOnSignIn().subscribe();
            }
        }).subscribe();
    }

    /**
     * Anonymous preferences are not marked stale here, so they keep whatever was last loaded or
     * added.
     */
    @Override
    public void onEnterForeground() {
        // If user logged in, mark the preferences stale to retrieve fresh user preferences.
        if (authentication.isSignIn()) {
            stale = true;
        }
    }

    /**
     * The save is scheduled on the io scheduler, so this returns before the write finishes.
     */
    @Override
    public void onEnterBackground() {
        // If anonymous user, persist user preferences to cache
        if (!authentication.isSignIn()) {
            saveUserPreferencesToCache();
        }
    }

    @VisibleForTesting
    public void saveFavouriteDesignersSetForTestToCache() {

    }

    /**
     * Same double-checked locking as other repositories, relying on the volatile field.
     */
    public static UserPreferencesRepository getInstance() {
        UserPreferencesRepository inst = instance;
        if (inst == null) {
            synchronized (UserPreferencesRepository.class) {
                inst = instance;
                if (inst == null) {
                    instance = inst = new UserPreferencesRepository(PersistenceDataStore.getUserStore(),
                            UserRepository.getInstance(),
                            FFAuthentication.getInstance(),
                            new FFUserPreference());

                }
            }
        }
        return inst;
    }

    /**
     * The remote list only triggers the step: app-managed entries are cleared from the local
     * object and the shared instance is emitted. This runs on the computation scheduler.
     */
    private ObservableTransformer<List<UserPreference>, FFUserPreference> appManagedMergeTransformer() {
        return upstream ->
                upstream.observeOn(Schedulers.computation())
                        .doOnNext(remote -> {
                            userPreference.mergeAndClearAppManagedUserPreferences();
                        })
                        .map(remote -> userPreference);
    }

    /**
     * Folds the remote list into the shared object through mergeUserPreferences, unlike
     * invalidateTransformer, which calls invalidateUserPreferences.
     */
    private ObservableTransformer<List<UserPreference>, FFUserPreference> userPreferencesMergeTransformer() {
        return upstream ->
                upstream.observeOn(Schedulers.computation())
                        .doOnNext(remote -> {
                            userPreference.mergeUserPreferences(remote);
                        })
                        .map(remote -> userPreference);
    }

    /**
     * With no user it completes at once. Otherwise it fetches, strips app-managed entries, and
     * pushes the full local list back. The saved list comes from the field, which is the same
     * object the transformer emits, and errors are swallowed.
     */
    private Completable pushAppManagedPreferences() {
        if (userRepository.getUser() == null)
            return Completable.complete();

        return fetchUserPreferencesFromServer()
                .compose(appManagedMergeTransformer()) // Merge app managed user preferences
                .flatMapCompletable(ffUserPreference ->
                        UserRx.saveUserPreferences(userRepository.getUser().getId(), userPreference.convertToList())) // Push merged user preferences to server
                .onErrorComplete();
    }

    /**
     * Fire-and-forget, so the caller gets no signal of success or failure.
     */
    public void clearAppManagedPreferencesFromServerAndLocal() {
        pushAppManagedPreferences().subscribe();
    }

    private Completable syncUserPreferencesOnSignIn() {
        if (userRepository.getUser() == null)
            return Completable.complete();

        return fetchUserPreferencesFromServer()
                .compose(userPreferencesMergeTransformer()) // Merge user preferences
                .flatMapCompletable(ffUserPreference ->
                        UserRx.saveUserPreferences(userRepository.getUser().getId(), userPreference.convertToList())) // Push merged user preferences to server
                .onErrorComplete();
    }

    /**
     * A server load clears stale only after it emits, so a failed fetch leaves stale true and the
     * next call tries again. Anonymous users, or those without a user object, read from the cache.
     */
    private Observable<FFUserPreference> loadUserPreferences() {
        if (authentication.isSignIn() && userRepository.getUser() != null) {
            return fetchUserPreferencesFromServer()
                    .compose(invalidateTransformer())
                    .doOnNext(ffUserPreference -> stale = false);
        } else {
            return loadPreferencesFromCache();
        }
    }

    /**
     * When fresh, this emits the shared object itself, so callers see later in-memory changes.
     */
    public Observable<FFUserPreference> getUserPreferences() {
        if (stale) {
            return loadUserPreferences();
        } else {
            return Observable.just(userPreference);
        }
    }

    public void userSignIn() {
        syncUserPreferencesOnSignIn().subscribe();
    }

    /**
     * Removes the cache entry under the same key used by loadPreferencesFromCache and
     * saveUserPreferencesToCache.
     */
    public void clearUserPreferences() {
        userPreference.clearAll();
        dataStore.clear("persistence:user_preferences");
    }

    /**
     * The int is stored as its decimal string, for example 42 becomes "42". removeUserPreference
     * uses the same conversion, so values match.
     */
    public Observable<Boolean> addUserPreference(String key, int value) {
        return addUserPreferenceValue(key, String.valueOf(value));
    }

    public Observable<Boolean> removeUserPreference(String key, int value) {
        return removeUserPreferenceValue(key, String.valueOf(value));
    }

    public int getFavouriteDesignersSize(String favouriteDesignerKey) {
        return userPreference.getFavouriteDesignersSize(favouriteDesignerKey);
    }

    /********************************** Private methods **********************************/
    private Observable<Boolean> addUserPreferenceValue(String key, String value) {
        // Refreshes from the server before adding, then pushes the whole list. A failed save
        // removes the value from memory again; any error emits false instead of failing.
        if (authentication.isSignIn() && userRepository.getUser() != null) {
            return fetchUserPreferencesFromServer()
                    .compose(invalidateTransformer())
                    .doOnNext(ffUserPreference -> addToMemory(key, value))
                    .flatMapCompletable(ffUserPreference -> UserRx.saveUserPreferences(
                            userRepository.getUser().getId(),
                            userPreference.convertToList())
                            .doOnError(throwable -> removeFromMemory(key, value)))
                    .andThen(Observable.just(true))
                    .onErrorReturn(throwable -> false);
        } else {
            // If anonymous, keep it in memory only
            addToMemory(key, value);
            // Anonymous values stay in memory until onEnterBackground writes them to the cache.
            return Observable.just(true);
        }
    }

    private void addToMemory(String key, String value) {
        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Saving in memory: Code => " + key + " and Value => " + value);
        userPreference.addPreference(key, value);
    }

    /**
     * Mirrors addUserPreferenceValue: refresh, remove, push the full list. Any failure in the
     * chain re-adds the value in memory and emits false instead of an error.
     */
    private Observable<Boolean> removeUserPreferenceValue(String key, String value) {
        if (authentication.isSignIn() && userRepository.getUser() != null) {
            return fetchUserPreferencesFromServer()
                    .compose(invalidateTransformer())
                    .doOnNext(ffUserPreference -> removeFromMemory(key, value))
                    .flatMapCompletable(ffUserPreference -> UserRx.saveUserPreferences(
                            userRepository.getUser().getId(),
                            userPreference.convertToList()))
                    .andThen(Observable.just(true))
                    .doOnError(throwable -> addToMemory(key, value))
                    .onErrorReturn(throwable -> false)
                    .doOnComplete(() -> {
                    });
        } else {
            // If anonymous, keep it in memory only
            removeFromMemory(key, value);
            return Observable.just(true);
        }
    }

    private void removeFromMemory(String key, String value) {
        AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Removing from memory: Code => " + key + " and Value => " + value);
        userPreference.removePreference(key, value);
    }

    @NonNull
    private Observable<FFUserPreference> loadPreferencesFromCache() {
        // The current in-memory map is passed as the default to getObjectByType. On success the
        // map replaces memory and stale is cleared. On any error, memory is reset to an empty
        // ArrayMap and the shared object is still emitted, with stale unchanged. This runs on the
        // io scheduler.
        return Observable.fromCallable(() -> {
            // The anonymous TypeToken subclass captures the full generic type, so Gson can rebuild
            // ArrayMap<String, Set<String>>.
            Type type = new TypeToken<ArrayMap<String, Set<String>>>() {
            }.getType();

            Map<String, Set<String>> restoreUserPreference =
                    (Map<String, Set<String>>) dataStore.getObjectByType(
                            "persistence:user_preferences",
                            type,
                            userPreference.getUserPreferences());
            return restoreUserPreference;
        })
                .doOnNext(restoreUserPreference -> {
                    stale = false;
                    userPreference.setUserPreferences(restoreUserPreference);
                })
                .map(restoreUserPreference -> userPreference)
                .onErrorReturn(throwable -> {
                    AppLogger.log(TAG, "Unable to save to preference: " + throwable.getMessage());
                    userPreference.setUserPreferences(new ArrayMap<>());
                    return userPreference;
                })
                .subscribeOn(Schedulers.io());
    }

    @VisibleForTesting
    public void saveUserPreferencesToCache() {
        // Writes the current map under the shared cache key on the io scheduler. Failures are
        // logged at debug level and swallowed.
        Completable.fromAction(() ->
                dataStore.saveObject("persistence:user_preferences",
                        userPreference.getUserPreferences()))
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Unable to saveObject to preference: " + throwable.getMessage()))
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Replaces local state through invalidateUserPreferences with the remote list, then emits the
     * shared object. This runs on the computation scheduler.
     */
    private ObservableTransformer<List<UserPreference>, FFUserPreference> invalidateTransformer() {
        return upstream ->
                upstream.observeOn(Schedulers.computation())
                        .doOnNext(remote -> userPreference.invalidateUserPreferences(remote))
                        .map(remote -> userPreference);
    }

    private Observable<List<UserPreference>> fetchUserPreferencesFromServer() {
        // Dereferences getUser() when called, so callers must check for a null user first, as the
        // public paths do.
        return UserRx.getUserPreferences(userRepository.getUser().getId());
    }

    /********************************** Methods to test in favourite designer repository **********************************/
    @VisibleForTesting
    public void addFavouriteDesignerForTest(String favouriteDesignerIdForTest) throws Exception {
        // Always throws when called on this class, naming the class through TAG.
        throw new Exception(String.format("%1$s - You are calling a test method!", TAG));
    }

    @VisibleForTesting
    public void clearFavouriteDesignersSetForTesting() throws Exception {
        throw new Exception(String.format("%1$s - You are calling a test method!", TAG));
    }

    @VisibleForTesting
    public Observable<HashSet<String>> getFavouriteDesignersSetForTesting() throws Exception {
        throw new Exception(String.format("%1$s - You are calling a test method!", TAG));
    }
}
