package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * This class represents the interface that contains the invocation to the Tenants controller from the API Endpoints
 */
public interface TenantsService {

    /**
     * Get the list of tenants available for the user.
     */
    @GET("tenants")
    Call<List<TenantDTO>> getTenants();

    /**
     * Provides specified tenant.
     *
     * @param tenant Tenant identifier
     */
    @GET("tenants/{tenantId}")
    Call<TenantDTO> getTenant(@Path("tenantId") int tenant);

    /**
     * Get my tenant info.
     */
    @GET("tenants/me")
    Call<TenantDTO> myTenant();

    /**
     * Provides the existing tenant options configuration.
     */
    @GET("tenants/{tenantId}/options")
    Call<List<TenantOptionDTO>> getTenantOptions(@Path("tenantId") int tenant);

    /**
     * Update a tenant option configuration.
     *
     * @param tenant   Tenant identifier
     * @param optionId Option identifier
     * @param value    Option value
     */
    @PUT("tenants/{tenantId}/options/{optionId}")
    Call<Void> updateTenantOption(@Path("tenantId") int tenant, @Path("optionId") int optionId, @Body TenantOptionDTO value);
}
