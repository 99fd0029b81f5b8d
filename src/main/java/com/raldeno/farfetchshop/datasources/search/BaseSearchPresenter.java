/*
 * Keeps the five most recent searches under one settings-store key, with an in-memory copy and a
 * process-wide RecentSearchEmitter that pushes each new list to every observer. Searches 365 or
 * more days old are dropped on load and not stored on save. Age is counted in epoch days, with
 * each millisecond time divided by 86400000.
 */
package com.raldeno.farfetchshop.datasources.search;

import android.support.annotation.WorkerThread;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.models.FFRecentSearch;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseSearchPresenter extends BaseDataSource<SearchCallback, TrackingFragment> {

	private static final int NUMBER_OF_SEARCHES_TO_SUGGEST = 5;

	private final Type searchesType = new TypeToken<ArrayList<FFRecentSearch>>() {}.getType();
	private List<FFRecentSearch> cachedSearches = null;

	private final RecentSearchEmitter emitter = RecentSearchEmitter.getInstance();

	protected BaseSearchPresenter() {
	}

	/**
	 * If nothing is stored, the callable returns null, which RxJava turns into an error, so the
	 * caller gets an empty list. The loaded list is emitted but not assigned here; cachedSearches
	 * is filled by observeRecentSearches or by saving.
	 */
	public Single<List<FFRecentSearch>> getRecentSearchesList() {
		if (cachedSearches == null) {
			return Single.fromCallable(this::loadStoredSearches)
					.subscribeOn(Schedulers.io())
					.doOnSuccess(emitter::emit)
					.onErrorReturnItem(new ArrayList<>());
		} else {
			return Single.just(cachedSearches);
		}
	}

	@WorkerThread
	public void saveRecentSearch(FFRecentSearch recentSearch) {
		List<FFRecentSearch> storedSearches = PersistenceDataStore.getSettingsStore()
				.getObjectByType("persistence:search:recent_searches_gender_", searchesType, new ArrayList<>());

		if (storedSearches == null) {
			storedSearches = new ArrayList<>();
		}

		// Example: a search stamped 400 days ago gives diff 400 and is ignored. Days are whole
		// epoch days, so a search from late yesterday counts as 1.
		final long now = System.currentTimeMillis() / 86400000;
		final long diff = now - recentSearch.getTimeStamp() / 86400000;
		if (diff < 365) {
			// Matches on type, gender and display value ignoring case, so repeating a search moves
			// it to the front instead of adding a copy.
			final int duplicateIndex = indexOfSearch(recentSearch, storedSearches);
			if (duplicateIndex != -1) {
				storedSearches.remove(duplicateIndex);
			}
			storedSearches.add(0, recentSearch);
			// Saved lists are capped at five, so at most six entries exist here, and removing
			// index 5 drops only the oldest.
			if (storedSearches.size() > NUMBER_OF_SEARCHES_TO_SUGGEST) {
				storedSearches.remove(NUMBER_OF_SEARCHES_TO_SUGGEST);
			}

			cachedSearches = storedSearches;
			PersistenceDataStore.getSettingsStore().save("persistence:search:recent_searches_gender_",
					GsonProvider.getInstance().toJson(storedSearches, searchesType));
			emitter.emit(cachedSearches);
		}
	}

	public Observable<List<FFRecentSearch>> observeRecentSearches() {
		return emitter.observe().doOnNext(this::setCachedSearches);
	}

	private void setCachedSearches(List<FFRecentSearch> recentSearches) {
		this.cachedSearches = recentSearches;
	}

	/**
	 * Runs once on the io scheduler, and any failure is swallowed.
	 */
	public void clearRecentSearches() {
		Completable.fromAction(this::clearStoredSearches)
				.subscribeOn(Schedulers.io())
				.onErrorComplete()
				.subscribe();

	}

	private void clearStoredSearches() {
		if (cachedSearches == null) {
			cachedSearches = new ArrayList<>();
		}
		// Clears the cached list object itself, so a list handed out earlier from the cache is
		// emptied too.
		cachedSearches.clear();
		saveSearchesList();
		emitter.emit(cachedSearches);
	}

	private void saveSearchesList() {
		PersistenceDataStore.getSettingsStore().saveObject("persistence:search:recent_searches_gender_", cachedSearches);
	}

	@WorkerThread
	private List<FFRecentSearch> loadStoredSearches() {
		List<FFRecentSearch> persistedSearches = PersistenceDataStore.getSettingsStore()
				.getObjectByType("persistence:search:recent_searches_gender_", searchesType, null);

		if (persistedSearches != null) {
			Date today = new Date();
			today.setTime(System.currentTimeMillis());
			for (int i = 0; i < persistedSearches.size(); i++) {
				final long dateOfSearch = persistedSearches.get(i).getTimeStamp();
				final long now = System.currentTimeMillis() / 86400000;
				final long diff = now - dateOfSearch / 86400000;
				if (diff >= 365) {
					// The post-decrement keeps i on the slot the next entry shifts into.
					persistedSearches.remove(i--);
				}
			}
		}

		return persistedSearches;
	}

	private int indexOfSearch(FFRecentSearch recentSearch, List<FFRecentSearch> searches) {
		for (int i = 0; i < searches.size(); i++) {
			FFRecentSearch current = searches.get(i);
			if (current.getType() == recentSearch.getType()
					&& current.getDisplayValue().equalsIgnoreCase(recentSearch.getDisplayValue())
					&& current.getGender() == recentSearch.getGender()) {
				return i;
			}
		}
		return -1;
	}
}
