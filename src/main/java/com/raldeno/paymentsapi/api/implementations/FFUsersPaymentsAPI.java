/*
 * Stored payment token calls are forwarded unchanged to the users-payments service of the shared
 * ApiClient; this class has no callback form, only Retrofit Calls.
 */
package com.raldeno.paymentsapi.api.implementations;

import com.raldeno.paymentsapi.api.interfaces.UsersPaymentsAPI;
import com.raldeno.paymentsapi.apiclient.ApiClient;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.List;

import retrofit2.Call;

public class FFUsersPaymentsAPI extends FFBaseAPI implements UsersPaymentsAPI {

    public FFUsersPaymentsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    /**
     * Returns Call<Void>, so the result tells only success or failure, with no body.
     */
    @Override
    public Call<Void> deleteUserPaymentToken(long userId, String paymentToken) {
        return mApiClient.getUsersPaymentsService().deleteUserPaymentToken(userId, paymentToken);
    }

    /**
     * limit is an Integer and passes through as it is, null included.
     */
    @Override
    public Call<List<PaymentToken>> getUserPaymentTokens(long userId, boolean includeWallets, Integer limit) {
        return mApiClient.getUsersPaymentsService().getUserPaymentTokens(userId, includeWallets, limit);
    }
}
