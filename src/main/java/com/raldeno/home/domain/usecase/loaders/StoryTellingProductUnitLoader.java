/*
 * Loads a storytelling unit of exclusive-designer products in two reactive flows. loadUnit, gated
 * by the listener, groups products for up to 50 brands, then fetches two products for each brand
 * id stored on the unit. It merges these into at most 9 products, topping up from the first
 * grouping when fewer than 3 brands came back. loadDynamic takes brand ids from facets, extends
 * the unit's context ids with them, loads two products per brand and fills a new FFProductUnit
 * with up to 6 products. Both flows map the outcome to a HomeOperation and turn errors into one
 * whose unit has state 3.
 */
package com.raldeno.home.domain.usecase.loaders;

import android.text.TextUtils;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.helper.SearchQueryRules;
import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.models.FFStoryTellingProductUnit;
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

public class StoryTellingProductUnitLoader extends HomeUnitProductsLoader<FFStoryTellingProductUnit> {

    private final String ctaText;
    private final int exclusiveBrandsLimit = 50;
    private final int productsPerBrand = 2;
    private final int maxStoryProducts = 9;
    private final int maxDynamicProducts = 6;
    private final int minStoryBrands = 3;
    private final Listener listener;

    /**
     * Leaves the listener null, so only loadDynamic, which never consults it, can be used on an
     * instance built this way. The gender and Brazil flag set here feed buildExclusiveBrandQuery.
     */
    public StoryTellingProductUnitLoader(HomeUseCase homeUseCase, int genderId, Boolean isBR) {
        super("multiExclusiveDesigners", homeUseCase, "");
        ctaText = "";
        listener = null;
        setGenderId(genderId);
        setBrazil(isBR);
    }

    /**
     * The text serves both as the base class default and as the fallback CTA text in
     * applyStoryProducts.
     */
    public StoryTellingProductUnitLoader(HomeUseCase homeUseCase, String ctaText, Listener listener) {
        super("multiExclusiveDesigners", homeUseCase, ctaText);
        this.ctaText = ctaText;
        this.listener = listener;
    }

    @Override
    public Observable<HomeOperation<FFStoryTellingProductUnit>> loadUnit(FFStoryTellingProductUnit unit) {
        // When exclusives are not wanted, a single HomeOperation with code 1 is emitted and
        // nothing is loaded.
        if (listener.shouldShowExclusive()) {
            // Per-call map, filled by mergeExclusiveBrandProducts and read by buildStoryProducts
            // as the fallback pool. It is shared only by this chain's lambdas.
            Map<String, List<FFHomeUnitProduct>> result = new HashMap<>();
            SearchQuery searchQuery = buildSearchQuery(unit);

            // concatMap runs the per-brand loads one at a time in context-id order, so toList
            // collects their maps in that order.
            return loadProductsForExclusiveDesigners(unit, searchQuery, exclusiveBrandsLimit)
                    .flatMap(integerListMap -> mergeExclusiveBrandProducts(result, unit, integerListMap))
                    .concatMap((brandId) -> loadBrandProducts(unit, brandId))
                    .toList()
                    .flatMapObservable((mapList) -> buildStoryProducts(result, mapList))
                    .doOnNext((products) -> applyStoryProducts(unit, searchQuery, products))
                    .map((products) -> resolveStoryOperation(unit, products))
                    .onErrorReturn((throwable) -> onStoryError(unit, throwable));
        } else {
            return Observable.just(new HomeOperation<>(unit, 1));
        }
    }

    /**
     * Copies every brand group into the shared map, then switches the stream to the unit's context
     * ids. The incoming map is not passed further.
     */
    private static ObservableSource<Integer> mergeExclusiveBrandProducts(Map<String, List<FFHomeUnitProduct>> result, FFStoryTellingProductUnit unit, Map<String, List<FFHomeUnitProduct>> populatedBrandProducts) throws Exception {
        for (Map.Entry<String, List<FFHomeUnitProduct>> currentProduct : populatedBrandProducts.entrySet()) {
            result.put(currentProduct.getKey(), populatedBrandProducts.get(currentProduct.getKey()));
        }
        return Observable.fromIterable(unit.getCardProductsContextIds());
    }

    /**
     * Each context id is queried with the exclusive-brand filter for two products. Grouping then
     * drops a brand that returns fewer than two.
     */
    private ObservableSource<Map<String, List<FFHomeUnitProduct>>> loadBrandProducts(FFStoryTellingProductUnit unit, Integer brandId) throws Exception {
        SearchQuery searchBrandQuery = buildExclusiveBrandQuery(brandId);
        return loadProductsForExclusiveDesigners(unit, searchBrandQuery, productsPerBrand);
    }

    /**
     * Maps are merged in order, so a later map with the same brand replaces the earlier list but
     * keeps its position. Below three brands, every fallback brand is added in shuffled order.
     * Example: brands A and B plus fallback C, D and E give 10 products, cut to the first 9.
     */
    private ObservableSource<List<FFHomeUnitProduct>> buildStoryProducts(Map<String, List<FFHomeUnitProduct>> result, List<Map<String, List<FFHomeUnitProduct>>> mapList) throws Exception {
        Map<String, List<FFHomeUnitProduct>> productList = new LinkedHashMap<>();
        for (Map<String, List<FFHomeUnitProduct>> products : mapList) {
            productList.putAll(products);
        }
        if (productList.size() < minStoryBrands) {
            List<String> keys = new ArrayList<>(result.keySet());
            Collections.shuffle(keys);
            for (String key : keys) {
                productList.put(key, result.get(key));
            }
        }
        List<FFHomeUnitProduct> list = new ArrayList<>();
        for (List<FFHomeUnitProduct> products : productList.values()) {
            list.addAll(products);
        }
        return Observable.just(list.subList(0, Math.min(list.size(), maxStoryProducts)));
    }

    private void applyStoryProducts(FFStoryTellingProductUnit unit, SearchQuery searchQuery, List<FFHomeUnitProduct> list) throws Exception {
        unit.setSearchQuery(searchQuery);
        // Empties the list the unit currently holds before the new list replaces it.
        unit.getUnitProducts().clear();
        unit.setUnitProducts(list);
        final String ctaText = TextUtils.isEmpty(unit.getCtaSliderText()) ? this.ctaText : unit.getCtaSliderText();
        if (ctaText != null) {
            list.add(new FFHomeUnitProductSummaryCTA(ctaText));
        }
        unit.setState(2);
    }

    private HomeOperation<FFStoryTellingProductUnit> resolveStoryOperation(FFStoryTellingProductUnit unit, List<FFHomeUnitProduct> products) throws Exception {
        // The CTA appended in applyStoryProducts is not counted.
        int size = products.size();
        if (size > 0 && products.get(size - 1) instanceof FFHomeUnitProductSummaryCTA) size--;
        // Example: three products plus a CTA count as 3, so code 0 is returned; two products
        // return code 1.
        if (unit.getState() == 2 && size >= 3) {
            return new HomeOperation<>(unit, 0);
        } else {
            return new HomeOperation<>(unit, 1);
        }
    }

    /**
     * Errors end the stream with a value instead of propagating; the unit is marked state 3 and
     * code 0 is returned.
     */
    private static HomeOperation<FFStoryTellingProductUnit> onStoryError(FFStoryTellingProductUnit unit, Throwable throwable) throws Exception {
        unit.setState(3);
        return new HomeOperation<>(unit, 0);
    }

    public Observable<HomeOperation<FFProductUnit>> loadDynamic(FFStoryTellingProductUnit unit) {
        Map<String, List<FFHomeUnitProduct>> result = new HashMap<>();
        SearchQuery searchQuery = buildSearchQuery(unit);
        // A fresh unit receives the products; the storytelling unit only supplies the query and
        // the context ids.
        FFProductUnit dynamicUnit = new FFProductUnit();

        return loadExclusiveBrands(unit, searchQuery, 2)
                .flatMap(brands -> addDynamicBrandIds(unit, brands))
                .concatMap((brandId) -> loadDynamicBrandProducts(unit, brandId))
                .toList()
                .flatMapObservable((mapList) -> buildDynamicProducts(mapList))
                .doOnNext((products) -> applyDynamicProducts(dynamicUnit, searchQuery, products))
                .map((products) -> resolveDynamicOperation(dynamicUnit, products))
                .onErrorReturn((throwable) -> onDynamicError(dynamicUnit, throwable));
    }

    /**
     * Starts from the unit's current ids and adds unseen facet ids, stopping once the list exceeds
     * two. Example: ids [] with facets 5, 7, 5, 9, 11 give [5, 7, 9]. If the list already holds
     * three ids, one more new id can still be added before the break.
     */
    private static ObservableSource<Integer> addDynamicBrandIds(FFStoryTellingProductUnit unit, List<Integer> brands) throws Exception {
        List<Integer> result = new ArrayList<>(unit.getCardProductsContextIds());
        for (Integer id : brands) {
            int i = id;
            if (!result.contains(i)) {
                result.add(i);
            }
            if (result.size() > 2) {
                break;
            }
        }
        // The extended list is written back onto the unit, so later loads reuse these ids.
        unit.setCardProductsContextIds(result);
        return Observable.fromIterable(result);
    }

    private ObservableSource<Map<String, List<FFHomeUnitProduct>>> loadDynamicBrandProducts(FFStoryTellingProductUnit unit, Integer brandId) throws Exception {
        SearchQuery searchBrandQuery = buildExclusiveBrandQuery(brandId);
        return loadProductsForExclusiveDesigners(unit, searchBrandQuery, productsPerBrand);
    }

    /**
     * Same ordered merge as buildStoryProducts, but with no fallback pool and a cap of 6.
     */
    private ObservableSource<List<FFHomeUnitProduct>> buildDynamicProducts(List<Map<String, List<FFHomeUnitProduct>>> mapList) throws Exception {
        Map<String, List<FFHomeUnitProduct>> productList = new LinkedHashMap<>();
        for (Map<String, List<FFHomeUnitProduct>> products : mapList) {
            productList.putAll(products);
        }
        List<FFHomeUnitProduct> list = new ArrayList<>();
        for (List<FFHomeUnitProduct> products : productList.values()) {
            list.addAll(products);
        }
        return Observable.just(list.subList(0, Math.min(list.size(), maxDynamicProducts)));
    }

    private static void applyDynamicProducts(FFProductUnit unit, SearchQuery searchQuery, List<FFHomeUnitProduct> list) throws Exception {
        unit.setSearchQuery(searchQuery);
        unit.setUnitProducts(list);
        unit.setState(2);
    }

    private HomeOperation<FFProductUnit> resolveDynamicOperation(FFProductUnit unit, List<FFHomeUnitProduct> products) throws Exception {
        // No CTA is appended in this flow, so a full 6 products is required for code 0.
        if (unit.getState() == 2 && products.size() >= maxDynamicProducts) {
            return new HomeOperation<>(unit, 0);
        } else {
            return new HomeOperation<>(unit, 1);
        }
    }

    /**
     * Errors mark the new unit with state 3 and return code 1.
     */
    private static HomeOperation<FFProductUnit> onDynamicError(FFProductUnit unit, Throwable throwable) throws Exception {
        unit.setState(3);
        return new HomeOperation<>(unit, 1);
    }

    /**
     * Applies the home-page default filters, the sort chosen by the Brazil flag and the gender,
     * then restricts the query to one brand id and the exclusive type.
     */
    private SearchQuery buildExclusiveBrandQuery(int brandId) {
        final SearchQuery.Builder searchQueryBuilder = new SearchQuery.Builder();
        SearchQueryRules.setupHomePageDefaultFilters(searchQueryBuilder);
        SearchQueryRules.setupSortCriteria(searchQueryBuilder, isBrazil());
        SearchQueryRules.setupGender(searchQueryBuilder, getGenderId());
        searchQueryBuilder.addFilter(FilterConstants.Keys.BRANDS.toString(), String.valueOf(brandId));
        searchQueryBuilder.addFilter(FilterConstants.Keys.EXCLUSIVE.toString(), FilterConstants.ExclusivesType.EXCLUSIVE.toString());
        return searchQueryBuilder.build();
    }

    /**
     * Decides whether loadUnit performs the exclusive-designer load at all.
     */
    public interface Listener {
        boolean shouldShowExclusive();
    }
}
