package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.auth.params.FFUserPasswordParameters;
import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.data.repositories.preferences.PreferencesRepository;
import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.domainmodels.listing.ListingPage;
import com.raldeno.domainmodels.menu.CategoryMegaNav;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks.DeepLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.BasePLPNavigation;
import com.raldeno.farfetchshop.deeplink.results.NavigationResult;
import com.raldeno.farfetchshop.deeplink.results.PLPNavigation;
import com.raldeno.farfetchshop.features.explore.categories.v2.CategoriesListPresenter;
import com.raldeno.farfetchshop.features.explore.categories.v2.CategoriesTopLevelPresenter;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsListPresenter;
import com.raldeno.farfetchshop.features.explore.designers.v2.BrandsTopLevelPresenter;
import com.raldeno.farfetchshop.features.explore.exclusive.ExploreExclusivePresenter;
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.CellUIModel;
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveDesignerUIModel;
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveLabelUIModel;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.listing.BaseProductsListPresenter;
import com.raldeno.farfetchshop.features.listing.ProductsListPresenter;
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Pair;

import org.junit.Test;

/** The explore section's jobs after the start: designers and favourite designers, categories, exclusives. */
public class ExploreJobTest extends StartedApp {
    /**
     * The designers directory's women's tab (BrandsTopLevelPresenter's brands by department,
     * BrandsListPresenter with a typed filter), a designer's listing (the list's brand query) and
     * the listing's favourite-designer heart, after which the favourite designers' listing shows it.
     */
    @Test
    public void designersDirectoryOpensADesignerAndKeepsItAsFavourite() throws InterruptedException {
        MainActivity main = startToHome();

        BrandsTopLevelPresenter directory = new BrandsTopLevelPresenter();
        directory.setReceivedDepartment(-1, true);
        List<Pair<String, List<SectionRecyclerUIModel<Brand>>>> byDepartment = directory.searchForDesigners().blockingFirst();
        BrandsListPresenter women = new BrandsListPresenter();
        women.setDepartmentId(directory.getTopLevelCategoryIds().get(directory.getTabPosition()));
        women.setData(byDepartment, "ma", directory.getUiState().getSearchQuerySession());
        List<Brand> found = women.getFilteredBrandsList().blockingGet().stream().map(SectionRecyclerUIModel::getContent)
                .filter(Objects::nonNull).collect(Collectors.toList());
        assertEquals(List.of("Maple & Co"), found.stream().map(Brand::getName).collect(Collectors.toList()));

        // The designer's listing: Maple & Co's women's products at full price (1009 and 1025; 1001 is on sale).
        FFSearchQuery query = women.getBrandPLPSearchQuery(found.get(0));
        ProductsListPresenter listing = new ProductsListPresenter();
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DEFAULT);
        ListingPage page = listing.loadPage("Maple & Co", listing.currentSearchQuery).blockingGet();
        assertEquals(List.of(1009, 1025), page.getProducts().stream().map(ProductSummary::getId).sorted().collect(Collectors.toList()));
        assertEquals(2, listing.createFavouriteDesigner().getDesignerId());

        // The heart: for a guest, Maple & Co is kept as a favourite designer of the women's department on the device.
        assertTrue(listing.addOrRemoveFavouriteDesigner(main, true, 2).blockingFirst());
        PreferencesRepository preferences = DIFactory.getInstance(PreferencesRepository.class);
        assertTrue(preferences.getUserPreferencesFromCache().contains(BaseProductsListPresenter.CODE_FAVOURITES_DESIGNERS_WOMEN, 2));
        assertEquals(1, preferences.getFavouriteDesignersSize(listing.getFavouriteCode()));

        // The favourite designers' listing (its link, as the app resolves it) now lists Maple & Co.
        NavigationResult favourites = new DeepLinkResolver().resolve("test", Uri.parse("raldeno://deeplink/listing/favoritedesigners"), 141258, true).blockingGet();
        assertTrue(favourites.getClass().getName(), favourites instanceof BasePLPNavigation);
        FFSearchQuery favouritesQuery = ((BasePLPNavigation) favourites).getSearchQuery();
        ProductsListPresenter favouritesListing = new ProductsListPresenter();
        favouritesListing.normalizeSearchQuery(favouritesQuery);
        favouritesListing.setInitialSearchQuery(favouritesQuery, ListingTrackingType.FAVORITE_DESIGNERS);
        ListingPage favouritesPage = favouritesListing.loadPage("", favouritesListing.currentSearchQuery).blockingGet();
        assertEquals(List.of(1009, 1025), favouritesPage.getProducts().stream().map(ProductSummary::getId).sorted().collect(Collectors.toList()));
    }

    /**
     * Explore's categories: the mega nav of the categories screen (CategoriesTopLevelPresenter's
     * menu, one tab a department), the women's tab (CategoriesListPresenter) and its "Shoes" entry,
     * whose link the app's deep-link resolvers turn into the listing it opens.
     */
    @Test
    public void categoriesOpenADepartmentsCategoryListing() throws InterruptedException {
        startToHome();
        CategoriesTopLevelPresenter categories = new CategoriesTopLevelPresenter();
        List<CategoryMegaNav> tabs = categories.loadMenu().blockingFirst();
        assertEquals(List.of("Women", "Men"), tabs.stream().map(CategoryMegaNav::getLabel).collect(Collectors.toList()));

        CategoryMegaNav women = new CategoriesListPresenter().getNavigationItem(tabs.get(categories.getTabPosition()).getItemIdentifierId()).blockingGet();
        List<CategoryMegaNav> entries = women.getChildren().stream().map(CategoryMegaNav.class::cast).collect(Collectors.toList());
        assertEquals(List.of("Dresses", "Shoes", "Bags"), entries.stream().map(CategoryMegaNav::getLabel).collect(Collectors.toList()));

        NavigationResult result = new DeepLinkResolver().resolve("test", Uri.parse(entries.get(1).getContentPath()), 141258, true).blockingGet();
        assertTrue(result.getClass().getName(), result instanceof PLPNavigation);
        FFSearchQuery query = ((PLPNavigation) result).getSearchQuery();
        ProductsListPresenter listing = new ProductsListPresenter();
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DEFAULT);
        ListingPage page = listing.loadPage("", listing.currentSearchQuery).blockingGet();
        // shop.json's women's shoes at full price (1006 is on sale).
        assertEquals(List.of(1004, 1005, 1007, 1026, 1027), page.getProducts().stream().map(ProductSummary::getId).sorted().collect(Collectors.toList()));
        assertEquals("Shoes", page.getPageTitle());
    }

    /**
     * The exclusives screen as it loads (ExploreExclusivePresenter for the app's department, women): the
     * exclusive designers and the categories holding exclusive products; a designer's cell opens
     * that designer's exclusive listing.
     */
    @Test
    public void exclusivesListExclusiveDesignersAndTheirListing() throws InterruptedException {
        startToHome();
        // Women chosen as the app's department (the categories screen's Women tab).
        new CategoriesTopLevelPresenter().setApplicationDepartment(0);
        ExploreExclusivePresenter exclusives = new ExploreExclusivePresenter();
        exclusives.setTracking(exclusives.initTracking());
        exclusives.init();
        List<CellUIModel> cells = exclusives.loadExclusive(exclusives.getAppGender()).blockingFirst();
        // shop.json: Casa Verde is the exclusive designer; its women's product 1007 is in Shoes.
        List<String> titles = cells.stream().map(CellUIModel::getTitle).collect(Collectors.toList());
        assertEquals(List.of("Casa Verde", "Shoes"), cells.stream().filter(c -> !(c instanceof ExclusiveLabelUIModel))
                .map(CellUIModel::getTitle).collect(Collectors.toList()));
        assertEquals(4, titles.size());

        ExclusiveDesignerUIModel designer = (ExclusiveDesignerUIModel) cells.get(1);
        FFSearchQuery query = exclusives.getDesignerSearchQuery(exclusives.getAppGender(), designer.getId(), designer.isExclusive());
        ProductsListPresenter listing = new ProductsListPresenter();
        listing.normalizeSearchQuery(query);
        listing.setInitialSearchQuery(query, ListingTrackingType.DESIGNER);
        ListingPage page = listing.loadPage(designer.getTitle(), listing.currentSearchQuery).blockingGet();
        List<ProductSummary> products = page.getProducts();
        assertTrue(products.size() > 0);
        assertTrue(products.stream().allMatch(p -> p.getBrand().getId() == 8 && p.isExclusive()));
        assertTrue(listing.createFavouriteDesigner().isExclusive());
    }

    /**
     * Exclusives are for clients with the restricted-brands benefit: the designers link
     * (ExclusiveDesignersNavigation) leaves a guest with the standard benefit where they are, and opens
     * the exclusives for the signed-in shopper, who has it.
     */
    @Test
    public void exclusivesOpenOnlyWithTheRestrictedBrandsBenefit() throws InterruptedException {
        MainActivity main = startToHome();
        NavController nav = ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
        NavigationResult result = new DeepLinkResolver().resolve("test", Uri.parse("raldeno://deeplink/designers"), 141258, true).blockingGet();
        assertEquals("ExclusiveDesignersNavigation", result.getClass().getSimpleName());
        result.goToResult(nav, main, null, Constants.AppPage.SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeNavFragment, nav.getCurrentDestination().getId());

        DIFactory.getInstance(AuthRepository.class).signIn(new FFUserPasswordParameters("shopper@example.test", "Secret123", null, null, null), false).blockingAwait();
        result.goToResult(nav, main, null, Constants.AppPage.SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.exploreExclusiveFragment, nav.getCurrentDestination().getId());
    }
}
