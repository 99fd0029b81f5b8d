package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.data.model.recentSearch.FFExploreRecentSearch;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.features.explore.search.spotlight.SearchByDepartmentPresenter;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract;
import com.raldeno.sdk.models.search.SearchSuggestionDTO;
import com.raldeno.searchspotlight.ui.models.SuggestionQuery;
import com.raldeno.searchspotlight.usecases.models.SearchResult;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;


/**
 * After the start, the search screen (SearchByDepartmentPresenter) suggests as the user types, a tapped
 * suggestion opens its listing, a misspelled term is searched as the backend's did-you-mean, and
 * searches that found products are listed as recent searches of the department.
 */
public class SearchSuggestionsJobTest extends StartedApp {
    private static List<Integer> listed(SearchResult result) {
        return new ProductsListPresenter().loadPage("", result.getSearchQuery()).blockingGet().getProducts().stream()
                .map(ProductSummary::getId).sorted().collect(Collectors.toList());
    }

    /** Typing "sho" in the women's department suggests its Shoes category; tapping it lists women's shoes. */
    @Test
    public void typedTextSuggestsTheDepartmentsCategoryAndOpensIt() throws InterruptedException {
        startToHome();
        SearchByDepartmentPresenter search = new SearchByDepartmentPresenter();
        List<SearchSuggestionDTO> suggestions = search.getSearchSuggestions(141258, "sho").blockingFirst();
        assertEquals(1, suggestions.size());
        SearchSuggestionDTO shoes = suggestions.get(0);
        assertEquals("Shoes", shoes.getSuggestion());
        assertEquals(SearchSuggestionDTO.Type.CATEGORY, shoes.getType());

        SearchResult tapped = search.getSearchQueryForSuggestionTapped(
                new SuggestionQuery(shoes.getType(), shoes.getSuggestion(), shoes.getId(), 141258, false)).blockingFirst();
        // shop.json's full-price women's shoes (1006 is on sale).
        assertEquals(List.of(1004, 1005, 1007, 1026, 1027), listed(tapped));
    }

    /** "kestral" finds nothing as typed: the did-you-mean brand Kestrel is searched and kept as a recent search. */
    @Test
    public void misspeltSearchFallsBackToDidYouMeanAndIsRemembered() throws InterruptedException {
        startToHome();
        SearchByDepartmentPresenter search = new SearchByDepartmentPresenter();
        SearchResult result = search.freeSearch("kestral", 141258).blockingFirst();
        assertTrue(result.getHasResults());
        assertEquals("Kestrel", result.getSearchTerm());
        assertEquals("kestral", result.getUserSearchTerm());
        assertEquals(OTExtendedContract.SearchAssistant.DidYouMean, result.getSearchAssistant());
        assertEquals(List.of(1004), listed(result));

        List<FFExploreRecentSearch> recent = List.of();
        for (int i = 0; i < 1000 && recent.isEmpty(); i++) {
            Thread.sleep(20);
            search.setSavedRecentSearches(null);
            recent = search.loadRecentSearches(141258).blockingFirst();
        }
        assertEquals(List.of("Kestrel"), recent.stream().map(FFExploreRecentSearch::getDisplayValue).collect(Collectors.toList()));
        assertTrue(new SearchByDepartmentPresenter().loadRecentSearches(141259).blockingFirst().isEmpty());

        assertEquals(1, (int) search.clearAllRecentSearches(141258).blockingGet());
        assertTrue(search.loadRecentSearches(141258).blockingFirst().isEmpty());
    }
}
