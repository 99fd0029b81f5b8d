package com.raldeno.farfetchshop;

import static com.raldeno.farfetchshop.ListingJobTest.idleUntil;
import static com.raldeno.farfetchshop.ListingJobTest.listed;
import static com.raldeno.farfetchshop.ListingJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.common.Constants;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.domainmodels.listing.ListingPage;
import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.farfetchshop.features.refine.RefineColorsPresenter;
import com.raldeno.farfetchshop.features.refine.RefineMainFragment;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.sdk.models.search.FilterConstantsDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * After the start, the listing's refine button (openRefine: the listing's queries and results
 * handed to RefineManager) lists the filters; on the colours screen (its presenter) a colour is
 * picked, on the main refine screen a sort option, and "show results" hands the refined query back
 * to the listing (updateRefineQuery), which reloads its first page filtered or sorted.
 */
public class RefineJobTest extends StartedApp {
    private final List<ListingPage> pages = new ArrayList<>();
    private final ProductsListPresenter listing = new ProductsListPresenter();

    /** The women's listing (13 full-price products) as loaded, then its refine button. */
    private List<FilterUIModel> openRefineOnWomen() throws InterruptedException {
        startToHome();
        FFSearchQuery query = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.SHOP_MENU_REGULAR, List.of(new FFFilterValue(141258)));
        listing.observeSearchQuery().subscribe(q -> pages.add(listing.loadPage("Women", q).blockingGet()));
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DEFAULT);
        assertTrue(listing.loadCurrentPage());
        assertEquals(13, pages.get(0).getTotalItems());
        listing.updateCurrentSearch(pages.get(0).getProductSearchResult());

        listing.updateRefineManagerQueries();
        listing.loadRefineSearchObjects(ListingTrackingType.DEFAULT).blockingAwait();
        return RefineManager.INSTANCE.getAvailableFilters();
    }

    /** The colours screen with a tap on Navy (the women's full-price 1002, 1008 and 1026). */
    private RefineColorsPresenter pickNavy(List<FilterUIModel> filters) {
        RefineColorsPresenter colours = new RefineColorsPresenter();
        colours.setFilter(filters.stream().filter(f -> f.getType() == Facet.Type.COLORS).findFirst().get());
        List<FFFilterValue> values = new ArrayList<>(colours.searchAvailableFilters().blockingFirst().keySet());
        assertEquals(List.of("Beige", "Black", "Green", "Navy", "Red", "White"),
                values.stream().map(FFFilterValue::getName).sorted().collect(Collectors.toList()));
        FFFilterValue navy = values.stream().filter(v -> "Navy".equals(v.getName())).findFirst().get();
        navy.setSelected(true);
        RefineManager.INSTANCE.postCurrentSearchQuery(colours.addQueryFilterValue(navy));
        return colours;
    }

    private List<Integer> shownAfter(FFSearchQuery refined) {
        listing.updateRefineQuery(refined, ListingTrackingType.DEFAULT);
        ListingPage page = pages.get(pages.size() - 1);
        assertEquals(1, page.getPage());
        return page.getProducts().stream().map(ProductSummary::getId).collect(Collectors.toList());
    }

    @Test
    public void refineByColour() throws InterruptedException {
        List<FilterUIModel> filters = openRefineOnWomen();
        Set<Facet.Type> types = filters.stream().map(FilterUIModel::getType).collect(Collectors.toSet());
        assertTrue(types.toString(), types.containsAll(List.of(Facet.Type.COLORS, Facet.Type.BRANDS)));
        assertEquals(13, RefineManager.INSTANCE.getItemCount());
        pickNavy(filters);

        // Show results: the refined query goes back to the listing.
        assertEquals(List.of(1002, 1008, 1026), shownAfter(RefineManager.INSTANCE.getCurrentSearchQuery()));
    }

    /**
     * The Shop tab's Bags listing, its refine button, the main refine screen's "Price: low to high"
     * option and "Show results": the listing shows its bags again, cheapest first.
     */
    @Test
    public void sortOptionReordersTheListing() throws InterruptedException {
        MainActivity main = startToHome();
        ProductsListFragment bags = ListingJobTest.openCategoryListing(main, "Bags");
        // shop.json's full-price women's bags: 1008 (95), 1009 (240), 1010 (620), 1029 (120).
        assertEquals(List.of(1008, 1009, 1010, 1029), listed(bags));
        bags.refineButton.performClick();
        idleUntil(() -> shown(main) instanceof RefineMainFragment && shown(main).getView() != null);
        shown(main).requireView().findViewById(R.id.refine_sort_by_price_low_first).performClick();
        shown(main).requireView().findViewById(R.id.refine_screen_cta).performClick();
        List<Integer> cheapestFirst = List.of(1008, 1029, 1009, 1010);
        idleUntil(() -> shown(main) == bags && bags.getView() != null && listed(bags).equals(cheapestFirst));
        assertEquals(cheapestFirst, listed(bags));
    }

    /**
     * Clearing: the colours screen's Clear (clearFilterSearchQuery) and the main screen's Clear all
     * (RefineManager.clearFilters) drop the picked colour, and the listing shows its 13 products again.
     */
    @Test
    public void clearingTheColourGivesBackTheWholeListing() throws InterruptedException {
        RefineColorsPresenter colours = pickNavy(openRefineOnWomen());
        assertTrue(colours.canShowClearButton());

        FFSearchQuery cleared = colours.getClearFilterSearchQuery();
        assertEquals(null, cleared.getFilterValues(FilterConstantsDTO.Keys.COLORS.toString()));
        assertEquals(13, shownAfter(cleared).size());

        FFSearchQuery clearedAll = RefineManager.clearFilters();
        assertFalse(clearedAll.getFilters().containsKey(FilterConstantsDTO.Keys.COLORS.toString()));
        assertEquals(13, shownAfter(clearedAll).size());
    }
}
