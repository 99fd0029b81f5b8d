/*
 * Checks that product 1001's page gallery lists the product's two image URLs in order. It also
 * checks that a tap on the carousel starts PhotoZoomActivity, and that the zoom activity's pager
 * shows the same URLs at the gallery's current item. Calling the zoom activity's onZoomChanged
 * directly, it checks that the page indicator hides at 2 and shows again at 1.04. The urls helper
 * reads the first image source URL of each adapter item, so both pagers are compared as equal
 * lists.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.PhotoZoomActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPDPCircularPagerAdapter;
import com.raldeno.ui.image.ImageProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The product page's images after the start. */
public class ProductImagesJobTest extends StartedApp {
    /**
     * Walks the adapter's getItemsCount, not the pager's item count, so the list has one entry per
     * image; each item must be an ImageProvider with at least one image source, or the cast or
     * get(0) throws.
     */
    private static List<String> urls(ViewPager2 pager) {
        FFPDPCircularPagerAdapter<?, ?> adapter = (FFPDPCircularPagerAdapter<?, ?>) pager.getAdapter();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) urls.add(((ImageProvider) adapter.getItem(i)).getImageSources().get(0).getUrl());
        return urls;
    }

    /**
     * The product page opened as the app opens it shows the product's images in its gallery
     * (setImages); a tap on them opens PhotoZoomActivity, whose zoomable pager shows the same
     * images from the one shown.
     */
    @Test
    public void productImagesOpenInTheZoom() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openProductDetail(1001, -1, -1, null, null));
        ViewPager2 gallery = null;
        // Polls up to 2000 passes of looper idle plus a 25 ms sleep until the product fragment's
        // view holds the gallery pager with an adapter set; a fragment without a view yet is
        // skipped.
        for (int i = 0; i < 2000 && (gallery == null || gallery.getAdapter() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (page instanceof ProductFragment && page.getView() != null) gallery = page.getView().findViewById(R.id.productImagesViewPager);
            Thread.sleep(25);
        }
        assertNotNull("the product page shows no gallery", gallery == null ? null : gallery.getAdapter());
        // The stand-in's 1001 has two images (order 1 and 2).
        List<String> shown = urls(gallery);
        assertEquals(2, shown.size());
        // Order is checked through URL content: position 0 must hold the p1001_1_ image and
        // position 1 the p1001_2_ one.
        assertTrue(shown.toString(), shown.get(0).contains("/images/p1001_1_") && shown.get(1).contains("/images/p1001_2_"));

        View carousel = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.carousel);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, which is what makes the
        // carousel start the zoom activity.
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent zoom = shadowOf(main).getNextStartedActivity();
        assertNotNull("a tap on the images opens nothing", zoom);
        assertEquals(PhotoZoomActivity.class.getName(), zoom.getComponent().getClassName());

        // The zoom activity is built from the very intent the tap started, so it reads the extras
        // the page put in it.
        PhotoZoomActivity photos = Robolectric.buildActivity(PhotoZoomActivity.class, zoom).setup().get();
        ViewPager2 pager = photos.findViewById(R.id.image_zoom_pager);
        assertEquals(shown, urls(pager));
        assertEquals(gallery.getCurrentItem(), pager.getCurrentItem());
        // Zoomed in, the page indicator hides; back at (about) full size it shows again.
        photos.onZoomChanged(2f);
        assertEquals(View.INVISIBLE, photos.pageIndicator.getVisibility());
        photos.onZoomChanged(1.04f);
        assertEquals(View.VISIBLE, photos.pageIndicator.getVisibility());
    }
}
