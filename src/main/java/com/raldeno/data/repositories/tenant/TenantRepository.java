/*
 * Declares tenant access as two asynchronous fetches, the tenant and then its options, one call
 * that chains them, and synchronous getters for the options already held, including the image
 * sizes parsed from them.
 */
package com.raldeno.data.repositories.tenant;

import com.raldeno.data.di.annotations.RepositoryComponent;
import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

/**
 * Handles manipulation of data under the tenant component.
 */
@RepositoryComponent
public interface TenantRepository {

    Single<TenantDTO> myTenant();

    Single<List<TenantOptionDTO>> tenantOptions(TenantDTO tenantDto);

    Single<List<TenantOptionDTO>> loadAndSaveTenantOptions();

    Map<String, TenantOptionDTO> getTenantOptions();

    List<Integer> getImagesSizes();

    TenantOptionDTO getTenantOption(String option);
}
