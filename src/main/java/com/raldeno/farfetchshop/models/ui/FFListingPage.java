/*
 * Holds one page of product search results: the search that produced it, the total number of hits
 * and this page's product summaries, all fixed at construction.
 */
package com.raldeno.farfetchshop.models.ui;

import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import java.util.List;

public class FFListingPage extends UIModel {

    private final int pageNumber;

    public final Search search;
    public final int totalItems;
    public final List<ProductSummary> products;

    public FFListingPage(final int pageNumber,
                         final Search search,
                         final int totalItems,
                         final List<ProductSummary> products) {

        this.pageNumber = pageNumber;
        this.search = search;
        this.totalItems = totalItems;
        this.products = products;
    }

    /**
     * Page numbering starts at 1, so only a pageNumber of exactly 1 counts as the initial page. A
     * value of 0, a negative value or 2 all return false.
     */
    public boolean isInitialPage() {

        return pageNumber == 1;
    }

}
