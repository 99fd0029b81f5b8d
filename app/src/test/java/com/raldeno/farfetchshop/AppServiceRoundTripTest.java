/*
 * Runs appservice's guest authentication and a two-step product listing request against a local
 * ShopServer. The server's base URL reaches the clients through the ENV.BASE_URL_PROPERTY system
 * property. connectAppServices runs before any client call: it sets up AppKit with the application
 * context, gives it a shared-preferences key store, and marks the active network as
 * internet-capable Wi-Fi. The suspend calls are driven from Java with runBlocking, each lambda
 * passing its continuation as the last argument.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.raldeno.appkit.common.AppConfigurable;
import com.raldeno.appkit.common.AppKit;
import com.raldeno.appkit.common.AppKitKt;
import com.raldeno.appservice.auth.AuthToken;
import com.raldeno.appservice.common.RepositoriesKt;
import com.raldeno.appservice.models.GenderType;
import com.raldeno.appservice.product.ProductSummary;
import com.raldeno.appservice.search.FacetQuery;
import com.raldeno.appservice.search.FieldQuery;
import com.raldeno.appservice.search.SearchFilter;
import com.raldeno.appservice.search.SearchResult;
import com.raldeno.farfetchshop.environment.ENV;
import com.raldeno.listingslice.plp.models.ProductListingSortModel;
import com.raldeno.listingslice.plp.repos.ProductListingRepository;
import com.raldeno.pandakit.search.SearchRepository;
import com.raldeno.pandakit.search.source.ProductListDataSource;
import com.raldeno.pandakit.search.source.ProductListDataSourceKtKt;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.backend.ShopServer;

/** The mainland service clients (appservice's ApiClient) reach the stand-in through the one API base setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServiceRoundTripTest {

    /** AppKit set up as the mainland app sets it up, on a device with a network. */
    public static void connectAppServices() {
        // Robolectric's application serves as the context for AppKit and for the system services
        // used below.
        Application app = RuntimeEnvironment.getApplication();
        // Anonymous AppConfigurable that supplies the app context and version "1".
        AppKit.INSTANCE.setup(new AppConfigurable() {
            @Override public Context getContext() { return app; }
            @Override public String getAppVersion() { return "1"; }
        });
        // A private shared-preferences file named "keys" is handed to AppKit as its key store.
        AppKitKt.setKeyStoreSharedPref(app.getSharedPreferences("keys", Context.MODE_PRIVATE));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Robolectric shadows give the active network internet capability and a Wi-Fi transport,
        // so a check through ConnectivityManager finds a usable connection.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    /** A guest token from appservice's auth, then a listing's two requests (ListingRequests): its filter, then a page by price, high to low. */
    @Test
    public void guestTokenThenListingOfOneBrandForTheChosenGenderByPriceDescending() throws Exception {
        ShopServer server = ShopServer.start();
        // The property is set before any client is used and cleared in finally, so the server's
        // URL does not carry over to later tests in the same JVM.
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
        try {
            connectAppServices();
            // runBlocking runs the suspend requestGuestToken on this thread; the lambda's second
            // parameter is the continuation handed to it.
            AuthToken guest = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> RepositoriesKt.getAuthRepo().requestGuestToken(c));
            assertTrue(guest.isValid());
            // The auth repository keeps the token it received, and the same token comes back from
            // getAuthToken.
            assertEquals(guest, RepositoriesKt.getAuthRepo().getAuthToken());
            // Gender MAN is stored on the account before the listing is requested, which the
            // test's name ties to the chosen gender.
            RepositoriesKt.getAccountRepo().updateGender(GenderType.MAN);

            // A data source for brand id "1"; fetchSearchFilter turns it into the filter that the
            // second request sends.
            ProductListDataSource source = ProductListDataSource.Companion.forSearchFilter(
                    new SearchFilter.Builder().brands(Collections.singleton("1")).build());
            SearchFilter filter = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> ProductListDataSourceKtKt.fetchSearchFilter(new SearchRepository(), source, c));
            // Requests page 1 sorted by price, high to low, with null for the fourth argument and
            // empty facet and field queries.
            SearchResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ProductListingRepository()
                    .searchProducts(filter, 1, new ProductListingSortModel.Price(ProductListingSortModel.Price.Order.DESC), null,
                            FacetQuery.Companion.empty(), FieldQuery.Companion.empty(), c));
            List<ProductSummary> products = result.getProducts().getEntries();
            // Brand 1 has two products: 1032, at 76.0 reduced from 95.0, comes first, so 1016's
            // price is at most 76 under the descending sort.
            assertEquals(2, result.getProducts().getTotalItems());
            assertEquals("1032", products.get(0).getId());
            assertEquals("1016", products.get(1).getId());
            assertEquals(76.0, products.get(0).getPrice().getPrice(), 0.001);
            assertEquals(95.0, products.get(0).getOriginalPrice(), 0.001);
            assertEquals("Northwind Atelier", products.get(1).getBrandName());
        } finally {
            // Closing the server and clearing the property run even when an assertion above fails.
            server.close();
            System.clearProperty(ENV.BASE_URL_PROPERTY);
        }
    }
}
