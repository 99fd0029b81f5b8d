/*
 * Contract for credit balance, movement and credit list requests, each offered as a Retrofit Call,
 * with movements and credits also offered in a deprecated callback form.
 */
package com.raldeno.paymentsapi.api.interfaces;

import com.raldeno.paymentsapi.models.credits.CreditBalance;
import com.raldeno.paymentsapi.models.credits.Credits;
import com.raldeno.paymentsapi.models.credits.Movement;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;

import retrofit2.Call;

public interface CreditsAPI {

    @Deprecated
    void getCreditMovements(int userId, String from, String to, int page, int pageSize, RequestCallback<Movement> callback);

    @Deprecated
    void getCredits(int userId, RequestCallback<List<Credits>> callback);

    /**
     * This is the only method here that takes a String id; the others take an int userId.
     */
    Call<CreditBalance> getCreditBalance(String paymentInstrument);

    Call<Movement> getCreditMovements(int userId, String from, String to, int page, int pageSize);

    Call<List<Credits>> getCredits(int userId);

}
