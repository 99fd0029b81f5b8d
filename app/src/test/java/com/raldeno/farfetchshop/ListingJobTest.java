package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.raldeno.branding.widgets.product.FFbProductComponent;
import com.raldeno.common.Constants;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.domainmodels.listing.ListingPage;
import com.raldeno.domainmodels.search.productSummary.PriceType;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.core.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks.DeepLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.NavigationResult;
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation;
import com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.ProductsListFragment;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.farfetchshop.features.listing.uimodels.ListBannerUIModel;
import com.raldeno.farfetchshop.features.listing.uimodels.SalesListBannerUIModel;
import com.raldeno.farfetchshop.features.product.ProductFragmentArgs;
import com.raldeno.farfetchshop.features.product.components.BannerProductListAdapterListener;
import com.raldeno.farfetchshop.features.product.components.ProductsListAdapter;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;
import com.raldeno.sdk.models.search.FilterConstantsDTO;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Product listings after the start: paging, the sale landing and the listing's sale banner. */
public class ListingJobTest extends StartedApp {
    static List<Integer> ids(List<ListingPage> pages) {
        return pages.stream().flatMap(p -> p.getProducts().stream()).map(ProductSummary::getId).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (at most a minute). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The products a listing screen shows, in its grid's order. */
    static List<Integer> listed(Fragment listing) {
        return ((ProductsListFragment) listing).getProductsListAdapter().getItems().stream().map(ProductSummary::getId).collect(Collectors.toList());
    }

    /** The first view under root that is a T, or whose text is the label; null if none. */
    static <T extends View> T find(View root, Class<T> type, String label) {
        if (type.isInstance(root) && (label == null || root instanceof TextView && label.contentEquals(((TextView) root).getText()))) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, label);
            if (found != null) return found;
        }
        return null;
    }

    /** The Shop tab, its Categories shortcut and the categories entry with this label: the listing it opens, once it shows products. */
    static ProductsListFragment openCategoryListing(MainActivity main, String entry) throws InterruptedException {
        main.bottomNavigation.setSelectedItemId(R.id.exploreNavFragment);
        idleUntil(() -> shown(main) instanceof ExploreNavFragment);
        ((ExploreNavFragment) shown(main)).navSearchCategories.performClick();
        idleUntil(() -> shown(main).getView() != null && find(shown(main).requireView(), TextView.class, entry) != null);
        View cell = find(shown(main).requireView(), TextView.class, entry);
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        idleUntil(() -> shown(main) instanceof ProductsListFragment && shown(main).getView() != null && !listed(shown(main)).isEmpty());
        return (ProductsListFragment) shown(main);
    }

    /** A category's listing (the Shop tab's Dresses) shows its first product card's image, and a tap on the card opens that product's page. */
    @Test
    public void tappingAProductOpensItsPage() throws InterruptedException {
        MainActivity main = startToHome();
        ProductsListFragment dresses = openCategoryListing(main, "Dresses");
        // shop.json's first full-price women's dress: 1000 "Wrap dress".
        assertEquals(1000, (int) listed(dresses).get(0));
        // Its card shows its image, loaded from the stand-in through the app's own loader (FFGlide's ImagesHolder loader).
        FFbProductComponent card = find(dresses.gridView, FFbProductComponent.class, null);
        BooleanSupplier imageShown = () -> card.getProductImageView().getDrawable() != null && !(card.getProductImageView().getDrawable() instanceof GradientDrawable);
        idleUntil(imageShown);
        assertTrue("the card shows only its placeholder", imageShown.getAsBoolean());
        assertTrue(server.imagesServed().toString(), server.imagesServed().stream().anyMatch(name -> name.startsWith("p1000_1_")));
        card.performClick();
        NavController nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        idleUntil(() -> nav.getCurrentDestination().getId() == R.id.productFragment);
        assertEquals(R.id.productFragment, nav.getCurrentDestination().getId());
        assertEquals(1000, ProductFragmentArgs.fromBundle(shown(main).requireArguments()).getProductID());
    }

    /**
     * A listing set up as ProductsListFragment sets it up (normalized query, initial query, each
     * emitted query loaded as a page) loads its first page, and the grid's load-more (the
     * presenter's loadCurrentPage) appends the next page until the last.
     */
    @Test
    public void listingPagesThroughTheDepartments() throws InterruptedException {
        startToHome();
        // Every department (none named) at full price: shop.json's 28 full-price products, 20 to a page.
        FFSearchQuery query = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.SHOP_MENU_REGULAR,
                List.of());
        ProductsListPresenter listing = new ProductsListPresenter();
        List<ListingPage> pages = new ArrayList<>();
        listing.observeSearchQuery().subscribe(q -> pages.add(listing.loadPage("Shop all", q).blockingGet()));
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DEFAULT);

        assertTrue(listing.loadCurrentPage());
        assertEquals(1, pages.size());
        assertEquals(28, pages.get(0).getTotalItems());
        assertEquals("Shop all", pages.get(0).getPageTitle());
        assertEquals(List.of(1000, 1002, 1003, 1004, 1005), ids(pages).subList(0, 5));
        assertEquals(20, ids(pages).size());

        assertTrue(listing.loadCurrentPage());
        assertEquals(2, pages.get(1).getPage());
        List<Integer> shown = ids(pages);
        assertEquals(28, shown.stream().distinct().count());
        assertEquals(List.of(1029, 1030, 1031, 1033, 1034, 1035), shown.subList(22, 28));
        assertEquals(28, listing.getPlpUiState().getCachedProducts().size());
        // Past the last page the listing asks for no more.
        assertFalse(listing.loadCurrentPage());
        assertEquals(2, pages.size());
    }

    /**
     * The sale landing: the app's sale link (no department named: the app's own, women), resolved by its deep-link
     * resolvers into the listing it opens (ShopPLPNavigation), lists the department's sale products.
     */
    @Test
    public void saleLandingListsTheWomensSale() throws InterruptedException {
        startToHome();
        Uri sale = Uri.parse("raldeno://deeplink/sale");
        NavigationResult result = new DeepLinkResolver().resolve("test", sale, 141258, true).blockingGet();
        assertTrue(result.getClass().getName(), result instanceof ShopPLPNavigation);
        FFSearchQuery query = ((ShopPLPNavigation) result).getSearchQuery();

        ProductsListPresenter listing = new ProductsListPresenter();
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DEFAULT);
        ListingPage page = listing.loadPage("", listing.currentSearchQuery).blockingGet();
        // shop.json's women's products on sale.
        assertEquals(List.of(1001, 1006, 1011, 1024, 1028), ids(List.of(page)).stream().sorted().collect(Collectors.toList()));
        assertTrue(page.getProducts().stream().allMatch(p -> p.getPriceType() == PriceType.SALE && p.getPriceWithoutDiscount() > p.getPrice()));
    }

    /**
     * The listing's sale banner (createListBanner, as ProductsListFragment asks for it): a
     * full-price listing whose products are also on sale offers the sale listing; a sale listing
     * and a full-price listing with nothing on sale offer none.
     */
    @Test
    public void saleBannerOnlyWhereTheListingHasASale() throws InterruptedException {
        startToHome();
        ProductsListPresenter listing = new ProductsListPresenter();
        FFSearchQuery women = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.SHOP_MENU_REGULAR, List.of(new FFFilterValue(141258)));
        List<ListBannerUIModel> banners = listing.createListBanner(women, "Women", "Sale").toList().blockingGet();
        assertEquals(1, banners.size());
        SalesListBannerUIModel banner = (SalesListBannerUIModel) banners.get(0);
        assertEquals("Sale", banner.getListName());

        // The banner's tap opens the sale listing (openSalesPLP with the banner's query).
        ProductsListPresenter sale = new ProductsListPresenter();
        sale.normalizeSearchQuery(banner.getQuery());
        sale.setInitialSearchQuery(banner.getQuery(), ListingTrackingType.DEFAULT);
        ListingPage page = sale.loadPage(banner.getListName(), sale.currentSearchQuery).blockingGet();
        assertEquals(List.of(1001, 1006, 1011, 1024, 1028), ids(List.of(page)).stream().sorted().collect(Collectors.toList()));
        assertTrue(sale.createListBanner(banner.getQuery(), "Sale", "Sale").isEmpty().blockingGet());

        // Studio Lumen (3) has nothing on sale.
        FFSearchQuery lumen = SearchQueryHelper.buildProductNewSearchQuery(Constants.AppPage.SHOP_MENU_REGULAR, null,
                Map.of(FilterConstantsDTO.Keys.BRANDS.toString(), List.of(new FFFilterValue(3))));
        assertTrue(listing.createListBanner(lumen, "Studio Lumen", "Sale").isEmpty().blockingGet());
    }

    /**
     * A listing's grid with the sale banner between its products (ProductsListAdapter, with the header row the
     * listing always adds, a banner every 5th row): each of 9 products keeps a row, the last row being a product.
     */
    @Test
    public void bannerRowsLeaveEveryProductARow() {
        Context context = RuntimeEnvironment.getApplication();
        List<ProductSummary> products = IntStream.rangeClosed(1, 9)
                .mapToObj(id -> new Gson().fromJson("{id:" + id + "}", ProductSummary.class)).collect(Collectors.toList());
        ProductsListAdapter adapter = new ProductsListAdapter(context, new ImageLoader(Glide.with(context)), products,
                (ProductListAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ProductListAdapterListener.class}, (p, m, a) -> null),
                (BannerProductListAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{BannerProductListAdapterListener.class}, (p, m, a) -> null));
        adapter.addHeaderView(new View(context));
        adapter.setBanner(new ListBannerUIModel(5, 0, "Sale", null, null));

        List<Integer> rows = new ArrayList<>();
        for (int position = 1; position < adapter.getItemCount(); position++) {
            if (adapter.getItemViewType(position) != ProductsListAdapter.SALES_BANNER_TYPE) rows.add(adapter.getItem(position).getId());
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), rows);
        assertFalse(adapter.getItemViewType(adapter.getItemCount() - 1) == ProductsListAdapter.SALES_BANNER_TYPE);
    }
}
