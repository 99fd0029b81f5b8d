package com.raldeno.data.repositories.home;

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.homepage.HomeModuleDTO;
import com.raldeno.data.DataResponse;
import com.raldeno.data.di.annotations.RepositoryComponent;
import com.raldeno.data.model.home.HomeModulesPair;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;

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
}
