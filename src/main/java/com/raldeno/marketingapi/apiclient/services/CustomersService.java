/*
 * Retrofit bindings for one fixed spend level program path per customer. GET reads it in the
 * currency given as a query value, and POST on the same path enrolls that customer.
 */
package com.raldeno.marketingapi.apiclient.services;

import com.raldeno.marketingapi.models.recommendations.spendlevels.CustomerSpendLevelProgramDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomersService {

    @GET("customers/{id}/spendLevelPrograms/FFACCESS")
    Call<CustomerSpendLevelProgramDTO> getCustomerSpendLevelsProgram(@Path("id") long customerID, @Query("currencyCode") String currencyCode);

    @POST("customers/{userId}/spendLevelPrograms/FFACCESS")
    Call<Void> enrolAccessProgram(@Path("userId") long customerID);
}
