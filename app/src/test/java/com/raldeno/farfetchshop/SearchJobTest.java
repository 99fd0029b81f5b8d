package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldeno.domainmodels.listing.ListingPage;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.features.explore.search.spotlight.SearchByDepartmentPresenter;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.searchspotlight.usecases.models.SearchResult;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;


/**
 * After the start, a free search typed on the search screen (its presenter's freeSearch) gives the
 * query the listing opens with, and the listing's presenter loads the page of matching products.
 */
public class SearchJobTest extends StartedApp {
    @Test
    public void searchForATermListsOnlyTheMatchingProducts() throws InterruptedException {
        startToHome();
        // "bag" in the women's department (category 141258), at full price as the listing asks: shop.json's four full-price bags.
        SearchResult search = new SearchByDepartmentPresenter().freeSearch("bag", 141258).blockingFirst();
        assertTrue(search.getHasResults());

        ListingPage page = new ProductsListPresenter().loadPage("", search.getSearchQuery()).blockingGet();
        List<Integer> ids = page.getProducts().stream().map(ProductSummary::getId).sorted().collect(Collectors.toList());
        assertEquals(List.of(1008, 1009, 1010, 1029), ids);
        assertEquals(4, page.getTotalItems());
    }
}
