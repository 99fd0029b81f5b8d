/*
 * Runs SaveRecentSearchUseCase against repositories built as dynamic proxies. The recent-search
 * proxy hands out and replaces one list field, and the configuration proxy answers any call with
 * the same women/men map. search builds a query filtered by a department category and blocks until
 * the save finishes. shown reads back, in stored order, the display values of one department's
 * records.
 */
package com.raldeno.searchspotlight;

import static org.junit.Assert.assertEquals;

import com.raldeno.data.model.recentSearch.FFExploreRecentSearch;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.data.repositories.recentSearch.RecentSearchRepository;
import com.raldeno.searchspotlight.usecases.SaveRecentSearchUseCase;
import com.raldeno.searchspotlight.usecases.models.Query;

import io.reactivex.rxjava3.core.Completable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** A search that found products is kept as a recent search (FreeSearchUseCase -> SaveRecentSearchUseCase): newest first, a repeated term moves up, four a department. */
public class RecentSearchRulesTest {
    /**
     * The whole saved list; each saveRecentSearch call replaces it with the list the use case
     * passed, so the next read sees exactly what was last saved.
     */
    private List<FFExploreRecentSearch> stored = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private final RecentSearchRepository repo = (RecentSearchRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{RecentSearchRepository.class}, (p, m, a) -> {
                // Hands out the current field, so the use case always starts from the latest saved
                // list.
                if (m.getName().equals("getRecentSearches")) return stored;
                if (m.getName().equals("saveRecentSearch")) { stored = (List<FFExploreRecentSearch>) a[0]; return Completable.complete(); }
                return null;
            });
    private final ConfigurationRepository config = (ConfigurationRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ConfigurationRepository.class}, (p, m, a) -> new HashMap<>(Map.of("women", "1", "men", "2")));
    private final SaveRecentSearchUseCase save = new SaveRecentSearchUseCase(repo, config);

    private void search(String term, String department) {
        FFSearchQuery q = new FFSearchQuery();
        q.addFilterValue("categories", new FFFilterValue(department));
        // blockingAwait lets each save finish before the next search starts, so the saves run
        // strictly in the order written.
        save.execute(new Query(q, term, department, null, null, null)).blockingAwait();
    }

    private List<String> shown(String department) {
        // Picks records by the first value of their "categories" filter, the department given in
        // search; each stored record is expected to still carry that filter.
        return stored.stream().filter(r -> r.getSearchQuery().getFilters().get("categories").get(0).getQueryValue().equals(department))
                .map(FFExploreRecentSearch::getDisplayValue).collect(Collectors.toList());
    }

    @Test
    public void newestFirstRepeatsMoveUpAndFourEachDepartment() {
        // Fills department 1 with four terms, from the oldest, "boots", to the newest, "coats".
        for (String term : List.of("boots", "bags", "dresses", "coats")) search(term, "1");
        // The same word in department 2 is a separate entry and does not touch department 1's
        // list.
        search("boots", "2");
        // "Boots" matches the earlier "boots" of department 1 despite the case, so it moves to the
        // top with the new spelling instead of adding a fifth entry: Boots, coats, dresses, bags.
        search("Boots", "1");
        assertEquals(List.of("Boots", "coats", "dresses", "bags"), shown("1"));
        // A new fifth term pushes out the oldest entry, "bags", so the department keeps four.
        search("scarves", "1");
        assertEquals(List.of("scarves", "Boots", "coats", "dresses"), shown("1"));
        // Department 2 still holds its single entry in its own lower-case spelling.
        assertEquals(List.of("boots"), shown("2"));
    }
}
