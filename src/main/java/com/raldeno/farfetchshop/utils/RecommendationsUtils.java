/*
 * Builds recommendation requests, assembles a ranked list of recommended brands for the signed-in
 * user, and converts gender codes. getUserBrandRecommendations asks the recommendations service
 * for brands and reads the brand facet of a product search filtered to them.
 * loadBrandRecommendation then fetches each brand's products in turn. All brands share one list
 * and one counter, and the list is emitted only after every brand has been handled; guests get an
 * empty list.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFBrandRecommendation;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RecommendationsUtils {

    public static final int HOW_MANY_RECOMMENDATIONS = 100;
    public static final String HOME_PAGE_STRATEGY_NAME = "appandroid_home_recsmodule_a";
    public static final String HOME_SIGNED_IN_STRATEGY_NAME = "appandroid_designerhub_mod1_in_a";
    public static final String PDP_STRATEGY_NAME = "appandroid_pdp_product1_a";

    /**
     * With a signed-in session and a cached user, the first argument and the user's email are
     * used. Otherwise the guest argument is used, with the correlation ID sent under the user-ID
     * flag off and the localization country code added.
     */
    public static Recommendations.Builder build(String signedInUsername, String guestUsername, int recommendationType) {
        if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
            return new Recommendations.Builder(signedInUsername, recommendationType)
                    .setUserID(UserRepository.getInstance().getUser().getEmail());
        } else {
            return new Recommendations.Builder(guestUsername, recommendationType)
                    .setIsUserID(false)
                    .setUserID(UserRepository.getInstance().getCorrelationID())
                    .setCountryCode(LocalizationManager.getInstance().getCountryCode());
        }
    }

    public static Observable<List<FFBrandRecommendation>> getBrandRecommendations(
            int recommendationsTotal,
            int brandProductsSize,
            int brandProductsTotal,
            int storeId,
            FilterBrandRecommendation filter
    ) {
        // Filled in place by loadBrandRecommendation; its order comes from where each brand is
        // inserted, not from emission order.
        List<FFBrandRecommendation> list = new ArrayList<>(recommendationsTotal);
        // Number of brands that may still receive products; each brand given a full page of
        // products takes one.
        AtomicInteger totalRemaining = new AtomicInteger(brandProductsTotal);

        // concatMap runs one brand's search at a time, keeping reads and writes of list and
        // totalRemaining in order; per-brand emissions only mark completion before the shared list
        // is emitted once.
        return getUserBrandRecommendations(filter, storeId)
                .flatMapIterable(ffBrandRecommendations -> ffBrandRecommendations)
                .concatMap(brand -> loadBrandRecommendation(recommendationsTotal, brandProductsSize, totalRemaining, list, brand, storeId))
                .toList()
                .map(re -> list)
                .toObservable();
    }

    /**
     * App index 0 to 3 maps to the Gender code one higher, e.g. 1 gives MEN = 2; any other index
     * gives NONE = 0.
     */
    public static int getGenderForAppGender(int appGender) {
        switch (appGender) {
            case 0:
                return Gender.WOMEN.getGender();
            case 1:
                return Gender.MEN.getGender();
            case 2:
                return Gender.UNISEX.getGender();
            case 3:
                return Gender.KIDS.getGender();
            default:
                return Gender.NONE.getGender();
        }
    }

    public static String getExtendedGender(int appGender) {
        switch (appGender) {
            case 0:
                return "Women";
            case 1:
                return "Men";
            case 2:
                return "Unisex";
            case 3:
                return "Kids";
            default:
                return "None";
        }
    }

    /**
     * Maps product gender back to the app index used above, and other values to -1.
     */
    public static int getProductGender(Product.ProductGender gender) {
        switch (gender) {
            case WOMAN:
                return 0;
            case MAN:
                return 1;
            case UNISEX:
                return 2;
            case KID:
                return 3;
            default:
                return -1;
        }
    }

    public enum Gender {
        NONE(0),
        WOMEN(1),
        MEN(2),
        UNISEX(3),
        KIDS(4);

        private final int gender;

        Gender(int gender) {
            this.gender = gender;
        }

        public int getGender() {
            return gender;
        }
    }

    public enum RecommendationType {
        NONE(0),
        PRODUCT(1),
        BRAND(2);

        private final int recommendationType;

        RecommendationType(int recommendationType) {
            this.recommendationType = recommendationType;
        }

        public int getRecommendationType() {
            return recommendationType;
        }
    }

    /**
     * Called with each position in the recommendations list; true keeps that brand's id in the
     * facet search, false leaves it out.
     */
    public interface FilterBrandRecommendation {
        boolean filter(int position);
    }

    private static Observable<List<FFBrandRecommendation>> getUserBrandRecommendations(FilterBrandRecommendation filter,
                                                                                      int storeId) {
        Observable<List<FFBrandRecommendation>> observable = null;

        // Needs both a cached user and a signed-in session; otherwise the stream is empty and
        // callers receive an empty list.
        if (UserRepository.getInstance().getUser() != null && FFAuthentication.getInstance().isSignIn()) {

            final Recommendations.Builder recommendationBuilder = new Recommendations.Builder(
                    HOME_SIGNED_IN_STRATEGY_NAME, RecommendationType.BRAND.getRecommendationType())
                    .setHowMany(HOW_MANY_RECOMMENDATIONS)
                    .setUserID(String.valueOf(UserRepository.getInstance().getUser().getId()))
                    .setGender("None");

            // A null or empty response is dropped here, so no search runs and the stream completes
            // empty.
            observable = RecommendationsRx.getRecommendations(recommendationBuilder.build())
                    .filter(recommendations -> recommendations != null && recommendations.size() > 0)
                    .flatMap(recommendations -> {
                        final FFSearchQuery searchQuery = new FFSearchQuery(storeId);
                        for (int i = 0; i < recommendations.size(); i++) {
                            if (filter.filter(i)) {
                                final int id = recommendations.get(i).getId();
                                searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), id);
                            }
                        }
                        // Page 1 with page size 1, because only the facets of the result are read.
                        return SearchRx.searchProducts(searchQuery.getQuery(), 1, 1, searchQuery.getSortCriteria(),
                                searchQuery.getSortDirection(), searchQuery.getAllQueryFilters());
                    })
                    .map(search -> {
                        final List<Facet> facets = search.getFacets();
                        final List<FFBrandRecommendation> brandRecommendations = new ArrayList<>();
                        for (Facet facet : facets) {
                            // Only BRANDS facet values become recommendations, in facet order.
                            if (Facet.Type.BRANDS == facet.getType()) {
                                final List<FacetValue> facetValues = facet.getValues();
                                for (FacetValue value : facetValues) {
                                    brandRecommendations.add(new FFBrandRecommendation(value.getValue(), value.getDescription()));
                                }
                            }
                        }
                        return brandRecommendations;
                    });
        } else {
            observable = Observable.empty();
        }

        return observable;
    }

    /**
     * While totalRemaining is positive, the brand's products are searched. A result of exactly
     * brandProductsSize entries attaches the products, puts the brand at index 0 and decrements
     * the counter; a shorter result is appended only within the unreserved room. For example, with
     * total 3, page size 4 and 1 remaining: A returns 2 products, so list is [A]; B returns 4,
     * giving [B, A] with 0 remaining; C is appended without a search; D is dropped.
     */
    private static ObservableSource<FFBrandRecommendation> loadBrandRecommendation(
            int recommendationsTotal,
            int brandProductsSize,
            AtomicInteger brandProductsTotal,
            List<FFBrandRecommendation> list,
            FFBrandRecommendation brandRecommendation,
            int storeId
    ) {
        if (brandProductsTotal.get() > 0) {
            return getSearchByBrandId(brandProductsSize, storeId, brandRecommendation.getId())
                    .map(search -> {
                        // Brands with a full page of products go first, with their products attached
                        if (search.getProducts().getEntries().size() == brandProductsSize && brandProductsTotal.get() > 0) {
                            brandRecommendation.setProducts(search.getProducts().getEntries());
                            // Each new full-page brand goes in front, so these brands end up in
                            // reverse arrival order ahead of the rest.
                            list.add(0, brandRecommendation);
                            brandProductsTotal.decrementAndGet();
                        } else if (list.size() < recommendationsTotal - brandProductsTotal.get()) {
                            list.add(brandRecommendation);
                        }
                        return brandRecommendation;
                    });
        } else {
            // With the counter used up, no search runs; brands are appended until the list holds
            // recommendationsTotal, then skipped.
            return list.size() < recommendationsTotal ? Observable.just(brandRecommendation).doOnNext(list::add) : Observable.empty();
        }
    }

    /**
     * Searches page 1 of products filtered to one brand, with brandProductsSize entries per page;
     * loadBrandRecommendation compares the returned entry count with that size.
     */
    public static Observable<Search> getSearchByBrandId(int brandProductsSize,
                                                        int storeId, int brandId) {
        FFSearchQuery searchQuery = new FFSearchQuery(storeId);
        searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), new FFFilterValue(brandId));
        return SearchRx.searchProducts(
                searchQuery.getQuery(),
                1, brandProductsSize,
                searchQuery.getSortCriteria(),
                searchQuery.getSortDirection(),
                searchQuery.getAllQueryFilters());
    }
}
