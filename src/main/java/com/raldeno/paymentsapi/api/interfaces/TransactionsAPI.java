/*
 * Contract for fetching transactions by id, either as a Retrofit Call or through a deprecated
 * RequestCallback overload.
 */
package com.raldeno.paymentsapi.api.interfaces;

import com.raldeno.paymentsapi.models.transactions.Transaction;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;

import retrofit2.Call;

public interface TransactionsAPI {

    @Deprecated
    void getTransaction(String transactionId, RequestCallback<List<Transaction>> callback);

    Call<List<Transaction>> getTransaction(String transactionId);
}
