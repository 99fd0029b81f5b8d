/*
 * Loads a home-page product unit with products from a brand recommended to the signed-in user.
 * loadUnit zips the recommendation list with the home units that share this unit's search type.
 * buildBrandOperation pairs the two lists by position, uses this unit's position to pick its brand
 * id, and runs a brand-filtered product search. Empty recommendations and errors set state 3 and
 * return code 1. If filtering leaves state 2, the unit's title, subtitle and search id are set and
 * code 0 is returned.
 */
package com.raldeno.farfetchshop.datasources.home;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.recommendation.BrandRecommendation;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.marketingapi.models.recommendations.Recommendation;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BrandRecommendationLoader extends ProductSummaryLoader<FFProductUnit> {
    private static final String TAG = StringUtils.getValidTag(BrandRecommendationLoader.class.getSimpleName());

    /**
     * Pairs of recommendation id and home unit id, cleared and rebuilt by each
     * buildBrandOperation, so a later load on the same instance replaces earlier pairs.
     */
    private final List<BrandRecommendation> brandRecommendations = new ArrayList<>();
    private final UserRepository userRepository = UserRepository.getInstance();
    private final Authentication authentication = FFAuthentication.getInstance();
    private final LocalizationManager localizationManager = LocalizationManager.getInstance();
    /**
     * Null when the two-argument constructor is used, and copied to the unit as is.
     */
    private final String subtitle;
    
    public BrandRecommendationLoader(HomeUseCase homeUseCase, String ctaLabel, String subtitle) {
        super("brandRecommendation", homeUseCase, ctaLabel);
        this.subtitle = subtitle;
    }

    public BrandRecommendationLoader(HomeUseCase homeUseCase, String ctaLabel) {
        this(homeUseCase, ctaLabel, null);
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(FFProductUnit unit) {
        // zip emits once both sources have emitted, pairing the recommendation list (first) with
        // the brand home units (second).
        return Observable.zip(
                fetchRecommendations(),
                getBrandHomeUnits(unit),
                Pair::create
        ).flatMap(pair -> {
            if (pair.first == null || pair.first.isEmpty()) {
                unit.setState(3);
                return Observable.just(new HomeOperation<>(unit, 1));
            }

            return buildBrandOperation(unit, pair.first, pair.second);
        })
        .onErrorReturn(err -> {
            AppLogger.getInstance().log(LogLevel.ERROR, "BrandLoader", err);
            unit.setState(3);
            return new HomeOperation<>(unit, 1);
        });
    }

    private Observable<HomeOperation<FFProductUnit>> buildBrandOperation(FFProductUnit unit, List<Recommendation> brandRecommendations, List<FFHomeUnit> homeUnits) {
        this.brandRecommendations.clear();
        // Pairs by index, so three units with recommendations A, B, C, D give (A, unit0), (B,
        // unit1), (C, unit2). If there are fewer recommendations than units, get(i) throws and
        // onErrorReturn handles it.
        for (int i = 0; i < homeUnits.size(); i++) {
            this.brandRecommendations.add(new BrandRecommendation(brandRecommendations.get(i).getId(), homeUnits.get(i).getId()));
        }

        // The unit's position chooses its brand: at index 1, the brand is the second
        // recommendation's id.
        int index = homeUnits.indexOf(unit);

        if (index == -1) {
            AppLogger.getInstance().log(LogLevel.ERROR, TAG, "Can't find home unit " + unit.getCustomType() + " in local brand units");
            return Observable.just(new HomeOperation<>(unit, 1));
        }

        int brandId = brandRecommendations.get(index).getId();

        // buildBrandSearchQuery records the query on this unit's pair, so the pairs must be built
        // before this call.
        return loadProductSummaries(unit, buildBrandSearchQuery(unit.getId(), brandId))
                .compose(filterProducts(unit))
                .map(productSummaryFFResults -> {
                    // Only state 2 after filterProducts counts as loaded. The title is read from
                    // the first summary's brand.
                    if (unit.getState() == 2) {
                        unit.setTitle(productSummaryFFResults.get(0).getBrand());
                        unit.setSubtitle(subtitle);
                        unit.setSearchId(brandId);

                        return new HomeOperation<>(unit, 0);
                    }

                    return new HomeOperation<>(unit, 1);
                });
    }

    private Observable<List<FFHomeUnit>> getBrandHomeUnits(FFProductUnit unit) {
        return mHomeUseCase
                .getUnitBySearchValue(unit.getSearchType())
                .toObservable();
    }

    private SearchQuery buildBrandSearchQuery(int unitId, int brandId) {
        SearchQuery.Builder builder = new SearchQuery.Builder();

        // Home defaults and gender are set first, then the single brand filter.
        SearchQueryRules.setupHomePageDefaultFilters(builder);
        SearchQueryRules.setupGender(builder, getGenderId());

        builder.addFilter(FilterConstants.Keys.BRANDS.toString(), String.valueOf(brandId));
        SearchQuery query = builder.build();

        // The lookup is by unit id. With no match, the query is returned without being recorded.
        BrandRecommendation brand = findRecommendation(unitId);
        if (brand != null) {
            brand.setSearchQuery(query);
        }

        return query;
    }

    @Nullable
    private BrandRecommendation findRecommendation(int unitId) {
        for (BrandRecommendation b : brandRecommendations) {
            if (b.getUnitId() == unitId) {
                return b;
            }
        }

        return null;
    }

    private Observable<List<Recommendation>> fetchRecommendations() {
        // No user or not signed in gives an empty list, which loadUnit treats as no
        // recommendations.
        if (userRepository.getUser() == null || !authentication.isSignIn()) {
            // Can't access brand recommendations for anonymous user
            return Observable.just(new ArrayList<>());
        }

        // Requests up to 100 brand recommendations for this user's id, extended gender and country
        // code.
        return RecommendationsRx.getRecommendations(new Recommendations.Builder("appandroid_designerhub_mod1_in_a", RecommendationsUtils.RecommendationType.BRAND.getRecommendationType())
                .setHowMany(100)
                .setUserID(String.valueOf(userRepository.getUser().getId()))
                .setGender(RecommendationsUtils.getExtendedGender(getGenderId()))
                .setCountryCode(localizationManager.getCountryCode())
                .build());
    }

}
