/*
 * Declares Retrofit Calls that read and set tenant options and fetch one tax and duties setting by
 * id.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;

public interface ConfiguratorAPI {

    Call<List<TenantOptionDTO>> getTenantOptions();

    /**
     * Returns a raw Call, so callers get no declared response body type from this method.
     */
    Call setTenantOptions(TenantOptionDTO tenantOption);

    Call<TaxDutiesSettingDTO> getTaxDutiesSetting(int id);
}
