/*
 * Builds product search queries from filter-id lists, from banner navigation data or from a single
 * key and value, and reads the gender back out of a query. A private helper turns a non-empty id
 * list into a query that both filters by those ids and takes them as sort ids. The two filter-id
 * overloads differ in how that helper seeds the query and in whether price types are added.
 * Listing-page and simple queries start from the gender stored in SettingsManager unless a gender
 * is passed in.
 */
package com.raldeno.farfetchshop.managers;

import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.models.FFBannerNavigation;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.search.FilterConstants;

import java.util.List;

public class SearchQueryManager {

    /**
     * Created on the first getInstance call; the private constructor keeps other code from making
     * more instances.
     */
    private static SearchQueryManager instance;

    private SearchQueryManager() {
    }

    /**
     * The unlocked test skips the lock once the instance exists. The second test, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static SearchQueryManager getInstance() {
        if (instance == null) {
            synchronized (SearchQueryManager.class) {
                if (instance == null) {
                    instance = new SearchQueryManager();
                }
            }
        }
        return instance;
    }

    /**
     * With gender values [1, 2] the result is 1; a null query or one with no gender value gives
     * -1.
     */
    public static int getQueryGender(FFSearchQuery query) {
        if (query == null) {
            return -1;
        }

        List<FFFilterValue> genders = query.getFilterValues(FFSearchQuery.GENDER);
        if (genders == null || genders.isEmpty()) {
            return -1;
        } else {
            return genders.get(0).getValue();
        }
    }

    /**
     * Returns null for a null or empty id list, so callers must check for null. When
     * shouldApplyFilterOverDefault is true, the query comes from the no-argument constructor and
     * the page is ignored. Each id becomes an ID filter value, and the same list, in its order, is
     * passed as the sort ids.
     */
    private FFSearchQuery buildFilterQuery(List<Integer> filtersIds, Constants.AppPage applyFiltersAction, boolean shouldApplyFilterOverDefault) {
        if (filtersIds == null || filtersIds.size() <= 0) return null;

        FFSearchQuery query;
        if(shouldApplyFilterOverDefault) {
            query = new FFSearchQuery();
        } else {
            query = new FFSearchQuery(applyFiltersAction);
        }
        for (Integer value : filtersIds) {
            query.addFilterValue(FilterConstants.Keys.ID.toString(), value.intValue());
        }
        query.setSortIds(filtersIds);

        return query;
    }

    public FFSearchQuery getSearchQueryForFilterIds(Constants.AppPage action, List<Integer> filtersIds, boolean applyFilterOverDefault) {
        // Always passes false, so this overload seeds the query from the page;
        // applyFilterOverDefault only decides below whether facets are removed.
        FFSearchQuery query = buildFilterQuery(filtersIds, action, false);

        // A null query from an empty id list is returned unchanged.
        if (query != null && !applyFilterOverDefault) {
            query.removeFacetsResults();
        }

        return query;
    }

    /** The same for a page of the common constants; its price types come from the search price filters. */
    public FFSearchQuery getSearchQueryForFilterIds(com.raldeno.common.Constants.AppPage action, List<Integer> filtersIds, boolean applyFilterOverDefault) {
        // Passes true, so the query starts without a page; here the page only picks the price
        // types below.
        FFSearchQuery query = buildFilterQuery(filtersIds, null, true);
        if (query != null) {
            // Adds one PRICE_TYPE value for each value the use case returns for this page.
            for (com.raldeno.data.model.search.FFFilterValue value : new com.raldeno.domain.usecase.price.SearchSalesPriceFilterUseCase().invoke(action, null)) {
                query.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), value.getValue());
            }
            if (!applyFilterOverDefault) {
                query.removeFacetsResults();
            }
        }
        return query;
    }

    @Nullable
    public FFSearchQuery getSearchQueryForListingPage(FFBannerNavigation navigation) {
        // A null gender makes the overload below use the stored application gender.
        return getSearchQueryForListingPage(navigation, null);
    }

    public FFSearchQuery getSimpleQuery(String key, int value) {
        int appGender = SettingsManager.getInstance().getApplicationGender();
        FFSearchQuery query = new FFSearchQuery(appGender);
        query.addFilterValue(key, new FFFilterValue(value));
        return query;
    }

    @Nullable
    public FFSearchQuery getSearchQueryForListingPage(FFBannerNavigation navigation, @Nullable Integer queryGender) {

        // An explicit -1 is kept and adds no gender or category filter.
        if (queryGender == null) {
            queryGender = SettingsManager.getInstance().getApplicationGender();
        }

        FFSearchQuery query = new FFSearchQuery(queryGender.intValue());
        // Gender 0 adds the women category and gender 1 the men category, each only when it is
        // non-null and non-empty; navigation must be non-null on these two paths. Any other value
        // except -1 adds two GENDER values, the given one and 2, so gender 3 gives 3 and 2.
        if(queryGender == 0) {
            if(navigation.getWomenCategoryId() != null && !navigation.getWomenCategoryId().isEmpty()) {
                query.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), navigation.getWomenCategoryId());
            }
        }else if(queryGender == 1){
            if(navigation.getMenCategoryId() != null && !navigation.getMenCategoryId().isEmpty()) {
                query.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), navigation.getMenCategoryId());
            }
        } else if (queryGender != -1) {
            query.addFilterValue(FilterConstants.Keys.GENDER.toString(), queryGender.intValue());
            query.addFilterValue(FilterConstants.Keys.GENDER.toString(), 2);
        }

        // Every listing query gets the HOME page price types, whatever the gender.
        query.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
                PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.HOME));

        return query;
    }


}
