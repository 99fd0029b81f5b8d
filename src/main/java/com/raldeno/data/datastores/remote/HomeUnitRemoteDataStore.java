package com.raldeno.data.datastores.remote;

import com.raldeno.common.rx.CoreMediaRx;
import com.raldeno.contentapi.api.interfaces.SearchContentAPI;
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.data.requests.ContentSearchRequest;

import io.reactivex.rxjava3.core.Single;

import lambdas.EmptyBrandsOnError;

/**
 * Singleton access point whose shared instance is a HomeRemoteDataStore.
 */
public class HomeUnitRemoteDataStore {

    public static volatile HomeRemoteDataStore instance;

    /**
     * Double-checked locking on a volatile field, guarded by this class's monitor.
     */
    public static HomeRemoteDataStore getInstance() {
        HomeRemoteDataStore result = instance;
        if (result == null) {
            synchronized (HomeUnitRemoteDataStore.class) {
                result = instance;
                if (result == null) {
                    result = new HomeRemoteDataStore();
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Synchronized on the same class lock that getInstance uses, so the reset and rebuild happen
     * as one step.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    /**
     * Fetches the page with content type VIEWS and a null trailing argument. The result is mapped
     * through EmptyBrandsOnError.
     */
    public Single<TermsAndConditionsDTO> loadTermsAndConditions(ContentSearchRequest request) {
        return CoreMediaRx.INSTANCE
                .getCoreMediaPage(request.getSpaceCode(), request.getCode(),
                        request.getEnvironmentCode(), SearchContentAPI.ContentType.VIEWS,
                        request.getLanguageId(), request.getBenefitId(), request.getCountryCode(),
                        request.getContentZone(), null)
                .map(new EmptyBrandsOnError(6));
    }
}
