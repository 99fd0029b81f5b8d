/*
 * Keeps the user's recent searches as one process-wide in-memory list, backed by a JSON string
 * saved under a single key in the settings store. getInstance builds the instance and loads the
 * list once, dropping entries that have no query. Reads hand out the shared list itself. The Rx
 * methods clear the list, trim entries that are a year old or more, remove one entry by position,
 * or replace the whole list, and the writing paths save the full list back as JSON under the same
 * key.
 */
package com.raldeno.farfetchshop.repository.recentSearch;

import android.support.annotation.WorkerThread;

import com.raldeno.farfetchshop.models.FFExploreRecentSearch;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Instrumented
public class RecentSearchRepository {

    /**
     * One day is 86,400,000 ms, which fits in an int; ages are compared in whole days by dividing
     * by this value.
     */
    public static final int DAY_IN_MILLISECONDS = (int) (1 * TimeUnit.DAYS.toMillis(1));

    public static final int DAYS_PER_YEAR = 365;

    private final PersistenceDataStore dataStore;
    /**
     * Gson needs this captured generic type to read the stored JSON array back as a list of recent
     * searches, and the same type is used on every save.
     */
    private final Type recentSearchesType = new TypeToken<ArrayList<FFExploreRecentSearch>>() {
    }.getType();
    /**
     * Shared by all callers. It is non-null after loading, and persistRecentSearches replaces it
     * with the caller's list.
     */
    private List<FFExploreRecentSearch> recentSearches;

    private RecentSearchRepository() {
        dataStore = PersistenceDataStore.getSettingsStore();
    }

    /**
     * Declared volatile so that a thread which sees a non-null instance also sees its loaded list.
     */
    private static volatile RecentSearchRepository instance;

    /**
     * For example, 5 loaded entries with one null query leave 4, which are saved and become the
     * current list; if nothing is dropped, nothing is written.
     */
    private void removeInvalidSearches() {
        List<FFExploreRecentSearch> validSearches = new ArrayList<>(recentSearches.size());
        for (FFExploreRecentSearch search : recentSearches) {
            if (search.getSearchQuery() != null) {
                validSearches.add(search);
            }
        }
        if (validSearches.size() != recentSearches.size()) {
            persistRecentSearches(validSearches);
        }
    }

    private void loadRecentSearches() {
         recentSearches = dataStore.getObjectByType(
                    "persistence:search:recent_searches_gender_", recentSearchesType, new ArrayList<FFExploreRecentSearch>());
        // An empty store can yield null, and the filter loop below needs a list to walk.
        if(recentSearches == null)
            recentSearches = new ArrayList<>();

        removeInvalidSearches();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the list is
     * loaded before the instance is published.
     */
    public static RecentSearchRepository getInstance() {
        RecentSearchRepository localInstance = instance;
        if (localInstance == null) {
            synchronized (RecentSearchRepository.class) {
                localInstance = instance;
                if (localInstance == null) {
                    localInstance = new RecentSearchRepository();
                    localInstance.loadRecentSearches();
                    instance = localInstance;
                }
            }
        }
        return localInstance;
    }

    public Completable clearRecentSearches() {
        // The stored value is overwritten before memory is emptied; onErrorComplete completes even
        // when the save fails, and in that case the in-memory list is left as it was.
        return Completable.fromAction(() -> {
            dataStore.saveObject(
                    "persistence:search:recent_searches_gender_",
                    new ArrayList<FFExploreRecentSearch>());
            recentSearches.clear();
        })
                .subscribeOn(Schedulers.io())
                .onErrorComplete();

    }

    public List<FFExploreRecentSearch> getRecentSearches() {
        return recentSearches;
    }

    public Single<List<FFExploreRecentSearch>> getRecentSearchesList() {
        return Single.fromCallable(() -> {
            new Date().setTime(System.currentTimeMillis());
            // i steps back after each removal so the element that shifts into slot i is still
            // checked. For example, with today at day 20000 and an entry at day 19635, the
            // difference reaches 365 and the entry goes.
            for (int i = 0; i < recentSearches.size(); i++) {
                long currentTime = (System.currentTimeMillis()) / DAY_IN_MILLISECONDS;
                if (currentTime - recentSearches.get(i).getTimeStamp() / DAY_IN_MILLISECONDS >= DAYS_PER_YEAR) {
                    recentSearches.remove(i);
                    i--;
                }
            }
            return recentSearches;
        }).onErrorReturnItem(new ArrayList<>());
    }

    @WorkerThread
    public Completable removeRecentSearch(final int position) {
        return Completable.fromAction(() -> {
            // An out-of-range position throws inside the action, and onErrorComplete turns that
            // into normal completion without a save.
            if (recentSearches != null && recentSearches.size() > 0) {
                recentSearches.remove(position);
                dataStore.save("persistence:search:recent_searches_gender_", GsonInstrumentation.toJson(GsonProvider.getInstance(), recentSearches, recentSearchesType));
            }
        }).subscribeOn(Schedulers.computation()).onErrorComplete();
    }

    /**
     * This has no error fallback, so a failed save reaches the subscriber as an error.
     */
    public Completable saveRecentSearch(final List<FFExploreRecentSearch> recentSearches) {
        return Completable.fromAction(() ->
                persistRecentSearches(recentSearches)
        ).subscribeOn(Schedulers.io());
    }

    private void persistRecentSearches(final List<FFExploreRecentSearch> recentSearches) {
        // The given list becomes the shared list before the save, so memory holds it even if
        // saving fails.
        this.recentSearches = recentSearches;
        dataStore.save("persistence:search:recent_searches_gender_", GsonInstrumentation.toJson(GsonProvider.getInstance(), recentSearches, recentSearchesType));
    }

}
