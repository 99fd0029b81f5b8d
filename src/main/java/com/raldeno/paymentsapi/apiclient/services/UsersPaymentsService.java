package com.raldeno.paymentsapi.apiclient.services;

import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * UsersPayments service class
 * This class has all the endpoint used in UsersPayments services
 */
public interface UsersPaymentsService {

    /**
     * Get the Users tokens
     */
    @GET("users/{id}/tokens")
    Call<List<PaymentToken>> getUserPaymentTokens(@Path("id") long userid, @Query("mergeCreditCards") boolean mergeCreditCards, @Query("checkoutOrderId") Integer checkoutorderid);

    /**
     * Delete the Users stored token
     */
    @DELETE("users/{id}/tokens/{tokenId}")
    Call<Void> deleteUserPaymentToken(@Path("id") long userid, @Path("tokenId") String tokenId);
}
