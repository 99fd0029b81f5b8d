/*
 * Static helpers that add filters and sort criteria to a SearchQuery.Builder passed in by the
 * caller. Each call mutates that builder and returns nothing, so callers apply the rules they need
 * before building the query.
 */
package com.raldeno.domain.helper;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.sdk.models.search.FilterConstants;

public class SearchQueryRules {

    public static void setupGender(SearchQuery.Builder queryBuilder, int genderId) {
        // A genderId of -1 adds no gender filter at all. For example, genderId 1 adds gender
        // filters "1" and "2", genderId 2 adds "2" twice, and genderId 3 adds only "3".
        if (genderId != -1) {
            queryBuilder.addFilter(FilterConstants.Keys.GENDER.toString(),
                    String.valueOf(genderId));

            // gender 3 is filtered alone; any other gender also includes gender 2
            if (genderId != 3) {
                queryBuilder.addFilter(FilterConstants.Keys.GENDER.toString(),
                        String.valueOf(2));
            }
        }
    }

    public static void setupHomePageDefaultFilters(SearchQuery.Builder queryBuilder) {
        queryBuilder.addFilter("facets", "id");
        // The image-size filter asks for the supported size closest to the one the home product
        // unit needs.
        int imageUnit = ImagesSizesHelper.getInstance()
                .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.HOME_PRODUCT_UNIT);
        queryBuilder.addFilter(FilterConstants.Keys.IMAGES_SIZES.toString(),
                String.valueOf(imageUnit));
    }

    /**
     * Always uses ranking-and-department, the same result as the two-argument overload with
     * isBrazilCountry false.
     */
    public static void setupSortCriteria(SearchQuery.Builder queryBuilder){
        queryBuilder.sortCriteria(SearchQuery.RANKING_AND_DEPARTMENT);
    }

    /**
     * Brazil sorts by ranking alone; elsewhere by ranking and department.
     */
    public static void setupSortCriteria(SearchQuery.Builder queryBuilder, boolean isBrazilCountry) {
        queryBuilder.sortCriteria(isBrazilCountry ? SearchQuery.RANKING : SearchQuery.RANKING_AND_DEPARTMENT);
    }
}
