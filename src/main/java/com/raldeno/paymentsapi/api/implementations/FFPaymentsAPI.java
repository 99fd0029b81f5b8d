/*
 * Payment calls are forwarded one to one to the payments service of the shared ApiClient, with
 * each method passing its arguments through unchanged. The returned Retrofit Call only describes
 * the request: it is sent once the caller executes or enqueues it, and a Call can be run only
 * once. The deprecated overloads that take a RequestCallback build the same call and hand it, with
 * the callback, to LegacyRxUtils.executeCall instead of returning it.
 */
package com.raldeno.paymentsapi.api.implementations;

import com.raldeno.paymentsapi.api.interfaces.PaymentsAPI;
import com.raldeno.paymentsapi.apiclient.ApiClient;
import com.raldeno.paymentsapi.models.instruments.Instruments;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import java.util.List;

import retrofit2.Call;

public class FFPaymentsAPI extends FFBaseAPI implements PaymentsAPI {

    public FFPaymentsAPI(ApiClient apiClient) {
        super(apiClient);
    }

    /**
     * Returns Call<Void>, so a caller learns only success or failure and gets no response body.
     */
    @Override
    public Call<Void> cancelCheckoutPaymentState(String checkoutId, String paymentId) {
        return mApiClient.getPaymentsService().cancelCheckoutPaymentState(checkoutId, paymentId);
    }

    @Override
    public Call<Payment> confirmPayment(String paymentId, ConfirmPaymentRequest request) {
        return mApiClient.getPaymentsService().confirmPayment(paymentId, request);
    }

    @Override
    public Call<Void> createInstrument(String instrumentId, Instruments request) {
        return mApiClient.getPaymentsService().createInstrument(instrumentId, request);
    }

    @Override
    public Call<Payment> createNewPayment(String customerId, CreatePaymentRequest request) {
        return mApiClient.getPaymentsService().createNewPayment(customerId, request);
    }

    /**
     * enabled and limit go to the service as they are; limit is an Integer, so null can be passed
     * for it.
     */
    @Override
    public Call<List<PaymentMethod>> getAllPaymentMethods(boolean enabled, Integer limit) {
        return mApiClient.getPaymentsService().getAllPaymentMethods(enabled, limit);
    }

    @Override
    public Call<CreditCardType> getCardType(String bin) {
        return mApiClient.getPaymentsService().getCardType(bin);
    }

    /**
     * Mirrors confirmPayment(paymentId, request) but gives the caller no Call to cancel or
     * inspect.
     */
    @Override
    @Deprecated
    public void confirmPayment(String paymentId, ConfirmPaymentRequest request, final RequestCallback<Payment> callback) {
        LegacyRxUtils.executeCall(mApiClient.getPaymentsService().confirmPayment(paymentId, request), callback);
    }

    @Override
    @Deprecated
    public void createNewPayment(String customerId, CreatePaymentRequest request, final RequestCallback<Payment> callback) {
        LegacyRxUtils.executeCall(mApiClient.getPaymentsService().createNewPayment(customerId, request), callback);
    }

    @Override
    @Deprecated
    public void getAllPaymentMethods(boolean enabled, Integer limit, final RequestCallback<List<PaymentMethod>> callback) {
        LegacyRxUtils.executeCall(mApiClient.getPaymentsService().getAllPaymentMethods(enabled, limit), callback);
    }

    /**
     * Like the other deprecated overloads here, it reuses the service method of its Call-returning
     * twin and passes the bin unchanged.
     */
    @Override
    @Deprecated
    public void getCardType(String bin, final RequestCallback<CreditCardType> callback) {
        LegacyRxUtils.executeCall(mApiClient.getPaymentsService().getCardType(bin), callback);
    }
}
