package com.raldeno.data.repositories.home;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.HomeModuleDTO;
import com.raldeno.data.DataResponse;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.db.entities.ProductSummaryEntity;
import com.raldeno.data.di.annotations.RepositoryComponent;
import com.raldeno.data.model.home.HomeModulesPair;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;
import com.raldeno.data.requests.home.HomePageRequest;
import com.raldeno.data.requests.home.HomeUnitProductRequest;

import com.raldeno.sdk.models.search.Search;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Handles manipulation of data under home units component.
 *
 */
@RepositoryComponent
public interface HomeUnitRepository {

    /**
     * Load the Terms And Conditions.
     *
     */
    Single<DataResponse<TermsAndConditionsDTO>> getTermsAndConditions(ContentSearchRequest
                                                                      contentSearchRequest);

    /**
     * Load the home modules.
     */
    Single<DataResponse<List<HomeModuleDTO>>> loadHomeModules(CoreMediaContentRequest
                                                                        request);
    
    /**
     * Load the home modules along with their metadata.
     *
     * Returns a pair of home modules and metadata in {@link HomeModulesPair}.
     */
    Single<DataResponse<HomeModulesPair>> loadHomeModulesWithMetadata(
            final CoreMediaContentRequest request);

    /** Cached units whose products context display option equals the value. */
    io.reactivex.Single<DataResponse<List<HomeEntity>>> getUnitBySearchValue(String searchValue);

    /** The home page units from the given source: {@link com.raldeno.data.DataRequest#LOCAL} or REMOTE. */
    io.reactivex.Single<DataResponse<List<HomeEntity>>> loadHomePage(HomePageRequest request, int source);

    io.reactivex.Single<DataResponse<List<ProductSummaryEntity>>> loadSetProducts(HomeUnitProductRequest request, int source);

    io.reactivex.Single<DataResponse<List<ProductSummaryEntity>>> searchProducts(HomeUnitProductRequest request, int source);

    /** The remote search page of the request, its facets included. */
    io.reactivex.Single<DataResponse<Search>> searchProductsAndFacets(HomeUnitProductRequest request);
}
