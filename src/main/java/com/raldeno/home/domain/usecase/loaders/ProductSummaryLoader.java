/*
 * Base for loaders that fill a unit with product summaries from HomeUseCase. loadProductSummaries
 * records the query on the unit, builds a set or search request sized by getNumberOfProducts, and
 * copies each emitted list into a new ArrayList so subclasses can append a CTA item.
 * loadProductsForExclusiveDesigners does the same with a caller-chosen count and groups the
 * products by brand. filterProducts is a transformer that applies the three-product minimum and
 * the CTA.
 */
package com.raldeno.home.domain.usecase.loaders;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.data.requests.home.HomeUnitProductRequest;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.domain.models.FFProductSummaryCTA;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeUseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ProductSummaryLoader<T extends FFHomeUnit> extends UnitLoader<T> {

    protected final HomeUseCase mHomeUseCase;

    /**
     * Fallback CTA text for filterProducts; when both it and the unit's own text are missing, no
     * CTA item is added.
     */
    @Nullable
    private final String defaultCtaText;

    public ProductSummaryLoader(String key, HomeUseCase homeUseCase, @Nullable String defaultCtaText) {
        super(key);
        mHomeUseCase = homeUseCase;
        this.defaultCtaText = defaultCtaText;
    }

    /**
     * Keeps at most three products per brand in first-seen order, then drops brands with fewer
     * than three, so every remaining brand has exactly three. Example: brands A, A, B, A, A, B
     * give A its first three products, ignore the fourth, and remove B with two.
     */
    public Map groupByBrand(List<FFProductSummary> products) throws Exception {
        LinkedHashMap<String, List<FFProductSummary>> map = new LinkedHashMap<>();

        for (FFProductSummary p : products) {
            if (map.containsKey(p.getBrand())) {
                if (map.get(p.getBrand()).size() < 3) {
                    map.get(p.getBrand()).add(p);
                }
            } else {
                List<FFProductSummary> brandProducts = new ArrayList<>();
                brandProducts.add(p);
                map.put(p.getBrand(), brandProducts);
            }
        }

        // Removing through the iterator avoids the ConcurrentModificationException that map.remove
        // would cause during iteration.
        Iterator<Map.Entry<String, List<FFProductSummary>>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            if (itr.next().getValue().size() < 3) {
                itr.remove();
            }
        }

        return map;
    }

    protected ObservableTransformer<List<FFProductSummary>, List<FFProductSummary>>
    filterProducts(FFProductUnit unit) {
        return products -> products
                .doOnNext(list -> {
                    if (list.size() >= 3) {
                        unit.setProductSummaries(list);
                        // An empty or null slider text on the unit falls back to the default.
                        final String ctaText = TextUtils.isEmpty(unit.getCtaSliderText())
                                ? defaultCtaText : unit.getCtaSliderText();
                        if (ctaText != null) {
                            list.add(new FFProductSummaryCTA(ctaText));
                        }
                        unit.setState(2);
                    } else {
                        unit.setState(3);
                    }
                });
    }

    protected Observable<List<FFProductSummary>> loadProductSummaries(final T unit,
                                                                      final SearchQuery searchQuery) {
        // A null unit or a null request completes without emitting, so downstream doOnNext, map
        // and onErrorReturn never run.
        if (unit != null) {
            unit.setSearchQuery(searchQuery);
            HomeUnitProductRequest request = createProductRequest(unit, searchQuery);
            if (request != null) {
                // The copy gives callers a list they may add to without touching the list
                // HomeUseCase emitted.
                return mHomeUseCase.loadProductSummaries(unit, request).map(ArrayList::new);
            }
        }
        return Observable.empty();
    }

    protected Observable<Map<String, List<FFProductSummary>>> loadProductsForExclusiveDesigners(final T unit,
                                                                                                final SearchQuery searchQuery,
                                                                                                final int numOfProducts) {
        if (unit != null) {
            unit.setSearchQuery(searchQuery);
            HomeUnitProductRequest request = createProductRequestWithCount(unit, searchQuery, numOfProducts);
            if (request != null) {
                return mHomeUseCase.loadProductSummaries(unit, request).map(this::groupByBrand);
            }
        }
        return Observable.empty();
    }

    private HomeUnitProductRequest createProductRequest(T unit, SearchQuery searchQuery) {
        // A null search type or "set" in any case loads the unit's set by search id; any other
        // type runs the search query.
        if (unit.getSearchType() == null || "set".equalsIgnoreCase(unit.getSearchType())) {
            return mHomeUseCase.buildSetRequest(unit, getNumberOfProducts());
        } else {
            return mHomeUseCase.buildSearchRequest(unit, searchQuery, getNumberOfProducts());
        }
    }

    private HomeUnitProductRequest createProductRequestWithCount(T unit, SearchQuery searchQuery, int count) {
        if (unit.getSearchType() == null || "set".equalsIgnoreCase(unit.getSearchType())) {
            return mHomeUseCase.buildSetRequest(unit, count);
        } else {
            return mHomeUseCase.buildSearchRequest(unit, searchQuery, count);
        }
    }

    /**
     * Subclasses override this to change the page size; FeatureUnitLoader asks for 1.
     */
    public int getNumberOfProducts() {
        return 16;
    }
}
