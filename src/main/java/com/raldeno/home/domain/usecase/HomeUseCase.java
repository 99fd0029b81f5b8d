/*
 * Builds home page and unit product requests, sends them through the repository and maps each
 * response to domain models. Home page loads go from loadUnits through loadHomePageUnits, which
 * tags every DataResponse with the caller's source; loadUnits then turns it into units, an error
 * or nothing, using the primarySourceLoaded flag that persists across calls on the same instance.
 * Product loads take a request from buildSetRequest or buildSearchRequest; loadProductPage picks
 * the set or search repository call by whether the request has a search query, and
 * loadProductSummaries turns empty or failed pages into errors unless the unit is in state 2.
 */
package com.raldeno.home.domain.usecase;

import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.raldeno.data.DataResponse;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.home.HomeUnitRepository;
import com.raldeno.data.repositories.home.HomeUnitRepositoryProvider;
import com.raldeno.data.requests.SearchQuery;
import com.raldeno.data.requests.home.HomePageRequest;
import com.raldeno.data.requests.home.HomeUnitProductRequest;
import com.raldeno.domain.mappers.HomeProductSummaryMapper;
import com.raldeno.domain.mappers.ProductSummaryMapper;
import com.raldeno.domain.models.FFHomeUnitProduct;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.home.domain.mappers.HomeUnitMapper;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class HomeUseCase {

    private final HomeUnitRepository repository;
    private final HomeUnitMapper unitMapper;
    private final ProductSummaryMapper productSummaryMapper;
    /**
     * Used only by loadUnitProductsAndFacets; the other loads map through unitMapper or
     * productSummaryMapper.
     */
    private final HomeProductSummaryMapper homeProductMapper = new HomeProductSummaryMapper();

    private final boolean preview;
    private final boolean useMock;
    /**
     * Set by loadUnits on each non-empty successful response: true when it came from source 0,
     * false for any other source. It starts false, so a source 1 response that arrives before any
     * source 0 data can fail the stream.
     */
    private boolean primarySourceLoaded;

    @VisibleForTesting
    public HomeUseCase(HomeUnitRepository repository, HomeUnitMapper homeUnitMapper,
                       ProductSummaryMapper productSummaryMapper, boolean preview, boolean useMock) {
        this.repository = repository;
        this.unitMapper = homeUnitMapper;
        this.productSummaryMapper = productSummaryMapper;
        this.preview = preview;
        this.useMock = useMock;
        this.primarySourceLoaded = false;
    }

    /**
     * Keeps the response's source in both branches; on failure the original error is passed on and
     * the mapper is not called.
     */
    private DataResponse<List<FFProductSummary>> mapProductSummaryResponse(DataResponse<List<ProductSummaryEntity>> response) {
        if (response.isSuccessful()) {
            return DataResponse.success(response.getSource(), productSummaryMapper.map(response.getData()));
        } else {
            return DataResponse.error(response.getSource(), response.getError());
        }
    }

    public static HomeUseCase create(boolean preview, boolean useMock) {
        return new HomeUseCase(HomeUnitRepositoryProvider.provide(), new HomeUnitMapper(), new ProductSummaryMapper(), preview, useMock);
    }

    @VisibleForTesting
    public HomePageRequest buildHomePageRequest(int gender, String languageId, int countryId,
                                                String countryName, String benefitIds, boolean isPreview,
                                                boolean useMock) {

        // A gender of 248 selects the "homepage-men" code and any other value "homepage-women";
        // isPreview picks the "preview" or "live" environment, and countryId is sent as the
        // content zone.
        return new HomePageRequest.Builder()
                .spaceCode("china_app")
                .environmentCode(isPreview ? "preview" : "live")
                .code(gender == 248 ? "homepage-men" : "homepage-women")
                .countryName(countryName)
                .contentZone(countryId)
                .genderId(gender)
                .languageId(languageId)
                .benefitId(benefitIds)
                .useMock(useMock)
                .build();
    }


    /**
     * Always asks for the first page with numberOfProducts items, sending the query's term and
     * filters under the unit's id.
     */
    public HomeUnitProductRequest buildSearchRequest(FFHomeUnit unit, SearchQuery query, int numberOfProducts) {
        return new HomeUnitProductRequest.Builder()
                .searchQuery(toFFSearchQuery(query))
                .unitId(unit.getId())
                .page(1)
                .pageSize(numberOfProducts)
                .useMock(useMock)
                .build();
    }

    /** The request's filters and term; its sort has no place in FFSearchQuery. */
    private static FFSearchQuery toFFSearchQuery(SearchQuery query) {
        FFSearchQuery searchQuery = new FFSearchQuery();
        searchQuery.setSearchedTerm(query.getQuery());
        if (query.getFilters() != null) {
            // Each value becomes its own filter entry under its key, so a key mapped to two values
            // adds two FFFilterValues; a null filter map leaves only the term.
            for (java.util.Map.Entry<String, List<String>> filter : query.getFilters().entrySet()) {
                for (String value : filter.getValue()) {
                    searchQuery.addFilterValue(filter.getKey(), new FFFilterValue(value));
                }
            }
        }
        return searchQuery;
    }

    /**
     * Addresses the unit's search id as a set and sets no search query, which loadProductPage
     * relies on when it sends requests with a null search query to loadSetProducts.
     */
    public HomeUnitProductRequest buildSetRequest(FFHomeUnit unit, int numberOfProducts) {
        return new HomeUnitProductRequest.Builder()
                .setId(unit.getSearchId())
                .unitId(unit.getId())
                .page(1)
                .pageSize(numberOfProducts)
                .useMock(useMock)
                .build();
    }

    /**
     * Failures are not surfaced: an unsuccessful response yields an empty list, the same as a
     * search that matched no units.
     */
    public Single<List<FFHomeUnit>> getUnitBySearchValue(String categorySearches) {
        return repository.getUnitBySearchValue(categorySearches).map(response -> {
            if(response.isSuccessful()) {
                return unitMapper.map(response.getData());
            } else {
                return new ArrayList<>();
            }
        });
    }

    public Observable<List<FFProductSummary>> loadProductSummaries(FFHomeUnit unit,
                                                                  HomeUnitProductRequest request) {
        // Reads the page with source 1; the result is one emission, an error, or completion
        // without items.
        return loadProductPage(request, 1)
                .toObservable()
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        if (!response.getData().isEmpty()) {
                            return Observable.just(response.getData());
                        } else if (unit.getState() != 2) {
                            return Observable.error(new RequestError(RequestError.Type.OTHER, null));
                        } else {
                            return Observable.empty();
                        }
                    } else if (unit.getState() != 2) {
                        return Observable.error(response.getError());
                    } else {
                        return Observable.empty();
                    }
                }).distinctUntilChanged();
    }

    public Observable<List<FFHomeUnit>> loadUnits(int genderId, String languageCode, int countryId, String countryName,
                                                  String benefitIds, boolean preview, int source) {
        // Builds the page request from the arguments and tags the repository call with the given
        // source, which the branches below compare against 0 and 1.
        return loadHomePageUnits(buildHomePageRequest(genderId, languageCode, countryId, countryName, benefitIds, preview, this.preview)
                , source)
                .toObservable()
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        if (!response.getData().isEmpty()) {
                            // Example: a source 0 call with units sets the flag, so a later source
                            // 1 call that returns nothing emits an empty list, and a failed one
                            // completes silently instead of erroring.
                            primarySourceLoaded = response.getSource() == 0;
                            return Observable.just(response.getData());
                        } else if (response.getSource() == 1 && !primarySourceLoaded) {
                            return Observable.error(new RequestError(RequestError.Type.OTHER, null));
                        } else {
                            return Observable.just(response.getData());
                        }
                    } else if (response.getSource() == 1 && !primarySourceLoaded) {
                        return Observable.error(response.getError());
                    } else {
                        return Observable.empty();
                    }
                }).distinctUntilChanged((oldUnits, newUnits) -> {
                   // Two unit lists count as equal when they have the same length and
                   // equalsSummaryContent holds for every pair at the same index.
                   if(oldUnits.size() != newUnits.size()){
                       return false;
                   } else {
                       for(int i = 0; i < oldUnits.size(); i++){
                           if(!oldUnits.get(i).equalsSummaryContent(newUnits.get(i))){
                               return false;
                           }
                       }
                   }
                    return true;
                });
    }

    /**
     * Maps the repository's units and stamps the result with the requested source whether it
     * succeeded or failed.
     */
    private Single<DataResponse<List<FFHomeUnit>>> loadHomePageUnits(HomePageRequest request, int source) {
        return repository.loadHomePage(request, source)
                .map(response -> {
                    if (response.isSuccessful()) {
                        return DataResponse.success(source, unitMapper.map(response.getData()));
                    } else {
                        return DataResponse.error(source, response.getError());
                    }
                });
    }

    /**
     * A request without a search query goes to loadSetProducts, any other to searchProducts; both
     * responses share mapProductSummaryResponse.
     */
    private Single<DataResponse<List<FFProductSummary>>> loadProductPage(HomeUnitProductRequest request, int source) {
        if (request.getSearchQuery() == null) {
            return repository.loadSetProducts(request, source)
                    .map(response -> mapProductSummaryResponse(response));
        } else {
            return repository.searchProducts(request, source)
                    .map(response -> mapProductSummaryResponse(response));
        }
    }

    /**
     * Discards the facets from loadUnitProductsAndFacets and keeps only the mapped products.
     */
    public Observable<List<FFHomeUnitProduct>> loadUnitProducts(HomeUnitProductRequest request) {
        return loadUnitProductsAndFacets(request).map(result -> result.second);
    }

    /** One remote search page: its facets first, its products mapped for the home units second. */
    public Observable<Pair<List<Facet>, List<FFHomeUnitProduct>>> loadUnitProductsAndFacets(HomeUnitProductRequest request) {
        // Only the page's product entries are mapped; a failed response becomes an error in the
        // stream instead of an empty pair.
        return repository.searchProductsAndFacets(request)
                .toObservable()
                .flatMap(response -> response.isSuccessful()
                        ? Observable.just(Pair.create(response.getData().getFacets(),
                                homeProductMapper.map(response.getData().getProducts().getEntries())))
                        : Observable.<Pair<List<Facet>, List<FFHomeUnitProduct>>>error(response.getError()));
    }
}
