/*
 * Starts the app to home, opens the Dresses listing through the navigation graph, then its refine
 * screen, its Sizes screen and that screen's size guide link, and checks that the size guide
 * destination shows the Dresses table. Each step waits on the main looper through idleUntil
 * because listing data and refine filters arrive asynchronously. The guide's content is read by
 * collecting the text of every TextView under the shown fragment's view.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.common.Constants;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;
import com.raldeno.farfetchshop.features.refine.RefineMainFragmentDirections;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.domainmodels.search.facet.Facet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The refine screens the started app opens from a listing, checked on what they show. */
public class RefineSizeGuideJobTest extends StartedApp {
    /**
     * Checks the condition before each round, so it returns at once without idling if the
     * condition already holds. It gives up silently after 2000 rounds of a looper drain plus a 25
     * ms sleep (at least 50 s of sleeping), so a condition that never holds is reported by the
     * assertion that follows, not here.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Depth-first, so texts come out in view-tree order; String.valueOf turns a null text into
     * "null" instead of throwing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Refine size guide: on the Dresses listing, refine (openRefine) and its Sizes screen; the size
     * guide link there (navigateToSizeGuide) opens the listing's size guide, which shows the Dresses
     * table (shop.json scale 1, XS..XL as IT 38..46).
     */
    @Test
    public void refineSizesOpensTheCategorySizeGuide() throws InterruptedException {
        NavHostFragment host = (NavHostFragment) startToHome().getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        NavController nav = host.getNavController();
        // The listing is built from a single-category query on category 10, tracked as a CATEGORY
        // listing.
        nav.navigate(NavGraphDirections.openPLP("Dresses",
                SearchQueryHelper.buildSingleCategorySearchQuery(Constants.AppPage.SHOP_MENU_REGULAR, 10, false), ListingTrackingType.CATEGORY, false));
        // Refine needs the listing's loaded results, so this waits until the listing is the
        // primary fragment and its adapter holds at least one product.
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProductsListFragment
                && ((ProductsListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).productsListAdapter.getItemCount() > 0);
        ((ProductsListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).openRefine();
        // The available filters fill in after the refine screen is reached, so both conditions are
        // needed before the Sizes filter can be picked.
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.refineMainFragment && !RefineManager.getAvailableFilters().isEmpty());
        // findFirst().get() throws NoSuchElementException if the refine data offers no SIZES
        // facet, which fails the test here.
        FilterUIModel sizes = new ArrayList<>(RefineManager.getAvailableFilters()).stream().filter(f -> f.getType() == Facet.Type.SIZES).findFirst().get();
        nav.navigate(RefineMainFragmentDirections.openRefineSizes(sizes, null));
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.refine_size_view_size_guide_button) != null);
        View link = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.refine_size_view_size_guide_button);
        assertNotNull("the sizes screen shows no size guide link", link);
        link.performClick();

        // The list is cleared on every poll, so after the wait it holds only the latest snapshot
        // of the guide's texts, not texts collected from earlier screens.
        List<String> shown = new ArrayList<>();
        idleUntil(() -> {
            Fragment guide = host.getChildFragmentManager().getPrimaryNavigationFragment();
            shown.clear();
            if (guide != null && guide.getView() != null) texts(guide.getView(), shown);
            // "46" is the last IT size in the expected Dresses table, so seeing it means the whole
            // table has been bound.
            return shown.contains("46");
        });
        assertEquals(R.id.productListSizeGuideFragment, nav.getCurrentDestination().getId());
        assertTrue(shown.toString(), shown.contains("Size guide: Dresses"));
        assertTrue(shown.toString(), shown.containsAll(List.of("XS", "38", "XL", "46")));
    }
}
