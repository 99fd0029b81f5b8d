/*
 * Credits calls are forwarded to the credits service of the shared ApiClient. The Call-returning
 * methods only build a Retrofit Call, which runs once the caller executes or enqueues it. The
 * deprecated callback overloads build the same call and pass it, with the callback, to
 * LegacyRxUtils.executeCall.
 */
package com.raldeno.paymentsapi.api.implementations;

import com.raldeno.paymentsapi.api.interfaces.CreditsAPI;
import com.raldeno.paymentsapi.apiclient.ApiClient;
import com.raldeno.paymentsapi.models.credits.CreditBalance;
import com.raldeno.paymentsapi.models.credits.Credits;
import com.raldeno.paymentsapi.models.credits.Movement;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import java.util.List;

import retrofit2.Call;

public class FFCreditsAPI extends FFBaseAPI implements CreditsAPI {

    public FFCreditsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    /**
     * The service is fetched from the client on every call rather than kept in a field.
     */
    @Override
    public Call<CreditBalance> getCreditBalance(String userId) {
        return mApiClient.getCreditsService().getCreditBalance(userId);
    }

    @Override
    public Call<Movement> getCreditMovements(int userId, String providerId, String currency, int page, int pageSize) {
        return mApiClient.getCreditsService().getCreditMovements(userId, providerId, currency, page, pageSize);
    }

    @Override
    public Call<List<Credits>> getCredits(int userId) {
        return mApiClient.getCreditsService().getCredits(userId);
    }

    /**
     * Takes the same arguments in the same order as the Call-returning overload above, so both
     * paths send an identical request.
     */
    @Override
    @Deprecated
    public void getCreditMovements(int userId, String providerId, String currency, int page, int pageSize, final RequestCallback<Movement> callback) {
        LegacyRxUtils.executeCall(mApiClient.getCreditsService().getCreditMovements(userId, providerId, currency, page, pageSize), callback);
    }

    @Override
    @Deprecated
    public void getCredits(int userId, final RequestCallback<List<Credits>> callback) {
        LegacyRxUtils.executeCall(mApiClient.getCreditsService().getCredits(userId), callback);
    }
}
