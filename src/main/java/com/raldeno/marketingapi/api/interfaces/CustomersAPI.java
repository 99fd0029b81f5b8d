/*
 * Declares customer calls that read a user's spend level program in a given currency and enroll a
 * user by id.
 */
package com.raldeno.marketingapi.api.interfaces;

import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO;

import retrofit2.Call;

public interface CustomersAPI {

    Call<CustomerSpendLevelProgramDTO> getCustomerSpendLevelsProgram(long userId, String currencyCode);

    Call<Void> enrollAccessProgram(long userId);
}
