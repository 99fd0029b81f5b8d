/*
 * Wraps the tenant service from the inherited mApiClient, returning Retrofit calls to read tenants
 * and their options and to update one option. Nothing is sent until the caller executes a returned
 * call.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.TenantsAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;

public class FFTenantsAPI extends FFBaseAPI implements TenantsAPI {

    public FFTenantsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<TenantDTO> getTenant(int id) {
        return mApiClient.getTenantService().getTenant(id);
    }

    @Override
    public Call<List<TenantOptionDTO>> getTenantOptions(int id) {
        return mApiClient.getTenantService().getTenantOptions(id);
    }

    @Override
    public Call<List<TenantDTO>> getTenants() {
        return mApiClient.getTenantService().getTenants();
    }

    @Override
    public Call<TenantDTO> myTenant() {
        // Unlike getTenant this takes no id, so which tenant comes back is left to the service
        // call.
        return mApiClient.getTenantService().myTenant();
    }

    @Override
    public Call<Void> updateTenantOption(int id, int optionId, TenantOptionDTO tenantOptionDTO) {
        // The tenant id and option id are passed alongside the DTO and are not checked against its
        // contents here.
        return mApiClient.getTenantService().updateTenantOption(id, optionId, tenantOptionDTO);
    }
}
