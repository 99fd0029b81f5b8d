/*
 * Transaction lookups go through the transactions service of the shared ApiClient, offered both as
 * a Retrofit Call the caller runs and as a deprecated callback form.
 */
package com.raldeno.paymentsapi.api.implementations;

import com.raldeno.paymentsapi.api.interfaces.TransactionsAPI;
import com.raldeno.paymentsapi.apiclient.ApiClient;
import com.raldeno.paymentsapi.models.transactions.Transaction;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import java.util.List;

import retrofit2.Call;

public class FFTransactionsAPI extends FFBaseAPI implements TransactionsAPI {

    public FFTransactionsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    /**
     * A single transactionId still yields a List<Transaction>, as the service declares it.
     */
    @Override
    public Call<List<Transaction>> getTransaction(String transactionId) {
        return mApiClient.getTransactionsService().getTransaction(transactionId);
    }

    /**
     * Builds the same call as the overload above and passes it to LegacyRxUtils.executeCall.
     */
    @Override
    @Deprecated
    public void getTransaction(String transactionId, final RequestCallback<List<Transaction>> callback) {
        LegacyRxUtils.executeCall(mApiClient.getTransactionsService().getTransaction(transactionId), callback);
    }
}
