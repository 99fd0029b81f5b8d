/*
 * Drives the started app to the explore tab and checks its dynamic highlights carousel, from the
 * shown cards to the listing a card opens. The test polls the main looper through idleUntil and
 * uses cards and listed to read whichever fragment the nav host shows as primary; both return an
 * empty result while the expected fragment is absent. The order matters: the carousel must have
 * children before their titles are read, and the first card's image must load before the
 * served-images check and the tap.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;
import com.raldeno.farfetchshop.features.product.components.ProductsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;

/** The explore tab's dynamic highlights carousel after the start. */
public class DynamicHighlightsJobTest extends StartedApp {
    /**
     * Idles the main looper, then sleeps 25 ms each round so work on other threads can finish.
     * 2000 rounds allow roughly 50 seconds, and on timeout it simply returns, leaving the
     * following asserts to report the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Returns null unless the primary fragment is an ExploreNavFragment whose view exists, so
     * polling lambdas can call it before the tab appears.
     */
    private static RecyclerView cards(NavHostFragment host) {
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return shown instanceof ExploreNavFragment && shown.getView() != null
                ? ((ExploreNavFragment) shown).dynamicHighlightsCarousel.findViewById(R.id.carouselRecyclerView) : null;
    }

    /**
     * Collects the product ids the listing's adapter holds and skips null items. The list stays
     * empty while another fragment is primary, which is the state the poll after the tap waits to
     * leave.
     */
    private static List<Integer> listed(NavHostFragment host) {
        List<Integer> ids = new ArrayList<>();
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        if (!(shown instanceof ProductsListFragment) || shown.getView() == null) return ids;
        ProductsListAdapter grid = ((ProductsListFragment) shown).productsListAdapter;
        for (int i = 0; i < grid.getItemCount(); i++) if (grid.getItem(i) != null) ids.add(grid.getItem(i).getId());
        return ids;
    }

    /**
     * The explore tab (ExploreNavFragment) loads the CMS dynamic highlights through ExploreNavPresenter
     * and shows the current department's cards in its carousel with their images; a card's tap opens its listing.
     */
    @Test
    public void carouselShowsTheDepartmentsHighlightsAndOpensTheirListing() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController nav = host.getNavController();
        main.bottomNavigation.setSelectedItemId(R.id.exploreNavFragment);
        // Waiting for child views, not just for the fragment, makes sure the adapter has bound
        // cards before their titles are read.
        idleUntil(() -> cards(host) != null && cards(host).getChildCount() > 0);
        RecyclerView cards = cards(host);
        // shop.json's /dynamic-highlights: the women's cards (the guest's department) but the members' one, not the men's.
        assertEquals("Highlights", ((TextView) ((View) cards.getParent()).findViewById(R.id.carouselTitle)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.carousel_card_title)).getText().toString());
        assertEquals(List.of("New dresses", "Shoes to walk in"), titles);
        // The card's image comes from the stand-in's /images/ route through the app's image loader.
        ImageView image = cards.getChildAt(0).findViewById(R.id.carousel_card_image);
        // The image is set after the card is shown, so it gets its own wait.
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull("the card shows no image", image.getDrawable());
        assertTrue(server.imagesServed().toString(), server.imagesServed().contains("dh-1.png"));

        cards.getChildAt(0).findViewById(R.id.carousel_card_image).performClick();
        // A non-empty list shows both that navigation happened and that the first page loaded.
        idleUntil(() -> listed(host).size() > 0);
        assertEquals(R.id.productsListFragment, nav.getCurrentDestination().getId());
        // shop.json's full-price dresses (category 10).
        assertEquals(List.of(1000, 1002, 1003, 1025), listed(host).stream().sorted().collect(Collectors.toList()));
    }
}
