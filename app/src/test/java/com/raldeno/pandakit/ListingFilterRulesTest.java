/*
 * Runs fetchSearchFilter on a data source made from a given SearchFilter and compares what comes
 * back. When a filter has no context filter, its genders and price types move into a new context
 * filter, while other facets such as brands stay at the top level. A filter that already has a
 * context filter comes back equal to the input.
 */
package com.raldeno.pandakit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.appservice.models.GenderType;
import com.raldeno.appservice.models.PriceType;
import com.raldeno.appservice.search.SearchFilter;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.pandakit.search.SearchRepository;
import com.raldeno.pandakit.search.source.ProductListDataSource;
import com.raldeno.pandakit.search.source.ProductListDataSourceKtKt;

import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** fetchSearchFilter: how a listing's data source scopes its search by gender and price type (the context filter). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListingFilterRulesTest {

    /**
     * runBlocking lets Java call the suspend function: c is the continuation that
     * fetchSearchFilter takes as its last argument.
     */
    private static SearchFilter resolve(SearchFilter filter) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> ProductListDataSourceKtKt.fetchSearchFilter(
                new SearchRepository(), ProductListDataSource.Companion.forSearchFilter(filter), c));
    }

    @Test
    public void gendersAndPriceTypesMoveIntoANewContextFilterAndAnExistingOneIsKept() throws Exception {
        AppServiceRoundTripTest.connectAppServices();
        SearchFilter sale = new SearchFilter.Builder().brands(Collections.singleton("1"))
                .genders(Collections.singleton(GenderType.WOMAN)).priceTypes(Collections.singleton(PriceType.SALE)).build();
        // Only brands stay at the top level of the query map; gender and price type appear under
        // "context.".
        assertEquals(Map.of("brands", "1", "context.gender", "0", "context.priceType", "1"), resolve(sale).toQueryMap());

        // This filter keeps its own KID gender next to a WOMAN context filter, and both must come
        // back unchanged.
        SearchFilter scoped = new SearchFilter.Builder().genders(Collections.singleton(GenderType.KID))
                .contextFilter(new SearchFilter.Builder().genders(Collections.singleton(GenderType.WOMAN)).build()).build();
        assertEquals(scoped, resolve(scoped));
    }
}
