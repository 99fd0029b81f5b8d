/*
 * Fills a home-page product unit with products from a category drawn from product recommendations.
 * loadUnit fetches up to 100 recommendations and picks one at random. It looks up that product,
 * takes the first of its categories at depth 2, titles the unit with that category's name through
 * titleFormat, and loads products filtered to that category. Empty recommendations or any error
 * set state 3 and return code 1. If filtering leaves state 2, code 0 is returned.
 */
package com.raldeno.farfetchshop.datasources.home;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.loaders.ProductSummaryLoader;
import com.raldeno.marketingapi.models.recommendations.Recommendation;
import com.raldeno.domainmodels.category.Category;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;

import java.util.List;
import java.util.Random;

public class CategoryForYouLoader extends ProductSummaryLoader<FFProductUnit> {

    /**
     * Receives the category name as its only argument, so "More %s" with category "Shoes" yields
     * "More Shoes".
     */
    private final String titleFormat;

    public CategoryForYouLoader(HomeUseCase homeUseCase, String ctaLabel, String titleFormat) {
        super("categoriesForYou", homeUseCase, ctaLabel);
        this.titleFormat = titleFormat;
    }

    /** Titles the unit with the category name, searching for the given gender and country. */
    public CategoryForYouLoader(HomeUseCase homeUseCase, String ctaLabel, int genderId, Boolean isBR) {
        this(homeUseCase, ctaLabel, "%s");
        setGenderId(genderId);
        setBrazil(isBR);
    }

    @Override
    public Observable<HomeOperation<FFProductUnit>> loadUnit(FFProductUnit unit) {
        return RecommendationsRx.getRecommendations(buildRecommendationsRequest())
                .flatMap(recommendations -> {
                    // Null and empty lists both end here, before the random pick, which needs at
                    // least one element.
                    if (recommendations == null || recommendations.isEmpty()) {
                        unit.setState(3);
                        return Observable.just(new HomeOperation<>(unit, 1));
                    }

                    return findRandomCategory(recommendations)
                            .map(category -> {
                                // The search id is set before the next line reads it back through
                                // getSearchId.
                                unit.setTitle(String.format(titleFormat, category.getName()));
                                unit.setSearchId(category.getId());

                                return buildCategorySearchQuery(unit.getSearchId());
                            })
                            .flatMap(searchQuery -> loadProductSummaries(unit, searchQuery))
                            .compose(filterProducts(unit))
                            .map(fetchedList -> {
                                if (unit.getState() == 2) {
                                    return new HomeOperation<>(unit, 0);
                                }
                                return new HomeOperation<>(unit, 1);
                            })
                            .onErrorReturn(e -> {
                                unit.setState(3);
                                return new HomeOperation<>(unit, 1);
                            });
                })
                .onErrorReturn(e -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, 1);
                });
    }

    private Recommendations buildRecommendationsRequest() {
        // Builds the request with two placement names and the PRODUCT recommendation type.
        Recommendations.Builder builder = RecommendationsUtils.build("appandroid_home_mod2_in_a",
                "appandroid_home_mod2_out_a",
                RecommendationsUtils.RecommendationType.PRODUCT.getRecommendationType());

        // Asks for 100 recommendations for the loader's extended gender.
        builder.setHowMany(100)
                .setGender(RecommendationsUtils.getExtendedGender(getGenderId()));

        return builder.build();
    }

    private Observable<Category> findRandomCategory(List<Recommendation> recommendations) {
        // nextInt(size) gives an index from 0 to size-1, so with 5 recommendations one of the
        // first five is chosen. If the product has no depth-2 category, get(0) throws and the
        // inner onErrorReturn catches it.
        return ProductRx.getProductById(recommendations.get(new Random().nextInt(recommendations.size())).getId())
                .map(product -> ProductUtils.getCategoryByDeep(LegacyModelMappers.toDomainProduct(product).getCategories(), 2).get(0));
    }

    private SearchQuery buildCategorySearchQuery(int categoryId) {
        SearchQuery.Builder builder = new SearchQuery.Builder();

        SearchQueryRules.setupHomePageDefaultFilters(builder);
        // Unlike the brand query, this query also sets sort criteria.
        SearchQueryRules.setupSortCriteria(builder);
        SearchQueryRules.setupGender(builder, getGenderId());

        builder.addFilter(FilterConstants.Keys.CATEGORIES.toString(), String.valueOf(categoryId));

        return builder.build();
    }

}
