/*
 * Thin customer facade that returns unexecuted Retrofit Calls from the shared client's customers
 * service for access-program enrollment and spend-level lookups, passing the arguments through
 * unchanged.
 */
package com.raldeno.marketingapi.api.implementations;

import com.raldeno.marketingapi.api.interfaces.CustomersAPI;
import com.raldeno.marketingapi.apiclient.ApiClient;
import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO;

import retrofit2.Call;

public class FFCustomersAPI extends FFBaseAPI implements CustomersAPI {

    public FFCustomersAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<Void> enrollAccessProgram(long customerId) {
        // The interface spelling enrollAccessProgram maps onto the service method
        // enrolAccessProgram.
        return apiClient.customersService.enrolAccessProgram(customerId);
    }

    @Override
    public Call<CustomerSpendLevelProgramDTO> getCustomerSpendLevelsProgram(long customerId, String countryCode) {
        return apiClient.customersService.getCustomerSpendLevelsProgram(customerId, countryCode);
    }
}
