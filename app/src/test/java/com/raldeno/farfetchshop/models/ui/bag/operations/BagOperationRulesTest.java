/*
 * Checks that bag operations whose HTTP call fails end their Rx stream in an error and emit
 * nothing. Before each test the SDK is set up with a guest authentication proxy whose every method
 * returns null. Its endpoint is the loopback address on port 1, so each request fails to connect.
 * Each operation's stream is then awaited for up to ten seconds.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.AuthenticationGson;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.toolkit.http.ApiConfiguration;

import io.reactivex.observers.TestObserver;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bag operations whose request fails (BagFragment.executeBagOperation hands the failure to BagPresenter.onBagError). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BagOperationRulesTest {
    @Before
    public void unreachableBackend() {
        Authentication guest = (Authentication) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Authentication.class}, (p, m, a) -> null);
        AuthenticationGson.getInstance(); // built by the identity client's start in the app
        FFSdk.init(RuntimeEnvironment.getApplication(), guest, new ApiConfiguration.Builder()
                .endpoint("http://127.0.0.1:1").version(1).httpClientBuilder(new OkHttpClient.Builder()).build(), null);
    }

    /** The failure reaches the subscriber as an error, not as the operation a success emits. */
    private static void assertFails(BagOperation operation) {
        TestObserver<BagOperation> result = operation.execute().test();
        // awaitTerminalEvent returns false when the stream neither completes nor fails within ten
        // seconds, so a hanging operation fails the test instead of blocking it.
        assertTrue(result.awaitTerminalEvent(10, TimeUnit.SECONDS));
        result.assertNoValues();
        assertEquals(1, result.errorCount());
    }

    @Test
    public void failedAddToTheWishListIsAnError() {
        assertFails(new MoveToWishListOperation("b1", 100, new BagItem(), "w1"));
    }

    @Test
    public void failedUpdateOrRemovalIsAnError() {
        // Update and removal are checked one after the other, so each must fail on its own
        // request.
        assertFails(new QuantityUpdateBagOperation("b1", 100, new BagItem(), 2, 17, 1));
        assertFails(new RemoveFromBagOperation("b1", new BagItem(), 100));
    }
}
