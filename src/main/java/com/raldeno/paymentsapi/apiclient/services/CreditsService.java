package com.raldeno.paymentsapi.apiclient.services;

import com.raldeno.paymentsapi.models.credits.CreditBalance;
import com.raldeno.paymentsapi.models.credits.Credits;
import com.raldeno.paymentsapi.models.credits.Movement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Credits service class
 * This class has all the endpoint used in Credits services
 */
public interface CreditsService {

    /**
     * Get the credits matching the user id
     */
    @GET("users/{userId}/credits")
    Call<List<Credits>> getCredits(@Path("userId") int userId);

    /**
     * Get credit movements
     */
    @GET("users/{userId}/creditMovements")
    Call<Movement> getCreditMovements(@Path("userId") int userId, @Query("from") String from, @Query("to") String to, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Get credit Balance
     */
    @FormUrlEncoded
    @POST("creditBalance")
    Call<CreditBalance> getCreditBalance(@Field("creditUserId") String creditId);
}
