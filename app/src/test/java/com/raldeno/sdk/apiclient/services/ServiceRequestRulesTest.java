/*
 * Builds Retrofit services against a fixed base URL and checks the URL of each request they
 * create, without sending anything. The wishlist item is read under
 * /wishlists/{id}/items/{itemId}. Charges are read under /checkoutOrders/{id}/charges/{chargeId},
 * with the code as a query parameter.
 */
package com.raldeno.sdk.apiclient.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The requests the commerce API services build, as the stand-in backend routes them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceRequestRulesTest {
    /**
     * Retrofit requires the base URL to end in "/"; the relative service paths then resolve under
     * /v1/.
     */
    private static <T> T service(Class<T> type) {
        return new Retrofit.Builder().baseUrl("http://127.0.0.1/v1/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(type);
    }

    @Test
    public void wishlistItemIsReadUnderItems() {
        // request() builds the call's request without running it, so no server is needed.
        assertEquals("http://127.0.0.1/v1/wishlists/w1/items/5",
                service(WishlistsService.class).getWishlistByItemId("w1", 5).request().url().toString());
    }

    @Test
    public void chargesInfoIsReadUnderTheOrdersCharge() {
        // The third argument, "SAVE10", goes into the query string as code, not into the path.
        assertEquals("http://127.0.0.1/v1/checkoutOrders/7/charges/c1?code=SAVE10",
                service(CheckoutOrdersService.class).getChargesInfo(7, "c1", "SAVE10").request().url().toString());
    }
}
