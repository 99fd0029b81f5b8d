/*
 * Contract for payment requests: cancelling a checkout payment, confirming and creating payments,
 * creating instruments, listing payment methods and looking up a card type by bin. Most operations
 * also have a deprecated overload that takes a RequestCallback; cancelCheckoutPaymentState and
 * createInstrument exist only as Call-returning methods.
 */
package com.raldeno.paymentsapi.api.interfaces;

import com.raldeno.paymentsapi.models.instruments.Instruments;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.toolkit.http.RequestCallback;

import java.util.List;

import retrofit2.Call;

public interface PaymentsAPI {

    Call<Void> cancelCheckoutPaymentState(String checkoutId, String paymentId);

    Call<Payment> confirmPayment(String paymentId, ConfirmPaymentRequest request);

    @Deprecated
    void confirmPayment(String paymentId, ConfirmPaymentRequest request, RequestCallback<Payment> callback);

    Call<Void> createInstrument(String instrumentId, Instruments request);

    Call<Payment> createNewPayment(String customerId, CreatePaymentRequest request);

    @Deprecated
    void createNewPayment(String customerId, CreatePaymentRequest request, RequestCallback<Payment> callback);

    /**
     * FFPaymentsAPI passes these two values to the service in the same order, under the names
     * enabled and limit.
     */
    Call<List<PaymentMethod>> getAllPaymentMethods(boolean checkWalletsAvailability, Integer amount);

    @Deprecated
    void getAllPaymentMethods(boolean checkWalletsAvailability, Integer amount, RequestCallback<List<PaymentMethod>> callback);

    Call<CreditCardType> getCardType(String bin);

    @Deprecated
    void getCardType(String bin, RequestCallback<CreditCardType> callback);

}
