package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.raldeno.common.Constants;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * After the start, a listing opened through the nav graph hands its visit to Firebase Analytics
 * (ListingTrackingDispatcher, ListingFirebaseEvents, the DI FirebaseTrackingProvider): a view_item_list
 * event carrying the listed category, as read by a measurement listener.
 */
public class ThirdPartyTrackingJobTest extends StartedApp {
    @Test
    public void listingVisitIsLoggedToFirebaseAnalytics() throws InterruptedException {
        // The manifest's normal permissions, which a device grants at install and Robolectric does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        NavHostFragment host = (NavHostFragment) startToHome().getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Map<String, Bundle> logged = new ConcurrentHashMap<>();
        AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication())
                .registerOnMeasurementEventListener((origin, name, params, time) -> logged.put(name, params));
        // shop.json: Dresses (10).
        host.getNavController().navigate(NavGraphDirections.openPLP("Dresses",
                SearchQueryHelper.buildSingleCategorySearchQuery(Constants.AppPage.SHOP_MENU_REGULAR, 10, false), ListingTrackingType.CATEGORY, false));
        for (int i = 0; i < 2000 && !logged.containsKey("view_item_list"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Bundle visit = logged.get("view_item_list");
        assertNotNull("no view_item_list: " + logged.keySet(), visit);
        assertEquals(10L, visit.getLong("category_id"));
    }
}
