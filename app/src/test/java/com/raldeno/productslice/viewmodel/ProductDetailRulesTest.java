/*
 * Builds a ProductDetailViewModel for product 1001 whose product and size guide services throw on
 * every call. The other repositories are real. offlinePage() is shared with DetailInfoRulesTest.
 * The test records every basic-info status the page posts and requires the last one to be a
 * Failure, so a failed fetch cannot leave the page loading.
 */
package com.raldeno.productslice.viewmodel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.raldeno.appkit.common.Result;
import com.raldeno.appservice.common.RepositoriesKt;
import com.raldeno.appservice.product.ProductDetailService;
import com.raldeno.appservice.size.SizeGuideService;
import com.raldeno.farfetchshop.AppServiceRoundTripTest;
import com.raldeno.pandakit.content.CachedContentRepository;
import com.raldeno.pandakit.navigations.ProductDetailParameter;
import com.raldeno.pandakit.repos.CachedSpendLevelRepository;
import com.raldeno.pandakit.search.SearchRepository;
import com.raldeno.productslice.repository.ProductRepository;
import com.raldeno.productslice.repository.SocialShareRepository;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The product page's product fetch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDetailRulesTest {
    /** The page of product 1001 whose product service fails every call, as without a network. */
    public static ProductDetailViewModel offlinePage() {
        AppServiceRoundTripTest.connectAppServices();
        // One handler serves both services, so every call on either throws
        // IllegalStateException("offline").
        InvocationHandler offline = (p, m, a) -> { throw new IllegalStateException("offline"); };
        ProductRepository products = new ProductRepository(
                (ProductDetailService) Proxy.newProxyInstance(ProductDetailService.class.getClassLoader(), new Class<?>[]{ProductDetailService.class}, offline),
                (SizeGuideService) Proxy.newProxyInstance(SizeGuideService.class.getClassLoader(), new Class<?>[]{SizeGuideService.class}, offline));
        // The view model gets Dispatchers.getDefault() as its dispatcher, with real instances of
        // the remaining repositories.
        return new ProductDetailViewModel(new ProductDetailParameter("1001", null, false, null), Dispatchers.getDefault(), products,
                new SearchRepository(), RepositoriesKt.getAccountRepo(), new CachedSpendLevelRepository(),
                new CachedContentRepository(), new SocialShareRepository());
    }

    /** A failed fetch ends in a failure result instead of staying in loading. */
    @Test
    public void failedFetchEndsInFailure() {
        ProductDetailViewModel page = offlinePage();
        List<Result<Unit>> states = new ArrayList<>();
        // observeForever records every status without a lifecycle owner, so the list keeps the
        // full sequence of states.
        page.getBasicInfoStatus().observeForever(states::add);
        // Posted status values reach the observer only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure message lists every recorded state, which shows where the sequence stopped.
        assertTrue("the failed fetch left " + states, states.get(states.size() - 1) instanceof Result.Failure);
    }
}
