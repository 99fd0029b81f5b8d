/*
 * Each test starts a fresh ShopServer, points the environment's base URL at it through a system
 * property, and builds one API client from the URL that ENV.PROD gives for that API, with version
 * 1 and a new OkHttp builder. It then makes one real HTTP round trip and checks the decoded reply.
 * Every client takes the Authentication from initAuthentication, so FFAuthentication has to be
 * initialised before the client is built. The commerce SDK is wrapped in initCommerce; the other
 * clients are built inline by their tests.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.raldeno.auth.ApiAuthConfig;
import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryPropertyDTO;
import com.raldeno.farfetchshop.environment.API;
import com.raldeno.farfetchshop.environment.ENV;
import com.apollographql.apollo3.api.ApolloResponse;
import com.raldeno.graphql.FFGraphQLSDK;
import com.raldeno.graphql.product.ProductQuery;
import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.ProductRecommendationDTO;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.paymentsapi.api.interfaces.PaymentsAPI;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.search.ProductSummaryDTO;
import com.raldeno.sdk.models.search.SearchDTO;
import com.raldeno.toolkit.http.ApiConfiguration;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.ShopServer;

/**
 * The app's identity, commerce, content, payments, marketing and GraphQL clients, set up the way ApiProvider sets them up, reach the
 * stand-in backend through the one API base setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendRoundTripTest {
    /**
     * A new server is started for each test, so no test sees sessions or data left by another one.
     */
    private ShopServer server;
    private Context app;

    @Before
    public void startBackend() {
        server = ShopServer.start();
        // The property has to be set before any ENV.PROD.getUrl call, because each test builds its
        // endpoints from it.
        System.setProperty(ENV.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        server.close();
        // System properties are shared by the whole JVM, so clearing this one keeps the base URL
        // from leaking into later test classes.
        System.clearProperty(ENV.BASE_URL_PROPERTY);
    }

    private Authentication initAuthentication() throws InterruptedException {
        // The cast is needed because endpoint, version and httpClientBuilder return a builder type
        // that has no social or client credential setters.
        ApiAuthConfig config = ((ApiAuthConfig.AuthBuilder) new ApiAuthConfig.AuthBuilder()
                .endpoint(ENV.PROD.getUrl(app, API.AUTHENTICATION_API)).version(1)
                .httpClientBuilder(new OkHttpClient.Builder()))
                .socialClientCredentials("social-client").clientCredentials("app-client").build();
        // FFAuthentication.Companion.init is a Kotlin suspend function; runBlocking supplies the
        // continuation, so Java can wait here for its Boolean result.
        Boolean ok = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FFAuthentication.Companion.init(app, config, continuation));
        assertTrue(ok);
        // This returns the instance that init just set up; every client in these tests is given
        // it.
        return FFAuthentication.getInstance();
    }

    private void initCommerce() throws InterruptedException {
        // The commerce SDK is passed the initialised authentication, and its endpoint comes from
        // the general API entry.
        FFSdk.init(app, initAuthentication(), new ApiConfiguration.Builder()
                .endpoint(ENV.PROD.getUrl(app, API.API)).version(1)
                .httpClientBuilder(new OkHttpClient.Builder()).build(), null);
    }

    @Test
    public void guestSessionsAreIssuedByTheIdentityApi() throws Exception {
        Authentication authentication = initAuthentication();
        Session first = authentication.createGuestUserSession();
        assertNotNull(first);
        assertNotNull(first.getAccessToken());
        assertEquals(first.getAccessToken(), authentication.getSession().getAccessToken());
        // The first session becomes the current one, and a second guest session gets a new token,
        // so guest tokens are not reused.
        assertNotEquals(first.getAccessToken(), authentication.createGuestUserSession().getAccessToken());
    }

    @Test
    public void searchPagesTheCatalogueFilteredByBrand() throws Exception {
        initCommerce();
        // This asks for page 1 with 3 entries per page, filtered to brand 1. Five products match,
        // so the total counts 5 while this page holds only 3, and each of them has brand 1.
        SearchDTO result = FFSdk.getInstance().getSearchAPI().searchProducts(1, 3,
                Collections.singletonMap("brands", Collections.singletonList("1"))).execute().body();
        assertEquals(5, result.getProducts().getTotalItems());
        assertEquals(3, result.getProducts().getEntries().size());
        for (ProductSummaryDTO product : result.getProducts().getEntries()) {
            assertEquals(1, product.getBrand().getId());
        }
    }

    @Test
    public void contentApiGivesTheCountryPropertiesOfTheCountryAskedFor() throws Exception {
        FFContentAPI.init(app, initAuthentication(), new ApiConfiguration.Builder()
                .endpoint(ENV.PROD.getUrl(app, API.CONTENT_API)).version(1)
                .httpClientBuilder(new OkHttpClient.Builder()).build());
        List<CountryPropertyDTO> countries = FFContentAPI.getInstance().getCountryPropertiesAPI()
                .getCountryProperties("en-US", 215, false).execute().body();
        assertEquals(1, countries.size());
        assertEquals("GBP", countries.get(0).getCurrency().getIsoCode());
    }

    @Test
    public void paymentsApiTellsTheCardTypeAndRejectsABadPrefix() throws Exception {
        FFPaymentsAPI.init(app, initAuthentication(), new ApiConfiguration.Builder()
                .endpoint(ENV.PROD.getUrl(app, API.PAYMENTS_API)).version(1)
                .httpClientBuilder(new OkHttpClient.Builder()).build());
        PaymentsAPI payments = FFPaymentsAPI.getInstance().getPaymentsApi();
        // The prefix 411111 is read as VISA. The prefix 41x1 contains a non-digit, so the server
        // answers 400; execute() still returns a response here, and the test reads its code
        // instead of its body.
        assertEquals("VISA", payments.getCardType("411111").execute().body().getCode());
        assertEquals(400, payments.getCardType("41x1").execute().code());
    }

    @Test
    public void marketingApiRecommendsOtherProductsThanTheOneShown() throws Exception {
        FFMarketingAPI.init(app, initAuthentication(), new ApiConfiguration.Builder()
                .endpoint(ENV.PROD.getUrl(app, API.MARKETING_API)).version(1)
                .httpClientBuilder(new OkHttpClient.Builder()).build());
        List<ProductRecommendationDTO> recommendations = FFMarketingAPI.getInstance().getRecommendationsAPI()
                .getRecommendationProducts("similar", 1000, 3, "GB", null, null, "guest", false).execute().body();
        assertEquals("similar", recommendations.get(0).getId());
        assertEquals(3, recommendations.get(0).getProducts().size());
        for (ProductRecommendationDTO.ProductItemDTO item : recommendations.get(0).getProducts()) {
            assertNotEquals("1000", item.getProductDTO().getId());
        }
    }

    @Test
    public void graphQlProductQueryReadsTheProductAndItsBrand() throws Exception {
        FFGraphQLSDK.INSTANCE.init(initAuthentication(), new OkHttpClient.Builder());
        // The Apollo query is executed as a suspend call, so runBlocking waits here for the
        // ApolloResponse.
        ApolloResponse<ProductQuery.Data> response = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FFGraphQLSDK.INSTANCE.getProductAPI().getProduct("1000").execute(continuation));
        ProductQuery.Product product = response.data.getProduct();
        assertEquals("1000", product.getOnProduct().getProductFragment().getId());
        // The brand name is reached through the product fragment's nested brand fragment.
        assertEquals("Northwind Atelier", product.getOnProduct().getProductFragment().getBrand().getBrandFragment().getName());
    }
}
