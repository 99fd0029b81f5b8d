/*
 * Records a new search in the recent-search list. It reads the stored list from the shared
 * repository, builds an entry of type OTHER stamped with the current time, removes any earlier
 * entry for the same search, puts the new one first, caps the list at four and writes the whole
 * list back. The read and the list edits run when execute is called, before anything subscribes to
 * the returned Completable.
 */
package com.raldeno.farfetchshop.features.explore.domain;

import androidx.annotation.VisibleForTesting;

import com.raldeno.domain.usecase.CompletableUseCase;
import com.raldeno.farfetchshop.models.FFExploreRecentSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.repository.recentSearch.RecentSearchRepository;
import com.raldeno.sdk.models.search.SearchSuggestion;

import io.reactivex.rxjava3.core.Completable;

import java.util.List;

public class SaveRecentSearchUseCase implements CompletableUseCase<SaveRecentSearchUseCase.Query> {

    private final RecentSearchRepository repository;

    @VisibleForTesting
    private SaveRecentSearchUseCase(RecentSearchRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns the index of the first stored entry with the same type, the same gender and a
     * display value equal ignoring case, or -1 when none matches; for example "Red shoes" and "red
     * SHOES" of one type and gender count as the same search.
     */
    private int findRecentSearchIndex(FFExploreRecentSearch item, List<FFExploreRecentSearch> recentSearches) {
        int itemIndex = -1;
        for (int i = 0; i < recentSearches.size(); i++) {
            FFExploreRecentSearch storedItem = recentSearches.get(i);

            if ((storedItem.getType() == item.getType()) &&
                    (storedItem.getDisplayValue().equalsIgnoreCase(item.getDisplayValue()) &&
                            (storedItem.getGender() == item.getGender()))) {
                itemIndex = i;
                break;
            }
        }

        return itemIndex;
    }

    public static SaveRecentSearchUseCase create() {
        return new SaveRecentSearchUseCase(RecentSearchRepository.getInstance());
    }

    @Override
    public Completable execute(Query query) {
        List<FFExploreRecentSearch> recentSearches = repository.getRecentSearches();

        FFExploreRecentSearch item = createRecentSearch(query.searchQuery, query.displayValue);

        // Both times are integer-divided by RecentSearchRepository.DAY_IN_MILLISECONDS, so the
        // comparison below works on whole day counts, not milliseconds.
        long currentTime = System.currentTimeMillis() / RecentSearchRepository.DAY_IN_MILLISECONDS;
        long itemTimestamp = item.getTimeStamp() / RecentSearchRepository.DAY_IN_MILLISECONDS;

        if (currentTime - itemTimestamp < 365) {
            //remove old same item
            int itemIndex = findRecentSearchIndex(item, recentSearches);
            if (itemIndex != -1) {
                recentSearches.remove(itemIndex);
            }

            //Add the new search to the top and drop the oldest one when more than 4 are stored
            recentSearches.add(0, item);
            // Example: with four stored entries and no duplicate, adding makes five and index 4,
            // the last and oldest, is dropped; when a duplicate was removed first, the size stays
            // at four.
            if (recentSearches.size() > 4) {
                recentSearches.remove(4);
            }
        }

        return Completable.fromPublisher(repository.saveRecentSearch(recentSearches).toFlowable());
    }

    private FFExploreRecentSearch createRecentSearch(FFSearchQuery searchQuery, String inputText) {
        FFExploreRecentSearch resultRecent = new FFExploreRecentSearch();
        resultRecent.setSearchQuery(searchQuery);
        resultRecent.setDisplayValue(inputText);
        resultRecent.setType(SearchSuggestion.Type.OTHER);
        resultRecent.setTimeStamp(System.currentTimeMillis());

        return resultRecent;
    }

    public final static class Query {
        final FFSearchQuery searchQuery;
        final String displayValue;

        public Query(FFSearchQuery searchQuery, String displayValue) {
            this.searchQuery = searchQuery;
            this.displayValue = displayValue;
        }
    }
}
