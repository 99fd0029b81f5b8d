/*
 * Read-only facade over the subscription packages service: it lists the packages for a country
 * code or fetches a single package by id, returning unexecuted Retrofit Calls.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.api.interfaces.SubscriptionPackagesAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackageDTO;

import java.util.List;

import retrofit2.Call;

public class FFSubscriptionPackagesAPI extends FFBaseAPI implements SubscriptionPackagesAPI {

    public FFSubscriptionPackagesAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<SubscriptionPackageDTO>> getSubscriptionPackages(String countryCodeId) {
        return apiClient.subscriptionPackagesService.getSubscriptionPackages(countryCodeId);
    }

    @Override
    public Call<SubscriptionPackageDTO> getSubscriptionPackagesById(String packageId) {
        // Despite the plural name, this returns a Call for one SubscriptionPackageDTO, delegating
        // to getSubscriptionPackageById.
        return apiClient.subscriptionPackagesService.getSubscriptionPackageById(packageId);
    }
}
