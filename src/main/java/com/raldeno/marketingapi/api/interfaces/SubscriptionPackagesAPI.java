package com.raldeno.marketingapi.api.interfaces;

import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackageDTO;

import java.util.List;

import retrofit2.Call;

/**
 * Access to the subscription packages.
 * <p>
 * A Subscription Package defines a scope of newsletters to which your customer can subscribe.
 * </p>
 */
public interface SubscriptionPackagesAPI {

    /**
     * Retrieves one particular subscription package.
     *
     * @param id SubscriptionPackage unique identifier.
     * @return a {@link Call SubscriptionPackageDTO}
     */
    Call<SubscriptionPackageDTO> getSubscriptionPackagesById(String id);

    /**
     * Retrieves a list of subscription packages.
     *
     * @param packageName Parameter to retrieve subscription packages by package name.
     * @return a {@link Call List<SubscriptionPackageDTO>}
     */
    Call<List<SubscriptionPackageDTO>> getSubscriptionPackages(String packageName);
}
