/*
 * Supplies the designers hub screen with Rx streams: brand recommendations, popular search terms,
 * one product per popular brand, brands to know and recently viewed brands. Most streams fan out
 * one brand query per brand, run the searches, drop brands whose results are too thin and gather
 * the rest into one list. The popularSearches field is shared state. getPopularSearches stores it,
 * and loadDesignerProducts iterates it, so getPopularSearches must emit before
 * loadDesignerProducts is subscribed. getBrandSearchQuery is the common query builder, always
 * restricting to one brand at full price.
 */
package com.raldeno.farfetchshop.datasources.designers;

import android.content.Context;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.database.entity.GenderBrand;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.helpers.SearchHelper;
import com.raldeno.farfetchshop.models.BrandToKnow;
import com.raldeno.farfetchshop.models.FFBrandRecentlyViewed;
import com.raldeno.farfetchshop.models.FFBrandRecommendation;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFPopularSearch;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.repository.GenderBrandRepository;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DesignersHubByGenderPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * Set only by storePopularSearches during getPopularSearches; null before that.
     */
    private List<FFPopularSearch> popularSearches;

    private static boolean isOdd(int number) {
        return number % 2 != 0;
    }

    /**
     * The index predicate is true for odd indexes such as 1 and 3; the 5, 5, 2 arguments are
     * interpreted by RecommendationsUtils.
     */
    public Observable<List<FFBrandRecommendation>> getBrandRecommendations(int genderTabPosition) {
        return RecommendationsUtils.getBrandRecommendations(5, 5, 2, genderTabPosition,
                index -> isOdd(index));
    }


    /**
     * When showAll is false the query's facets results are removed; the brand and full-price
     * filters are added in every case.
     */
    public FFSearchQuery getBrandSearchQuery(FFFilterValue brand, int gender, boolean showAll) {
        FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), brand);
        searchQuery.addFilterValue(FilterConstants.Keys.PRICE_TYPE.toString(), FilterConstants.PriceType.FULL_PRICE.value());

        if (!showAll) {
            searchQuery.removeFacetsResults();
        }

        return searchQuery;
    }

    /**
     * Builds one brand query per stored popular search, searches each, and drops searches with no
     * entries. Because flatMap merges, results arrive in completion order rather than query order.
     * Fewer than three survivors yields an empty list; otherwise the first product of each is
     * returned. Six searches with two empty results gives 4 products, while only two non-empty
     * results gives an empty list.
     */
    public Observable<List<ProductSummary>> loadDesignerProducts(final int genderTabIndex) {
        return Observable.just(new ArrayList<FFSearchQuery>())
                .flatMap(ffSearchQueries -> addBrandSearchQueries(genderTabIndex, ffSearchQueries))
                .flatMap(DesignersHubByGenderPresenter::searchProductsForQuery)
                .filter(DesignersHubByGenderPresenter::hasAnyEntries)
                .toList()
                .toObservable()
                .filter(DesignersHubByGenderPresenter::hasAtLeastThree)
                .map(DesignersHubByGenderPresenter::firstProductOfEach)
                .switchIfEmpty(Observable.just(new ArrayList<ProductSummary>(0)));
    }

    private ObservableSource<FFSearchQuery> addBrandSearchQueries(int genderTabIndex, ArrayList<FFSearchQuery> ffSearchQueries) throws Exception {
        for (FFPopularSearch popularSearch : popularSearches) {
            FFFilterValue brand = new FFFilterValue(popularSearch.getId());
            int gender = getGenderByTab(genderTabIndex);
            ffSearchQueries.add(getBrandSearchQuery(brand, gender, false));
        }

        return Observable.fromIterable(ffSearchQueries);
    }

    /**
     * Passes 1 and 1 as paging arguments; hasAnyEntries later drops empty results, so
     * firstProductOfEach always finds an element at index 0.
     */
    private static ObservableSource<Search> searchProductsForQuery(FFSearchQuery ffSearchQuery) throws Exception {
        return SearchRx.searchProducts(
                ffSearchQuery.getQuery(),
                1,
                1,
                ffSearchQuery.getSortCriteria(),
                ffSearchQuery.getSortDirection(),
                ffSearchQuery.getAllQueryFilters()
        );
    }

    private static boolean hasAnyEntries(Search search) throws Exception {
        return search.getProducts().getEntries().size() > 0;
    }

    private static boolean hasAtLeastThree(List<Search> searches) throws Exception {

        return searches.size() >= 3;
    }

    private static List<ProductSummary> firstProductOfEach(List<Search> searches) throws Exception {
        List<ProductSummary> productSummaries = new ArrayList<>();
        for (Search search : searches) {
            productSummaries.add(search.getProducts().getEntries().get(0));
        }

        return productSummaries;
    }

    /**
     * Loads on the io scheduler, and stores the full list on the field as a side effect before
     * reducing it to the top three terms.
     */
    public Observable<List<String>> getPopularSearches(final int genderTabPosition) {
        return Observable.just(genderTabPosition)
                .subscribeOn(Schedulers.io())
                .map(integer -> loadPopularSearches(genderTabPosition, integer))
                .doOnNext(this::storePopularSearches)
                .map(this::topThreeSearchTerms);
    }

    /**
     * The emitted integer is ignored; the gender comes from the tab position, and 6 is passed as
     * the count.
     */
    private List<FFPopularSearch> loadPopularSearches(int genderTabPosition, Integer integer) throws Exception {
        int gender = getGenderByTab(genderTabPosition);
        return SearchHelper.getPopularSearchesForGender(gender, 6);
    }

    private void storePopularSearches(List<FFPopularSearch> popularSearches) throws Exception {
        this.popularSearches = popularSearches;
    }

    /**
     * Takes the genders for a tab, drops the value 2 if present and returns the first remaining
     * one; for [2, 1] it returns 1.
     */
    public int getGenderByTab(int tabIndex) {
        List<Integer> genderList = getGenderForTabPosition(tabIndex);
        // Declared as Integer so remove picks the remove(Object) overload; an int would instead
        // remove the element at index 2.
        Integer genderToSkip = 2;
        if (genderList.contains(genderToSkip)) {
            genderList.remove(genderToSkip);
        }
        return genderList.get(0);
    }

    /**
     * Only tabs 0 and 1 are served; other tabs emit nothing at all rather than an empty list.
     * Searches a fixed set by ranking, passing 100 as the page size, and keeps the first product
     * per brand. Each brand is then searched for two products, and only brands with at least two
     * results are kept. The first five become BrandToKnow pairs.
     */
    public Observable<List<BrandToKnow>> getBrandsToKnow(int genderTabIndex) {
        if (genderTabIndex != 0 && genderTabIndex != 1) {
            return Observable.empty();
        }

        // The set id is fixed per tab.
        final int destinationId = (genderTabIndex == 0) ? 13405 : 12689;

        // Here the tab index itself is passed as the gender, as it also is in buildBrandQuery,
        // whereas loadDesignerProducts converts it through getGenderByTab.
        FFSearchQuery ffSearchQuery = new FFSearchQuery(genderTabIndex);
        ffSearchQuery.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()), new FFFilterValue(destinationId));
        ffSearchQuery.setSortCriteria(FFSearchQuery.RANKING);

        return SearchRx.searchProducts(ffSearchQuery.getQuery(), 1, 100, ffSearchQuery.getSortCriteria(), ffSearchQuery.getSortDirection(), ffSearchQuery.getAllQueryFilters())
                .filter(DesignersHubByGenderPresenter::hasProductEntries)
                .flatMapIterable(DesignersHubByGenderPresenter::getProductEntries)
                .distinct(DesignersHubByGenderPresenter::getBrandId)
                // Turn each ProductSummary into a brand query for that ProductSummary's brand
                .map(productSummary -> buildBrandQuery(genderTabIndex, productSummary))
                // Execute each FFSearchQuery concurrently. Brands still arrive in the order they
                // were emitted from the distinct() step above.
                .concatMapEager(DesignersHubByGenderPresenter::searchTwoProducts)
                .filter(DesignersHubByGenderPresenter::hasAtLeastTwoEntries)
                .take(5)
                .map(DesignersHubByGenderPresenter::toBrandToKnow)
                .toList()
                .toObservable();
    }

    /**
     * Guards against a null page or null entries; such a search contributes nothing, so the final
     * list can be empty.
     */
    private static boolean hasProductEntries(Search search) throws Exception {
        return search.getProducts() != null && search.getProducts().getEntries() != null;
    }

    private static Iterable<? extends ProductSummary> getProductEntries(Search search) throws Exception {
        return search.getProducts().getEntries();
    }

    private static Integer getBrandId(ProductSummary productSummary) throws Exception {
        return productSummary.getBrand().getId();
    }

    private FFSearchQuery buildBrandQuery(int genderTabIndex, ProductSummary productSummary) throws Exception {
        FFFilterValue brand = new FFFilterValue(productSummary.getBrand().getId());
        return getBrandSearchQuery(brand, genderTabIndex, false);
    }

    private static ObservableSource<Search> searchTwoProducts(FFSearchQuery ffSearchQuery) throws Exception {
        return SearchRx.searchProducts(
                ffSearchQuery.getQuery(),
                1,
                2,
                ffSearchQuery.getSortCriteria(),
                ffSearchQuery.getSortDirection(),
                ffSearchQuery.getAllQueryFilters()
        );
    }

    private static boolean hasAtLeastTwoEntries(Search search) throws Exception {
        return search.getProducts().getEntries().size() >= 2;
    }

    private static BrandToKnow toBrandToKnow(Search search) throws Exception {
        List<ProductSummary> entries = search.getProducts().getEntries();
        return new BrandToKnow(entries.get(0), entries.get(1));
    }


    /**
     * Only tabs 0, 1 and 3 are served; others emit nothing. Only the first list the repository
     * emits is used. Its brands are de-duplicated and searched for one product each. Brands with
     * no results are dropped, and the rest become recently viewed entries in repository order,
     * since concatMapEager keeps source order.
     */
    public Observable<List<FFBrandRecentlyViewed>> getBrandsRecentlyViewed(final Context context, int genderTabIndex, final int numberOfBrands) {
        if ((genderTabIndex != 0) &&
                (genderTabIndex != 1) &&
                (genderTabIndex != 3))
            return Observable.empty();

        return GenderBrandRepository.getInstance(context).loadMostRecentGenderBrandsForGender(genderTabIndex, numberOfBrands)
                .take(1)
                .flatMapIterable(DesignersHubByGenderPresenter::asIterable)
                .distinct(GenderBrand::getBrandId)
                // Map each brand to a FFSearchQuery
                .map(genderBrand -> buildGenderBrandQuery(genderTabIndex, genderBrand))
                // Concurrently search for 1 product for each query
                .concatMapEager(DesignersHubByGenderPresenter::searchOneProduct)
                .filter(DesignersHubByGenderPresenter::hasEntries)
                .map(DesignersHubByGenderPresenter::toRecentlyViewed)
                .toList()
                .toObservable();
    }

    private FFSearchQuery buildGenderBrandQuery(int genderTabIndex, GenderBrand genderBrand) throws Exception {
        FFFilterValue brand = new FFFilterValue(genderBrand.getBrandId());
        return getBrandSearchQuery(brand, genderTabIndex, false);
    }

    private static ObservableSource<Search> searchOneProduct(FFSearchQuery ffSearchQuery) throws Exception {
        return SearchRx.searchProducts(
                ffSearchQuery.getQuery(),
                1,
                1,
                ffSearchQuery.getSortCriteria(),
                ffSearchQuery.getSortDirection(),
                ffSearchQuery.getAllQueryFilters()
        );
    }

    private static boolean hasEntries(Search search) throws Exception {
        return !search.getProducts().getEntries().isEmpty();
    }

    /**
     * Pairs the first product with the page's total item count for that brand.
     */
    private static FFBrandRecentlyViewed toRecentlyViewed(Search search) throws Exception {
        Page<ProductSummary> page = search.getProducts();
        return new FFBrandRecentlyViewed(page.getEntries().get(0), page.getTotalItems());
    }

    /**
     * Returns an empty list unless at least three searches are present; otherwise it returns the
     * first three search terms in order.
     */
    private List<String> topThreeSearchTerms(List<FFPopularSearch> ffPopularSearches) {
        List<String> stringList = new ArrayList<String>();
        if (ffPopularSearches != null && ffPopularSearches.size() >= 3) {
            stringList.add(popularSearches.get(0).getSearchTerm());
            stringList.add(popularSearches.get(1).getSearchTerm());
            stringList.add(popularSearches.get(2).getSearchTerm());

        }

        return stringList;
    }

    /**
     * Identity function that lets flatMapIterable emit each element of the repository's list as a
     * separate item.
     */
    private static <T> Iterable<T> asIterable(List<T> list) throws Exception {
        return list;
    }

}
