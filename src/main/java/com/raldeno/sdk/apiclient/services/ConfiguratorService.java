package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.sdk.models.tenant.TenantOptionDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Calls to the configurator controller for tax/duty settings and tenant options. setTenantOptions
 * sends a single option object and returns no content.
 */
public interface ConfiguratorService {

    /**
     * Provides configuration settings for tax and duty based on the country of origin related to the shipping information.
     *
     * @param countryId Country identifier.
     */
    @GET("configurator/taxDuties/{countryId}")
    Call<TaxDutiesSettingDTO> getTaxDutiesSetting(@Path("countryId") int countryId);


    /**
     * Provides the existing tenant options configuration.
     */
    @GET("configurator/tenantOptions")
    Call<List<TenantOptionDTO>> getTenantOptions();

    /**
     * Create new tenant options configuration.
     *
     * @param tenantOptionDTO {@link TenantOptionDTO}
     */
    @PUT("configurator/tenantOptions")
    Call<Void> setTenantOptions(@Body TenantOptionDTO tenantOptionDTO);
}
