package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsListFragment;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsRefineFragment;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsTopLevelFragment;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsTopLevelFragmentDirections;
import com.raldeno.farfetchshop.features.explore.designers.v2.components.ExploreDesignersModelAdapter;
import com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment;
import com.raldeno.farfetchshop.features.home.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** The explore tab after the start and the directories its shortcuts open. */
public class ExploreTabJobTest extends StartedApp {
    /** Runs the main looper until the condition holds (at most ten seconds). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }

    private static List<String> tabLabels(TabLayout tabs) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) labels.add(String.valueOf(tabs.getTabAt(i).getText()));
        return labels;
    }

    /** The list of the designers directory's first (women's) page; null until that page is shown. */
    private static ExploreDesignersModelAdapter designersShown(NavHostFragment host) {
        Fragment women = host.getChildFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().findFragmentByTag("f0");
        if (!(women instanceof BrandsListFragment) || women.getView() == null) return null;
        return (ExploreDesignersModelAdapter) ((RecyclerView) women.requireView().findViewById(R.id.exploreSearchDesignersRecyclerView)).getAdapter();
    }

    /** Selects the bottom bar's explore tab; returns the nav host once the tab is shown. */
    private static NavHostFragment openExploreTab(MainActivity main) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        main.bottomNavigation.setSelectedItemId(R.id.exploreNavFragment);
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExploreNavFragment);
        return host;
    }

    /**
     * The bottom bar's explore tab (ExploreNavFragment); its Categories shortcut opens the categories
     * directory (CategoriesTopLevelFragment, one tab a department of the stand-in's menu) and, back on
     * the tab, its Designers shortcut the designers directory (BrandsTopLevelFragment), whose women's
     * page lists the shop's designers A to Z.
     */
    @Test
    public void shortcutsOpenTheCategoriesAndDesignersDirectories() throws InterruptedException {
        NavHostFragment host = openExploreTab(startToHome());
        NavController nav = host.getNavController();
        ExploreNavFragment explore = (ExploreNavFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // A guest has no restricted-brands benefit: no exclusives shortcut.
        assertEquals(View.GONE, explore.navSearchExclusives.getVisibility());

        explore.navSearchCategories.performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.categoriesTopLevelFragment
                && ((TabLayout) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.categoriesNavTab)).getTabCount() > 0);
        assertEquals(R.id.categoriesTopLevelFragment, nav.getCurrentDestination().getId());
        Fragment categories = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(List.of("Women", "Men"), tabLabels(categories.requireView().findViewById(R.id.categoriesNavTab)));

        nav.popBackStack();
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExploreNavFragment);
        ((ExploreNavFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).navSearchBrands.performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.brandsTopLevelFragment && designersShown(host) != null && designersShown(host).getItemCount() > 0);
        assertEquals(R.id.brandsTopLevelFragment, nav.getCurrentDestination().getId());
        ExploreDesignersModelAdapter shown = designersShown(host);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown.getItemCount(); i++) {
            Brand brand = shown.getItem(i).getContent();
            if (brand != null) names.add(brand.getName() + (brand.isExclusive() ? " (exclusive)" : ""));
        }
        assertEquals(List.of("Blue Fjord", "Casa Verde (exclusive)", "Harbor Line", "Kestrel", "Maple & Co", "Northwind Atelier",
                "Oak Street", "Studio Lumen"), names);
    }

    /** Opens the designers directory's refine screen for the search session; returns its price-type cells once shown. */
    private static ViewGroup openDesignersRefine(NavHostFragment host, NavController nav, int session) throws InterruptedException {
        nav.navigate(BrandsTopLevelFragmentDirections.openBrandsRefine(session));
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BrandsRefineFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null
                && ((ViewGroup) host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.filterByRadioGroup)).getChildCount() == 3);
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.filterByRadioGroup);
    }

    /**
     * The designers refine screen (BrandsRefineFragment, cells current season / sale only / all): after "all" is
     * chosen, the screen opened again lets the shopper switch to "sale only", which alone ends up selected.
     */
    @Test
    public void designersRefineSwitchesFromAllToSaleOnly() throws InterruptedException {
        NavHostFragment host = openExploreTab(startToHome());
        NavController nav = host.getNavController();
        ((ExploreNavFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).navSearchBrands.performClick();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.brandsTopLevelFragment && designersShown(host) != null && designersShown(host).getItemCount() > 0);
        int session = ((BrandsTopLevelFragment) host.getChildFragmentManager().getPrimaryNavigationFragment())
                .getDataSource().getUiState().getSearchQuerySession().getSessionId();

        openDesignersRefine(host, nav, session).getChildAt(2).performClick();
        nav.navigateUp();
        idleUntil(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof BrandsTopLevelFragment);
        ViewGroup cells = openDesignersRefine(host, nav, session);
        cells.getChildAt(1).performClick();
        List<Boolean> selected = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) selected.add(cells.getChildAt(i).isSelected());
        assertEquals(List.of(false, true, false), selected);
    }
}
