/*
 * Checks that navigating with openProductDetail for product 1001 leads the ProductFragment's data
 * source to load that product, with its id, short description and brand name. The test idles the
 * main looper until the product appears, so it does not depend on how long the load takes.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.domainmodels.product.Product;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;

import org.junit.Test;

/**
 * After the start, the product page opened as the app opens it (the nav graph's openProductDetail)
 * loads the product, through its presenter, from the stand-in.
 */
public class ProductJobTest extends StartedApp {
    @Test
    public void productPageLoadsTheProduct() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // shop.json: 1001 "Midi dress" by Maple & Co, 240 reduced to 168.
        host.getNavController().navigate(NavGraphDirections.openProductDetail(1001, -1, -1, null, null));

        Fragment page = null;
        Product product = null;
        // Up to 3000 passes; each idles the main looper and sleeps 50 ms only while the product is
        // still missing, and the loop ends as soon as the data source returns one.
        for (int i = 0; i < 3000 && product == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (page instanceof ProductFragment) product = ((ProductFragment) page).getDataSource().getProduct();
            if (product == null) Thread.sleep(50);
        }
        // Checked first, so a timeout shows whether the page never opened or opened without
        // loading its product.
        assertTrue(page instanceof ProductFragment);
        assertNotNull("the product page never loaded its product", product);
        assertEquals(1001, product.getProductId());
        assertEquals("Midi dress", product.getShortDescription());
        assertEquals("Maple & Co", product.getBrand().getName());
    }
}
