/*
 * Pairs a brand id and a unit id, both fixed at construction, with a search query that is attached
 * later. getSearchQuery returns null until setSearchQuery is called.
 */
package com.raldeno.domain.models.recommendation;

import com.raldeno.data.requests.SearchQuery;

public class BrandRecommendation {

    private SearchQuery searchQuery;
    private final int brandId;
    private final int unitId;

    public BrandRecommendation(int brandId, int unitId) {
        this.brandId = brandId;
        this.unitId = unitId;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getUnitId() {
        return unitId;
    }

    public SearchQuery getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }
}
