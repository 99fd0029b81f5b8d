/*
 * Declares tenant Retrofit Calls: myTenant with no arguments, all tenants, one tenant by id, that
 * tenant's options, and an update of one option addressed by tenant id and option id.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.tenant.TenantDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;

public interface TenantsAPI {

    Call<TenantDTO> myTenant();

    Call<List<TenantDTO>> getTenants();

    Call<TenantDTO> getTenant(int id);

    Call<List<TenantOptionDTO>> getTenantOptions(int id);

    Call<Void> updateTenantOption(int tenantId, int optionId, TenantOptionDTO tenantOption);

}
