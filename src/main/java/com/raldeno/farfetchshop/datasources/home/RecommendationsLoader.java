/*
 * Fills a home-page unit with products recommended for the current user. loadUnit sends the
 * request built by buildRecommendationsRequest and collects the first recommendation's product ids
 * in first-seen order. loadRecommendedProducts then searches for those ids, restores the
 * recommended order and runs filterProducts. The productIds field holds the live key set of the
 * last id map so the error path can clear it. No user, an empty response or any error sets state 3
 * and returns code 1, while state 2 after filtering sets title and subtitle and returns code 0.
 */
package com.raldeno.farfetchshop.datasources.home;

import android.support.annotation.NonNull;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.utils.ListUtils;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.marketingapi.models.recommendations.ProductRecomendation;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RecommendationsLoader extends ProductSummaryLoader<FFProductUnit> {

    private static final String logTag = StringUtils.getValidTag(RecommendationsLoader.class.getSimpleName());
    private final String title;
    private final String subtitle;
    private final UserRepository userRepository;
    private final Map<String, List<Integer>> filters;
    private final String fallbackUserId;

    /**
     * A raw Set shared across calls. It is the keySet view of the map built in loadUnit, so
     * clearing it also empties that map. It is reset to null when a response has no products.
     */
    private Set productIds = null;

    @SuppressWarnings("ConstantConditions")
    public RecommendationsLoader(HomeUseCase homeUseCase, String ctaText, String title, String subtitle, Map<String, List<Integer>> filters, String fallbackUserId) {
        super("certonaRecommendation", homeUseCase, ctaText);
        this.title = title;
        this.subtitle = subtitle;
        userRepository = UserRepository.getInstance();
        this.filters = filters;
        this.fallbackUserId = fallbackUserId;
    }

    /** For units titled by their content; the recommendations are the signed-in user's, as read above. */
    public RecommendationsLoader(HomeUseCase homeUseCase, com.raldeno.farfetchshop.repository.user.UserRepository user, String ctaText,
                                 Map<String, List<Integer>> filters, String fallbackUserId, int genderId, Boolean isBR) {
        // Title and subtitle are passed as null, so a successful unit from this constructor gets
        // null for both.
        this(homeUseCase, ctaText, null, null, filters, fallbackUserId);
        setGenderId(genderId);
        setBrazil(isBR);
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(@NonNull FFProductUnit unit) {
        if (userRepository.getUser() == null) {
            unit.setState(3);
            return Observable.just(new HomeOperation<>(unit, 1));
        }

        // A new map is created on each call and captured by the lambdas below. A LinkedHashMap
        // keeps the first position of each id, so recommended ids 5, 9, 5 give the key set 5, 9.
        Map<Integer, FFProductSummary> productIdsMap = new LinkedHashMap<>();
        return Observable.just(userRepository.getUser())
                        .flatMap(userResponse -> RecommendationsRx.getProductRecommendations(buildRecommendationsRequest()))
                        .flatMap(productRecommendations -> {
                            // Only the first recommendation entry is used. A null or empty list, a
                            // null first entry or an empty product list ends here with state 3 and
                            // code 1, and no search is made.
                            if (productRecommendations == null || productRecommendations.size() == 0 || productRecommendations.get(0) == null || productRecommendations.get(0).getProducts() == null || productRecommendations.get(0).getProducts().size() == 0) {
                                productIds = null;
                                unit.setState(3);
                                return Observable.just(new HomeOperation<>(unit, 1));
                            }

                            //Add to LinkedHashMap to avoid repeated Ids
                            final List<ProductRecomendation.ProductItem> products = productRecommendations.get(0).getProducts();
                            for (ProductRecomendation.ProductItem productItem : products) {
                                productIdsMap.put(Integer.valueOf(productItem.getProduct().getId()), null);
                            }

                            productIds = productIdsMap.keySet();
                            return loadRecommendedProducts(unit, productIdsMap.keySet());
                        })
                        .doOnError(entry -> {
                            if (productIds != null) {
                                productIds.clear();
                            }

                            AppLogger.getInstance().log(LogLevel.ERROR, logTag, entry);
                            unit.setState(3);
                        })
                        .onErrorReturn(t -> new HomeOperation<>(unit, 1));
    }

    private Observable<HomeOperation<FFProductUnit>> loadRecommendedProducts(FFProductUnit unit, Set<Integer> productIdsSet) {
        SearchQuery.Builder builder = new SearchQuery.Builder();

        //Default Filters
        SearchQueryRules.setupHomePageDefaultFilters(builder);

        //Filter By Ids
        String idKey = FilterConstants.Keys.ID.toString();
        // Each id becomes its own filter under the same key. sortIds receives the ids in the key
        // set's order, which is the recommendation order.
        for (Integer value : productIdsSet) {
            builder.addFilter(idKey, String.valueOf(value));
        }

        //Sort by Ids
        builder.sortIds(new ArrayList<>(productIdsSet));

        //Extra filters, each with a list of ids
        if (filters != null && !filters.isEmpty()) {
            for (Map.Entry<String, List<Integer>> entry : filters.entrySet()) {
                final String key = entry.getKey();
                final List<Integer> values = entry.getValue();
                if (!ListUtils.isNullOrEmpty(values)) {
                    for (Integer value : values) {
                        builder.addFilter(key.toLowerCase(Locale.ROOT), String.valueOf(value));
                    }
                }
            }
        }

        SearchQuery query = builder.build();

        return loadProductSummaries(unit, query)
                .map(ffProductSummaries -> {
                    // Search results can come back in any order or without some ids. The map is
                    // seeded with every sort id mapped to null, results overwrite their slot, and
                    // empty slots are dropped. Sort ids 5, 9, 7 with results 7 and 5 give 5, 7. A
                    // result whose id is not among the sort ids is appended after them.
                    final LinkedHashMap<Integer, FFProductSummary> productsOrdered = new LinkedHashMap<>();
                    //Initiate map
                    for (Integer id : query.getSortIds()) {
                        productsOrdered.put(id, null);
                    }

                    //Set the ordered products
                    for (FFProductSummary ffProductSummary : ffProductSummaries) {
                        productsOrdered.put(ffProductSummary.getId(), ffProductSummary);
                    }

                    //Remove null products
                    final List<FFProductSummary> ordered = new ArrayList<>();
                    for (Map.Entry<Integer, FFProductSummary> entry : productsOrdered.entrySet()) {
                        if (entry.getValue() != null) {
                            ordered.add(entry.getValue());
                        }
                    }

                    return ordered;
                })
                .compose(filterProducts(unit))
                .map(productSummaries -> {
                    // Title and subtitle are applied and code 0 returned only in state 2.
                    if (unit.getState() == 2) {
                        unit.setTitle(title);
                        unit.setSubtitle(subtitle);
                        return new HomeOperation<>(unit, 0);
                    }

                    return new HomeOperation<>(unit, 1);
                });
    }

    @NonNull
    private Recommendations buildRecommendationsRequest() {
        // Asks for up to 100 recommendations for the gender derived from mGenderId and the current
        // country code.
        final Recommendations.Builder recommenationsBuilder = new Recommendations.Builder("appandroid_home_recsmodule_a")
                .setHowMany(100)
                .setGender(RecommendationsUtils.getExtendedGender(mGenderId))
                .setCountryCode(LocalizationManager.getInstance().getCountryCode());

        // The user is read from the repository again here. A user with an email, or failing that a
        // phone number, is sent by id with the user-id flag set. Otherwise, including when there
        // is no user, fallbackUserId is sent and the flag is not set.
        if (UserRepository.getInstance().getUser() != null && UserRepository.getInstance().getUser().getEmail() != null) {
            recommenationsBuilder.setIsUserID(true);
            recommenationsBuilder.setUserID(String.valueOf(UserRepository.getInstance().getUser().getId()));
        } else if (UserRepository.getInstance().getUser() != null && UserRepository.getInstance().getUser().getPhoneNumber() != null) {
            recommenationsBuilder.setIsUserID(true);
            recommenationsBuilder.setUserID(String.valueOf(UserRepository.getInstance().getUser().getId()));
        } else {
            recommenationsBuilder.setUserID(fallbackUserId);
        }

        return recommenationsBuilder.build();
    }

}
