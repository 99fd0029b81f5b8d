/*
 * Checks that a terms link click in the product page's credit details sheet, once confirmed in its
 * alert dialog, starts a view intent for an https address whose path ends in
 * /terms-and-conditions. The test opens product 1001 from home, waits until the page has its
 * product, clears intents started earlier, then drives the page's event handler and the dialog's
 * last button.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.LinkEvent;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;

import org.junit.Test;

/** The terms link of the product page's credit details sheet. */
public class ProductCreditTermsJobTest extends StartedApp {
    /** Tapping the link and confirming leaving the app opens the terms page as a web address. */
    @Test
    public void termsLinkOpensTheTermsWebPage() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openProductDetail(1001, -1, -1, null, null));
        ProductFragment page = null;
        // Polls up to 3000 passes, each idling the main looper and sleeping 20 ms, until the
        // primary navigation fragment is a ProductFragment whose data source holds the product.
        for (int i = 0; i < 3000 && (page == null || page.getDataSource().getProduct() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProductFragment)
                page = (ProductFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            Thread.sleep(20);
        }
        assertNotNull("the product page never loaded its product", page == null ? null : page.getDataSource().getProduct());
        // Drains every intent started so far, so that the next one read after the click is the one
        // the terms link started.
        while (shadowOf(main).getNextStartedActivity() != null) { }

        page.processCreditDetailsEvent$app(new LinkEvent.LinkClick("terms"));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) page.getParentFragmentManager().findFragmentByTag("DSAlertDialog");
        ViewGroup buttons = confirm.getDialog().findViewById(R.id.alert_dialog_buttons_layout);
        // The last child of the dialog's button row is the one clicked to confirm leaving the app.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri terms = started.getData();
        assertEquals("the terms link opened " + terms, "https", terms.getScheme());
        assertTrue(terms.getPath(), terms.getPath().endsWith("/terms-and-conditions"));
    }
}
