/*
 * Builds a home-page unit of ranked products for a search set, optionally narrowed by extra id
 * filters. loadUnit builds the query with buildSearchQuery, loads summaries through the inherited
 * loader and runs filterProducts. In state 2 it sets the title and a subtitle made from the first
 * two brands and returns code 0. Other states return operation code 1, and errors also set state 3
 * before returning code 1.
 */
package com.raldeno.farfetchshop.datasources.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.utils.ListUtils;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewInLoader extends ProductSummaryLoader<FFProductUnit> {

    private final String title;

    private final String subtitleFormat;

    private final Map<String, List<Integer>> filters;

    public NewInLoader(HomeUseCase homeUseCase, @Nullable String ctaText, String title, String subtitleFormat, Map<String, List<Integer>> filters) {
        super("newIn", homeUseCase, ctaText);
        this.title = title;
        this.subtitleFormat = subtitleFormat;
        this.filters = filters;
    }

    /**
     * String.format fills subtitleFormat with the brands of the first and second summaries, so the
     * list must hold at least two entries. With format "%s, %s" and brands A and B, the subtitle
     * is "A, B".
     */
    private void setTitleAndSubtitle(FFProductUnit unit, List<FFProductSummary> ffProductSummaries) {
        unit.setTitle(title);
        unit.setSubtitle(String.format(subtitleFormat, ffProductSummaries.get(0).getBrand(), ffProductSummaries.get(1).getBrand()));
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(@NonNull FFProductUnit unit) {
        return loadProductSummaries(unit, buildSearchQuery(unit))
                .compose(filterProducts(unit))
                .map(fetchProductHomeOperation -> {
                    // Title and subtitle are set only when the unit reaches state 2, and the list
                    // passed on by filterProducts supplies the brands.
                    if (unit.getState() == 2) {
                        setTitleAndSubtitle(unit, fetchProductHomeOperation);
                        return new HomeOperation<>(unit, 0);
                    }

                    return new HomeOperation<>(unit, 1);
                })
                .onErrorReturn(t -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, 1);
                });
    }

    @SuppressWarnings("ConstantConditions")
    private SearchQuery buildSearchQuery(FFProductUnit unit) {
        SearchQuery.Builder builder = new SearchQuery.Builder();

        // The home defaults and gender go in first. The ranking sort and the set and top-category
        // filters, both keyed by the unit's search id, are added after them.
        SearchQueryRules.setupHomePageDefaultFilters(builder);
        SearchQueryRules.setupGender(builder, getGenderId());

        //Sort criteria Ranking
        builder.sortCriteria(SearchQuery.RANKING);

        //Filter
        builder.addFilter(Destination.Type.SET.toString(), String.valueOf(unit.getSearchId()));

        //Top search category
        builder.addFilter("TopSearchCategory", String.valueOf(unit.getSearchId()));

        //Extra filters, each with a list of ids
        if (filters != null && !filters.isEmpty()) {
            // Keys are lowercased with the root locale, and each id becomes its own filter
            // under that key. {"Brands": [12, 34]} adds brands=12 and brands=34. Null or empty
            // lists add nothing.
            for (Map.Entry<String, List<Integer>> entry : filters.entrySet()) {
                final String key = entry.getKey();
                final List<Integer> values = entry.getValue();
                if (!ListUtils.isNullOrEmpty(values)) {
                    for (Integer value : values) {
                        builder.addFilter(key.toLowerCase(Locale.ROOT), String.valueOf(value));
                    }
                }
            }
        }

        return builder.build();
    }

}
