/*
 * Reads tenant options and a tax duties setting, and writes tenant options. Each call forwards to
 * the ApiClient's configurator service and returns its Retrofit Call unexecuted.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.ConfiguratorAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;

public class FFConfiguratorAPI extends FFBaseAPI implements ConfiguratorAPI {

    public FFConfiguratorAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<TenantOptionDTO>> getTenantOptions() {
        return mApiClient.getConfiguratorService().getTenantOptions();
    }

    @Override
    public Call<TaxDutiesSettingDTO> getTaxDutiesSetting(int taxDutiesSettingId) {
        return mApiClient.getConfiguratorService().getTaxDutiesSetting(taxDutiesSettingId);
    }

    /**
     * Returns a raw Call with no type argument, so this method's signature gives callers no typed
     * response body.
     */
    @Override
    public Call setTenantOptions(TenantOptionDTO tenantRegionOptionDTO) {
        return mApiClient.getConfiguratorService().setTenantOptions(tenantRegionOptionDTO);
    }
}
