/*
 * Retrofit bindings that read subscription packages, either one by id as a path segment or a list
 * filtered by the packageName query value.
 */
package com.raldeno.marketingapi.apiclient.services;

import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackageDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SubscriptionPackagesService {

    @GET("subscriptionPackages/{id}")
    Call<SubscriptionPackageDTO> getSubscriptionPackageById(@Path("id") String id);

    /**
     * A null packageName leaves the query parameter off.
     */
    @GET("subscriptionPackages")
    Call<List<SubscriptionPackageDTO>> getSubscriptionPackages(@Query("packageName") String packageName);
}
