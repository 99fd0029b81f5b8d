/*
 * Wraps payment requests in jdeferred promises: listing payment methods, finding a card type, and
 * creating and confirming a payment for an order. Unlike the other promise helpers, these methods
 * call the FFPaymentsAPI methods that take a RequestCallback directly instead of going through
 * RxUtils.executeCall. The type behind each cast is therefore set by that API and is not passed in
 * here. Success resolves with the cast result and failure rejects with the RequestError unchanged.
 */
package com.raldeno.checkout.promises;

import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.paymentsapi.models.payments.ConfirmPaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreatePaymentRequest;
import com.raldeno.paymentsapi.models.payments.CreditCardType;
import com.raldeno.paymentsapi.models.payments.Payment;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class PaymentsPromises {

    /**
     * The countryViewId is a boxed Integer and is passed on unchanged, null included; how null is
     * treated is left to the payments API.
     */
    public static Promise<List<PaymentMethod>, RequestError, Void> getPaymentMethods(boolean forAuthenticatedUsers, Integer countryViewId) {
        final DeferredObject<List<PaymentMethod>, RequestError, Void> deferred = new DeferredObject<>();

        FFPaymentsAPI.getInstance().getPaymentsApi().getAllPaymentMethods(forAuthenticatedUsers, countryViewId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast is unchecked, so the list elements are not verified as PaymentMethod
                // here.
                handleResult((List<PaymentMethod>) o);
            }

            public void handleResult(List<PaymentMethod> paymentMethods) {
                deferred.resolve(paymentMethods);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }


    /**
     * Passes the range id string unchanged and resolves with the CreditCardType the API reports
     * for it.
     */
    public static Promise<CreditCardType, RequestError, Void> getCardType(String rangeId) {
        final DeferredObject<CreditCardType, RequestError, Void> deferred = new DeferredObject<>();

        FFPaymentsAPI.getInstance().getPaymentsApi().getCardType(rangeId, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((CreditCardType) o);
            }

            public void handleResult(CreditCardType creditCardType) {
                deferred.resolve(creditCardType);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Payments are keyed by a string order business id, not the int checkout order id used by
     * CheckoutPromises; the request body is passed through as given.
     */
    public static Promise<Payment, RequestError, Void> createPayment(String orderBusinessId, CreatePaymentRequest createPaymentRequest) {
        final DeferredObject<Payment, RequestError, Void> deferred = new DeferredObject<>();

        FFPaymentsAPI.getInstance().getPaymentsApi().createNewPayment(orderBusinessId, createPaymentRequest, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Payment) o);
            }

            public void handleResult(Payment payment) {
                deferred.resolve(payment);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Takes the same string order id as createPayment, sends a ConfirmPaymentRequest body and
     * resolves with the Payment returned by the confirmation.
     */
    public static Promise<Payment, RequestError, Void> confirmPayment(String orderBusinessId, ConfirmPaymentRequest confirmPaymentRequest) {
        final DeferredObject<Payment, RequestError, Void> deferred = new DeferredObject<>();

        FFPaymentsAPI.getInstance().getPaymentsApi().confirmPayment(orderBusinessId, confirmPaymentRequest, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Payment) o);
            }

            public void handleResult(Payment payment) {
                deferred.resolve(payment);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });


        return deferred.promise();
    }
}
