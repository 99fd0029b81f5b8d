package com.raldeno.farfetchshop;

import static com.raldeno.farfetchshop.ListingJobTest.idleUntil;
import static com.raldeno.farfetchshop.ListingJobTest.listed;
import static com.raldeno.farfetchshop.ListingJobTest.shown;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment;
import com.raldeno.farfetchshop.features.explore.search.spotlight.SearchFragment;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;


/**
 * After the start, the Shop tab's search button opens the search screen, where a term typed and
 * sent with the keyboard's search key opens the listing of the matching products; back on the
 * search screen, the search key does it again.
 */
public class SearchJobTest extends StartedApp {
    @Test
    public void searchForATermListsOnlyTheMatchingProducts() throws InterruptedException {
        MainActivity main = startToHome();
        NavController nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        main.bottomNavigation.setSelectedItemId(R.id.exploreNavFragment);
        idleUntil(() -> shown(main) instanceof ExploreNavFragment);
        ((ExploreNavFragment) shown(main)).ffbToolbar.findViewById(com.raldeno.branding.R.id.searchButton).performClick();
        for (int time = 1; time <= 2; time++) {
            idleUntil(() -> shown(main) instanceof SearchFragment && shown(main).getView() != null);
            TextView input = shown(main).requireView().findViewById(R.id.exploreSearchInput);
            input.setText("bag");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idleUntil(() -> shown(main) instanceof ProductsListFragment && shown(main).getView() != null && listed(shown(main)).size() == 4);
            // "bag" in the women's department, at full price as the listing asks: shop.json's four full-price bags.
            assertEquals("search " + time, List.of(1008, 1009, 1010, 1029), listed(shown(main)).stream().sorted().collect(Collectors.toList()));
            nav.popBackStack();
        }
    }
}
