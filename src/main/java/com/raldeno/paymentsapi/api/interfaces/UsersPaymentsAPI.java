/*
 * Contract for listing and deleting a user's stored payment tokens, keyed by a long user id.
 */
package com.raldeno.paymentsapi.api.interfaces;

import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.List;

import retrofit2.Call;

public interface UsersPaymentsAPI {

    Call<Void> deleteUserPaymentToken(long userId, String paymentToken);

    Call<List<PaymentToken>> getUserPaymentTokens(long userId, boolean includeWallets, Integer limit);

}
