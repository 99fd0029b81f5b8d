/*
 * Generic base for home-unit loaders: it turns a unit plus a SearchQuery into a request through
 * HomeUseCase and offers three reactive loads, namely a flat product list, a shuffled list of
 * brand ids taken from the BRANDS facet, and products grouped per brand. Each load first stores
 * the query on the unit. It emits nothing if the unit is null or the built request is null.
 * filterProducts returns a transformer that writes each emitted list into an FFProductUnit and
 * sets its state, appending a summary CTA item when there are enough products. One per-brand limit
 * of 2 drives both the facet filtering and the grouping.
 */
package com.raldeno.home.domain.usecase.loaders;

import android.text.TextUtils;
import android.util.Pair;

import com.raldeno.data.requests.SearchQuery;
import com.raldeno.data.requests.home.HomeUnitProductRequest;
import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HomeUnitProductsLoader<T extends FFHomeUnit> extends UnitLoader<T> {

    private final String defaultCtaText;
    /**
     * Shared threshold. A brand facet value needs at least this count to be kept, and
     * groupProductsByBrand keeps at most this many products per brand and drops brands with fewer.
     */
    private final int productsPerBrandLimit = 2;

    protected final HomeUseCase mHomeUseCase;

    public HomeUnitProductsLoader(String unitType, HomeUseCase homeUseCase, String ctaText) {
        super(unitType);

        this.mHomeUseCase = homeUseCase;
        this.defaultCtaText = ctaText;
    }

    protected Observable<List<FFHomeUnitProduct>> loadUnitProducts(final T unit, SearchQuery searchQuery) {
        if (unit != null) {
            unit.setSearchQuery(searchQuery);

            // The request size comes from getNumberOfProducts(), which is 16 unless a subclass
            // overrides it.
            final HomeUnitProductRequest request = buildUnitRequest(unit, searchQuery, this.getNumberOfProducts());
            if (request != null) {
                // Each emitted list is copied into a new ArrayList, so downstream steps such as
                // the CTA append work on a mutable list.
                return mHomeUseCase.loadUnitProducts(request)
                        .map(ArrayList<FFHomeUnitProduct>::new);
            }
        }

        return Observable.empty();
    }

    protected Observable<List<Integer>> loadExclusiveBrands(final T unit, final SearchQuery searchQuery, final int numberOfBrands) {
        if (unit != null) {
            unit.setSearchQuery(searchQuery);

            // Here the caller's count sizes the request rather than getNumberOfProducts().
            final HomeUnitProductRequest request = buildUnitRequest(unit, searchQuery, numberOfBrands);
            if (request != null) {
                return mHomeUseCase.loadUnitProductsAndFacets(request)
                        .map(this::extractExclusiveBrandIds);
            }
        }

        return Observable.empty();
    }

    @SuppressWarnings("unchecked")
    private List<Integer> extractExclusiveBrandIds(final Pair result) throws Exception {
        final List<Integer> brandIds = new ArrayList<>();
        if (result != null) {
            final List<Facet> facets = (List<Facet>) result.first;
            for (final Facet facet : facets) {
                if (facet.getType() == Facet.Type.BRANDS) {
                    final List<FacetValue> values = facet.getValues();
                    for (FacetValue currentFacetValue : values) {
                        if (currentFacetValue.getCount() >= productsPerBrandLimit) {
                            brandIds.add(Integer.valueOf(currentFacetValue.getValue()));
                        }
                    }
                    break;
                }
            }
            // Shuffling makes the order of the returned brand ids random on each load.
            Collections.shuffle(brandIds);
        }

        return brandIds;
    }

    @SuppressWarnings("unchecked")
    protected Observable<Map<String, List<FFHomeUnitProduct>>> loadProductsForExclusiveDesigners(final T unit, final SearchQuery searchQuery,
                                                                                                  final int brandsPerPage) {
        if (unit != null) {
            unit.setSearchQuery(searchQuery);

            final HomeUnitProductRequest request = buildUnitRequest(unit, searchQuery, brandsPerPage);
            if (request != null) {
                return mHomeUseCase.loadUnitProducts(request).map(this::groupProductsByBrand);
            }
        }

        return Observable.empty();
    }

    /**
     * The LinkedHashMap keeps brands in first-seen order. Only the first two products of each
     * brand are kept, and brands that end with fewer than two are removed. Example: brands A, B,
     * A, A give A:[p1,p3] and B:[p2], then B is dropped, leaving A:[p1,p3].
     */
    private Map<String, List<FFHomeUnitProduct>> groupProductsByBrand(final List<FFHomeUnitProduct> products) throws Exception {
        final Map<String, List<FFHomeUnitProduct>> result = new LinkedHashMap<>();

        for (final FFHomeUnitProduct currentProduct : products) {
            if (result.containsKey(currentProduct.getBrand())) {
                if (result.get(currentProduct.getBrand()).size() < productsPerBrandLimit) {
                    result.get(currentProduct.getBrand()).add(currentProduct);
                }
            } else {
                final List<FFHomeUnitProduct> productsForBrand = new ArrayList<>();
                productsForBrand.add(currentProduct);
                result.put(currentProduct.getBrand(), productsForBrand);
            }
        }

        // Removal goes through the iterator so the map can shrink while it is being traversed.
        final Iterator<Map.Entry<String, List<FFHomeUnitProduct>>> it = result.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().size() < productsPerBrandLimit) {
                it.remove();
            }
        }

        return result;
    }

    private ObservableSource<List<FFHomeUnitProduct>> applyUnitProducts(FFProductUnit unit, Observable<List<FFHomeUnitProduct>> previousSource) {
        // A side effect only: the same list object continues downstream, now possibly ending with
        // the CTA item.
        return previousSource.doOnNext(currentProducts -> setUnitProductsAndState(unit, currentProducts));
    }

    protected ObservableTransformer<List<FFHomeUnitProduct>, List<FFHomeUnitProduct>> filterProducts(final FFProductUnit unit) {
        return previousSource -> applyUnitProducts(unit, previousSource);
    }

    private void setUnitProductsAndState(final FFProductUnit unit, List<FFHomeUnitProduct> currentProducts) throws Exception {
        // The threshold is checked before the CTA is appended. Three products pass and become four
        // items; two products only set state 3.
        if (currentProducts.size() >= 3) {
            unit.setUnitProducts(currentProducts);

            // The unit's own slider text wins unless it is null or empty. If the constructor's
            // default is null too, no CTA item is added.
            final String ctaText = TextUtils.isEmpty(unit.getCtaSliderText()) ? defaultCtaText : unit.getCtaSliderText();
            if (ctaText != null) {
                currentProducts.add(new FFHomeUnitProductSummaryCTA(ctaText));
            }

            unit.setState(2);
        } else {
            unit.setState(3);
        }
    }

    private HomeUnitProductRequest buildUnitRequest(final T unit, final SearchQuery searchQuery, final int numberOfItems) {
        return mHomeUseCase.buildSearchRequest(unit, searchQuery, numberOfItems);
    }

    /**
     * Default request size for loadUnitProducts; subclasses may override it.
     */
    public int getNumberOfProducts() {
        return 16;
    }
}
