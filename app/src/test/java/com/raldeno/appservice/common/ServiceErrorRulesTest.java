/*
 * Calls each Companion.make factory twice in a row. It checks that the second exception carries
 * its own code and message rather than values left from the first call.
 */
package com.raldeno.appservice.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.pandakit.viewmodel.PidException;
import com.raldeno.wishlistslice.viewmodels.WishListException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A service error made into its exception (ExceptionProvider.make) carries that error's code and reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceErrorRulesTest {
    @Test
    public void aSecondPidErrorOfTheSameKindCarriesItsOwnCodeAndReason() {
        // The first result is unused, so any code or reason carried over from this call would
        // surface in the second one.
        PidException.Companion.make("10013002", "Order is blocked");
        PidException second = PidException.Companion.make("10013003", "Order is blocked for review");
        assertEquals("10013003", second.getErrorCode());
        assertEquals("Order is blocked for review", second.getMessage());
    }

    @Test
    public void aSecondUnknownWishlistErrorCarriesItsOwnCodeAndReason() {
        // This repeats the check for the wishlist factory, with a second code and reason that both
        // differ from the first.
        WishListException.Companion.make("00010020", "Wishlist is full");
        WishListException second = WishListException.Companion.make("00010021", "Item is not available");
        assertEquals("00010021", second.getErrorCode());
        assertEquals("Item is not available", second.getMessage());
    }
}
