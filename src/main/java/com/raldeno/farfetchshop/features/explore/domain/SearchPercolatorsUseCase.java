/*
 * Turns a typed search into an FFSearchQuery for the search page by asking the SDK's percolator
 * endpoint how the words map onto catalogue facets. When the match is exact and unambiguous, the
 * words become brand, colour and category filter values; otherwise the raw text is kept as a
 * free-text query. execute fetches the percolators and maps them through buildSearchQuery, which
 * consults applyCategoryFilters first. That helper both decides whether the category facets are
 * usable and, when they are, writes the deepest level's values into the query.
 */
package com.raldeno.farfetchshop.features.explore.domain;

import androidx.annotation.VisibleForTesting;

import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.search.SearchRepositoryFactory;
import com.raldeno.domain.usecase.SingleUseCase;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SearchPercolators;

import io.reactivex.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPercolatorsUseCase implements SingleUseCase<SearchPercolatorsUseCase.Query, FFSearchQuery> {

    private static final String colorKey = FilterConstants.Keys.COLORS.toString();
    private static final String brandKey = FilterConstants.Keys.BRANDS.toString();
    private static final String categoryKey = FilterConstants.Keys.CATEGORIES.toString();
    private final SearchRepository searchRepository;

    @VisibleForTesting
    public SearchPercolatorsUseCase(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    public static SearchPercolatorsUseCase create() {
        SearchRepository searchRepository = SearchRepositoryFactory.create();
        return new SearchPercolatorsUseCase(searchRepository);
    }

    @Override
    public Observable<FFSearchQuery> execute(Query query) {
        // Mapping happens on the same stream, so an error from getPercolators reaches the
        // subscriber without any query being built.
        return Observable.fromPublisher(RxUtils.<SearchPercolators>executeCallToObservable(FFSdk.getInstance().getSearchAPI().getPercolators(
                query.queryText, GenderUtils.createGenderList(query.gender), query.keywords
        ), SearchPercolators.class).toFlowable(BackpressureStrategy.BUFFER)).map(searchPercolators -> buildSearchQuery(searchPercolators, query.queryText, query.gender));
    }

    /**
     * Falls back to free text when there is no response, when accuracy is below 100 or when the
     * category facets are rejected; because || short-circuits, applyCategoryFilters runs only when
     * the first two checks pass.
     */
    private FFSearchQuery buildSearchQuery(SearchPercolators searchPercolators, String queryText, int gender) {
        FFSearchQuery resultQuery = new FFSearchQuery(gender, Constants.AppPage.SEARCH);
        if (searchPercolators == null || searchPercolators.getAccuracy() < 100 || applyCategoryFilters(searchPercolators, resultQuery)) {
            resultQuery.setQuery(queryText);
        } else if (searchPercolators.getAccuracy() >= 100 && !searchPercolators.getUnmatchedTerms().isEmpty()) {
            resultQuery.setQuery(queryText);
        } else {
            // Single-value colour and brand facets become filters, and other single-value types
            // add nothing here; a facet with zero or several values sets the text query, while
            // filters from earlier facets stay.
            for (Facet facet : searchPercolators.getPercolatedFacets()) {
                if (facet.getValues().size() == 1) {
                    FFFilterValue filterValue = new FFFilterValue(facet.getValues().get(0));

                    switch (facet.getType()) {
                        case COLORS:
                            resultQuery.addFilterValue(colorKey, filterValue);
                            break;
                        case BRANDS:
                            resultQuery.addFilterValue(brandKey, filterValue);
                            break;
                    }

                } else {
                    resultQuery.setQuery(queryText);
                }
            }
        }
        return resultQuery;
    }

    /**
     * Returns true to reject the category facets without adding anything, and false after adding
     * the deepest level's values, or after adding nothing when no category facet has values.
     */
    private boolean applyCategoryFilters(SearchPercolators searchPercolators, FFSearchQuery resultQuery) {
        Map<Integer, List<FacetValue>> map = new HashMap<>();

        for (Facet facet : searchPercolators.getPercolatedFacets()) {
            if (facet.getType() == Facet.Type.CATEGORIES && !facet.getValues().isEmpty()) {
                // Only the first value of each category facet is used; one without values is
                // skipped.
                FacetValue facetValue = facet.getValues().get(0);
                if (!map.containsKey(facet.getDeep())) {
                    List<FacetValue> list = new ArrayList<>();
                    list.add(facetValue);
                    map.put(facet.getDeep(), list);
                } else {
                    map.get(facet.getDeep()).add(facetValue);
                }
            }
        }

        // After sorting the depths ascend, so neighbouring keys are parent and child levels.
        List<Integer> keyList = new ArrayList<>(map.keySet());
        Collections.sort(keyList);

        // A single lvl3 category with only one item will always send all data to the search page
        if (keyList.size() == 1) {
            if (keyList.get(0) == 3 && map.get(keyList.get(0)).size() == 1) {
                return true;
            }
        } else {
            // With no category facets keyList is empty, and this loop and the next do nothing.
            for (int i = 1; i < keyList.size(); i++) {
                //Item is lvl1, next item is lvl5 (missing 2,3 and 4)
                if (keyList.get(i - 1) + 1 != keyList.get(i)) {
                    return true;
                }
            }
        }

        // Every level except the deepest needs exactly one value, and that value must equal the
        // parentId of the next level's first value, so the levels form a single chain.
        for (int i = 0; i < keyList.size() - 1; i++) {
            if (map.get(keyList.get(i)).size() != 1) {
                return true;
            } else if (map.get(keyList.get(i)).get(0).getValue() != map.get(keyList.get(i + 1)).get(0).getParentId()) {
                return true;
            }
        }

        // Example: depth 1 with value 10 and depth 2 with value 20 and parentId 10 pass, and 20 is
        // added; a lone depth-3 facet with two values skips every check and both are added.
        if (map.size() > 0) {
            List<FacetValue> items = map.get(keyList.get(keyList.size() - 1));

            for(FacetValue item : items) {
                FFFilterValue filterValue = new FFFilterValue(item);
                resultQuery.addFilterValue(categoryKey, filterValue);
            }
        }
        return false;
    }

    /**
     * keywords go to getPercolators as given; gender is expanded for the call and also kept as the
     * built query's gender.
     */
    public static class Query {
        final String queryText;
        final int gender;
        final List<String> keywords;

        public Query(String queryText, int gender, List<String> keywords) {
            this.queryText = queryText;
            this.gender = gender;
            this.keywords = keywords;
        }
    }


}
