/*
 * Feeds the gender-specific search screen with typed-ahead suggestions and popular searches, and
 * builds the queries that those choices open. loadSuggestions groups server suggestions by type,
 * caps each group and hands a flat list, paired with the typed text, to the UI callback.
 * buildSuggestionQuery and buildPopularSearchQuery turn a picked item into an FFSearchQuery with
 * the search page's price-type and season filters. getPopularSearches reads a bundled JSON file
 * and does not call the server.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.callbacks.SearchGenderCallback;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.models.FFPopularSearch;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.RecyclerItemModel;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.SearchSuggestion;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class SearchGenderDataSource extends BaseSearchDataSource<SearchGenderCallback> {

    public void loadSuggestions(int gender, final String content) {
        FFPromise.wrap(SearchPromises.getSuggestions(gender, content))
            .done(new DoneCallback<List<SearchSuggestion>>() {
                @Override
                public void onDone(List<SearchSuggestion> searchSuggestions) {
                    List<RecyclerItemModel> brands = new ArrayList<>();
                    List<RecyclerItemModel> categories = new ArrayList<>();
                    List<RecyclerItemModel> merchants = new ArrayList<>();
                    // at most five suggestions per type
                    for (SearchSuggestion searchSuggestion : searchSuggestions) {
                        // Suggestion types other than the three listed fall through the switch and
                        // are dropped; the list itself must not be null, because it is iterated
                        // without a check.
                        switch (searchSuggestion.getType()) {
                            case BRAND:
                                if (brands.size() < 5) {
                                    brands.add(new RecyclerItemModel(searchSuggestion));
                                }
                                break;
                            case CATEGORY:
                                if (categories.size() < 5) {
                                    categories.add(new RecyclerItemModel(searchSuggestion));
                                }
                                break;
                            case MERCHANT:
                                if (merchants.size() < 5) {
                                    merchants.add(new RecyclerItemModel(searchSuggestion));
                                }
                                break;
                        }
                    }
                    if (mUICallback != null) {
                        // Brands come before categories, and the last item of each non-empty group
                        // is marked selected. For example, 7 brands and 2 categories give 5 brands
                        // with the 5th selected, followed by 2 categories with the 2nd selected.
                        List<RecyclerItemModel> suggestions = new ArrayList<>();
                        if (brands != null && brands.size() > 0) {
                            brands.get(brands.size() - 1).setSelected(true);
                            suggestions.addAll(brands);
                        }
                        if (categories != null && categories.size() > 0) {
                            categories.get(categories.size() - 1).setSelected(true);
                            suggestions.addAll(categories);
                        }
                        // The typed content is passed back with the list, and the raw List cast
                        // drops the RecyclerItemModel element type for the call.
                        mUICallback.onSuggestionsLoaded(content, (List) suggestions);
                    }
                }
            })
            .fail(new FailCallback<RequestError>() {
                @Override
                public void onFail(RequestError result) {
                    if (mUICallback != null) {
                        // On failure the callback still fires for this content but with a null
                        // list, so it must accept null.
                        mUICallback.onSuggestionsLoaded(content, null);
                    }
                }
            });
    }

    public FFSearchQuery buildSuggestionQuery(String query, SearchSuggestion.Type type, int id, int gender) {
        // The gender is both the query's constructor argument and a GENDER filter, and the id is
        // always sent as TopSearchCategory in addition to the key for its type.
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilter("TopSearchCategory", String.valueOf(id));
        searchQuery.addFilter(FilterConstants.Keys.GENDER.toString(), String.valueOf(gender));
        // BRAND, CATEGORY and MERCHANT reuse the same id under BRANDS, CATEGORIES or BOUTIQUES;
        // for example, brand id 42 yields TopSearchCategory 42 and BRANDS 42. Only OTHER uses the
        // free text, which becomes the query.
        switch (type) {
            case BRAND:
                searchQuery.addFilter(FilterConstants.Keys.BRANDS.toString(), String.valueOf(id));
                break;
            case CATEGORY:
                searchQuery.addFilter(FilterConstants.Keys.CATEGORIES.toString(), String.valueOf(id));
                break;
            case MERCHANT:
                searchQuery.addFilter(FilterConstants.Keys.BOUTIQUES.toString(), String.valueOf(id));
                break;
            case OTHER:
                searchQuery.setQuery(query);
                break;
        }
        searchQuery.addFilter(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getPriceTypeFilter(Constants.AppPage.SEARCH));
        searchQuery.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(Constants.AppPage.SEARCH));
        return searchQuery;
    }

    public List<FFPopularSearch> getPopularSearches(int gender) {
        Type type = new TypeToken<HashMap<String, ArrayList<FFPopularSearch>>>() {
        }.getType();
        // The JSON maps gender keys, written as decimal strings, to lists of popular searches.
        String json = JSONUtils.loadJson("searches", "popular_searches.json");
        Map<String, List<FFPopularSearch>> popularSearchesMap = (Map<String, List<FFPopularSearch>>) GsonProvider.getInstance().fromJson(json, type);

        List<FFPopularSearch> popularSearches = null;
        if (popularSearchesMap != null) {
            // Gender 1 looks up the key "1". A missing key or a null map returns null, and a list
            // with more than five entries is cut to its first five.
            popularSearches = popularSearchesMap.get(String.valueOf(gender));
            if (popularSearches != null && popularSearches.size() > 5) {
                // subList returns a view backed by the parsed list, not a copy.
                popularSearches = popularSearches.subList(0, 5);
            }
        }
        return popularSearches;
    }

    public FFSearchQuery buildPopularSearchQuery(FFPopularSearch popularSearch, int gender) {
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilter(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getPriceTypeFilter(Constants.AppPage.SEARCH));
        searchQuery.addFilter(FilterConstants.Keys.SEASONS.toString(), SeasonsUtils.getSeasonsFilter(Constants.AppPage.SEARCH));
        // The popular term becomes the free-text query; no brand or category filter is added.
        searchQuery.setQuery(popularSearch.getTerm());
        return searchQuery;
    }

    public boolean isCountrySupported() {
        // Delegates to CountryManager; the answer is its ninety-minutes flag.
        return CountryManager.getInstance().isNinetyMinutesEnabled();
    }

}
