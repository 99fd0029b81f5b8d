package com.raldeno.paymentsapi.apiclient.services;

import com.raldeno.paymentsapi.models.transactions.Transaction;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Transactions service class
 * This class has all the endpoint used in Transactions services
 */
public interface TransactionsService {

    /**
     * Get the Transaction
     */
    @GET("transactions/{transactionId}")
    Call<List<Transaction>> getTransaction(@Path("transactionId") String transationId);
}
