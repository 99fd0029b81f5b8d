/*
 * Builds a storytelling unit of up to nine products from up to three brands. A general query for
 * 50 products is grouped into brands of three and kept as a fallback; then each card context id
 * runs a brand and exclusive query for 5 products. mergeBrandProducts combines these maps and
 * fills from the fallback when fewer than three brands result. The merged list gets a CTA item and
 * state 2, and toOperation keeps the unit only with at least three items.
 */
package com.raldeno.home.domain.usecase.loaders;

import android.text.TextUtils;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.domain.models.FFProductSummaryCTA;
import com.raldeno.home.domain.models.FFStoryTellingUnit;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoryTellingLoader extends ProductSummaryLoader<FFStoryTellingUnit> {

    /**
     * Held here as well because the parent's copy is private and this loader appends the CTA
     * itself.
     */
    private final String defaultCtaText;
    /**
     * Replaced by updateBenefits and read by every later loadUnit call.
     */
    private String benefitIds;
    private final boolean useBenefits;

    public StoryTellingLoader(HomeUseCase huc, final String defaultCtaText,
                              final String benefitIds, final boolean useBenefits) {
        super("multiExclusiveDesigners", huc, defaultCtaText);
        this.benefitIds = benefitIds;
        this.defaultCtaText = defaultCtaText;
        this.useBenefits = useBenefits;
    }

    public void updateBenefits(final String benefitIds) {
        this.benefitIds = benefitIds;
    }

    @Override
    public Observable<HomeOperation<FFStoryTellingUnit>> loadUnit(final FFStoryTellingUnit unit) {

        // With useBenefits false the unit is dropped at once unless benefitIds contains
        // "multiExclusiveDesigners"; with it true the check is skipped.
        if (!useBenefits && !this.benefitIds.contains("multiExclusiveDesigners")) {
            return Observable.just(new HomeOperation<>(unit, HomeOperation.DELETE));
        }

        // brands from the general query, used as a fallback
        Map<String, List<FFProductSummary>> allProducts = new HashMap<>();
        final SearchQuery multiQuery = buildSearchQuery(unit);

        // groupByBrand leaves only brands with three products, so every fallback list holds
        // exactly three.
        return loadProductsForExclusiveDesigners(unit, multiQuery, 50)
                .flatMap(result -> {
                    // get all products
                    for (Map.Entry<String, List<FFProductSummary>> entry : result.entrySet()) {
                        allProducts.put(entry.getKey(), result.get(entry.getKey()));
                    }
                    // The context ids start only after allProducts is filled, since this flatMap
                    // runs on the general result. The following concatMap runs their queries one
                    // at a time in order, so for a brand found by two ids the later map wins in
                    // mergeBrandProducts. toList then waits for all of them and emits their maps
                    // as one list.
                    return Observable.fromIterable(unit.getCardProductsContextIds());
                })
                .concatMap(contextId -> loadProductsForExclusiveDesigners(unit, buildQueryForBrand(contextId), 5))
                .toList()
                .flatMapObservable(results -> mergeBrandProducts(allProducts, results))
                .doOnNext(list -> {
                    unit.setSearchQuery(multiQuery);
                    // Old summaries are cleared before the merged list is set, so none from an
                    // earlier load remain in that list.
                    unit.getProductSummaries().clear();
                    unit.setProductSummaries(list);
                    final String ctaText = TextUtils.isEmpty(unit.getCtaSliderText())
                            ? defaultCtaText : unit.getCtaSliderText();
                    if (ctaText != null) {
                        list.add(new FFProductSummaryCTA(ctaText));
                    }
                    unit.setState(2);
                })
                .map(results -> toOperation(unit, results))
                .onErrorReturn(throwable -> {
                    // A failed request, in the general or any brand query, ends the chain here
                    // with state 3 and a DELETE.
                    unit.setState(3);
                    return new HomeOperation<>(unit, HomeOperation.DELETE);
                })
                .onErrorReturn(throwable -> {
                    unit.setState(3);
                    return new HomeOperation<>(unit, HomeOperation.DELETE);
                });
    }

    /**
     * Later maps replace earlier ones for the same brand, and the brand keeps its first position.
     * With fewer than 3 brands, each general brand not already present is added in random order. The flattened list
     * is cut to 9, which is 3 brands of 3 products.
     */
    public ObservableSource<List<FFProductSummary>> mergeBrandProducts(Map<String, List<FFProductSummary>> allProducts,
                                               List<Map<String, List<FFProductSummary>>> results) throws Exception {
        Map<String, List<FFProductSummary>> mergedResults = new LinkedHashMap<>();
        for (Map<String, List<FFProductSummary>> result : results) {
            mergedResults.putAll(result);
        }
        // fewer than 3 brands: add the brands of the general query in random order
        if (mergedResults.size() < 3) {
            List<String> keys = new ArrayList<>(allProducts.keySet());
            Collections.shuffle(keys);
            for (String brand : keys) {
                if (!mergedResults.containsKey(brand)) {
                    mergedResults.put(brand, allProducts.get(brand));
                }
            }
        }
        List<FFProductSummary> list = new ArrayList<>();
        for (List<FFProductSummary> brandList : mergedResults.values()) {
            list.addAll(brandList);
        }
        // Example: brands A and B from the context queries plus C and D from the fallback give 12
        // products, cut to A's and B's six and the first three of whichever of C or D the shuffle
        // put first.
        return Observable.just(list.subList(0, Math.min(list.size(), 9)));
    }

    public HomeOperation<FFStoryTellingUnit> toOperation(FFStoryTellingUnit unit, List<FFProductSummary> list) throws Exception {
        // Reached after doOnNext set state 2, so here the list length decides, counting the CTA
        // item when one was added; fewer than 3 items give DELETE.
        if (unit.getState() != 2 || list.size() < 3) {
            return new HomeOperation<>(unit, HomeOperation.DELETE);
        }

        return new HomeOperation<>(unit, HomeOperation.UPDATE);
    }

    /**
     * Builds a query on the home page default filters and sort, the loader's current gender, the
     * given id as the brand filter, and the exclusive filter.
     */
    private SearchQuery buildQueryForBrand(final int brandId) {
        SearchQuery.Builder builder = new SearchQuery.Builder();
        SearchQueryRules.setupHomePageDefaultFilters(builder);
        SearchQueryRules.setupSortCriteria(builder);
        SearchQueryRules.setupGender(builder, this.mGenderId);
        builder.addFilter(FilterConstants.Keys.BRANDS.toString(), String.valueOf(brandId));
        builder.addFilter(FilterConstants.Keys.EXCLUSIVE.toString(), FilterConstants.ExclusivesType.EXCLUSIVE.toString());
        return builder.build();
    }
}
