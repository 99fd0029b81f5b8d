/*
 * Drives two presenters through the same sequence: set an initial query, load a page, then add a
 * gender filter. It counts the queries each one emits. Both subscribe to one shared list, so the
 * expected counts add up across the two.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.util.Pair;

import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A filter added to a listing (the shop-domestic banner's) while a page is still loading reloads the
 * listing with the filtered query: in the listing presenter and in its Java twin in datasources.
 */
public class ListingReloadJobTest extends StartedApp {
    @Test
    public void filterAddedWhileAPageLoadsReloadsTheListing() throws InterruptedException {
        startToHome();
        List<Object> asked = new ArrayList<>();

        ProductsListPresenter listing = new ProductsListPresenter();
        // Every query the presenter emits is recorded here.
        listing.observeSearchQuery().subscribe(asked::add);
        listing.setInitialSearchQuery(new FFSearchQuery(), ListingTrackingType.DEFAULT);
        assertTrue(listing.loadCurrentPage());
        // This presenter takes a kotlin.Pair, and the twin below takes a support-library Pair.
        listing.addFilterToSearchQueryAndReload(new kotlin.Pair<>("gender", new FFFilterValue(0)), ListingTrackingType.DEFAULT);
        assertEquals("the filtered query is asked for", 2, asked.size());

        com.raldeno.farfetchshop.datasources.listing.ProductsListPresenter twin = new com.raldeno.farfetchshop.datasources.listing.ProductsListPresenter();
        twin.observeSearchQuery().subscribe(asked::add);
        twin.setInitialSearchQuery(new com.raldeno.farfetchshop.models.FFSearchQuery());
        assertTrue(twin.loadCurrentPage());
        twin.loadPage(twin.getCurrentSearchQuery());
        twin.addFilterToSearchQueryAndReload(Pair.create("gender", new com.raldeno.farfetchshop.models.FFFilterValue(0)));
        // Four total: the listing's two queries plus two from the twin.
        assertEquals("the twin's filtered query is asked for", 4, asked.size());
    }
}
