/*
 * Drives ListingViewAspect's advice by hand. The annotated press method is found by reflection,
 * and each press gets a proxy join point carrying its boolean argument. Data collection is started
 * and later removed under the same key, so the count left behind does not leak into other tests.
 */
package com.raldeno.farfetchshop.tracker.views.listing;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking.TrackingViewManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The listing counts wishlist additions less removals, and an addition after the count fell to 0 still counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListingViewRulesTest {
    @ListingViewCollect("listingWhislistPress")
    private void onWishListClick(@TrackParam("addedToWishlist") boolean onWishlist) {}

    @Test
    public void anAdditionAfterARemovalToZeroIsCounted() throws Exception {
        Method press = getClass().getDeclaredMethod("onWishListClick", boolean.class);
        TrackingViewManager manager = TrackingViewManager.getInstance();
        manager.startDataCollect(4505, "Listing View", "ProductsListFragment", 0L);

        // Going by the expected count, a false flag counts as an addition: the presses add (1),
        // remove (0) and add again (1), so a final count of 1 shows the second addition was
        // counted after the fall to zero.
        for (boolean onWishlist : new boolean[]{false, true, false}) {
            // The proxy answers every call with a one-element array holding this press's flag,
            // which serves as the join point's arguments.
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Proxy.newProxyInstance(ProceedingJoinPoint.class.getClassLoader(),
                    new Class<?>[]{ProceedingJoinPoint.class}, (proxy, method, args) -> new Object[]{onWishlist});
            ListingViewAspect.aspectOf().startFieldCollect(4505, press, joinPoint);
        }
        assertEquals("1", String.valueOf(manager.getTrackDataValue(4505, "addedToWishlistCount")));
        manager.removeTrackerData(4505);
    }
}
