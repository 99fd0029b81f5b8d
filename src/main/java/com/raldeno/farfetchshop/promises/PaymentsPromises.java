/*
 * Adapts four payments API calls to jdeferred promises: listing payment methods, looking up a card
 * type from a bin, creating a payment for an order, and confirming a payment. Each method creates
 * a deferred, passes a RequestCallback to the shared FFPaymentsAPI instance and returns the
 * promise at once. onSuccess resolves with the data and onError rejects with the RequestError, so
 * callers attach done and fail handlers instead of callbacks.
 */
package com.raldeno.farfetchshop.promises;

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
    public static Promise<List<PaymentMethod>, RequestError, Void> getPaymentMethods() {
        final DeferredObject<List<PaymentMethod>, RequestError, Void> deferred = new DeferredObject<>();

        // The promise is returned before the request finishes; its outcome arrives only through
        // this callback.
        FFPaymentsAPI.getInstance().getPaymentsApi().getAllPaymentMethods(false, null, new RequestCallback<List<PaymentMethod>>() {
            @Override
            public void onSuccess(List<PaymentMethod> data) {
                deferred.resolve(data);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<CreditCardType, RequestError, Void> getCreditCardType(String bin) {
        final DeferredObject<CreditCardType, RequestError, Void> deferred = new DeferredObject<>();

        // The bin string is forwarded without any local checks, so a bad value can only show up as
        // a rejection.
        FFPaymentsAPI.getInstance().getPaymentsApi().getCardType(bin, new RequestCallback<CreditCardType>() {
            @Override
            public void onSuccess(CreditCardType data) {
                deferred.resolve(data);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Payment, RequestError, Void> createPayment(String orderId, CreatePaymentRequest createPaymentRequest) {
        final DeferredObject<Payment, RequestError, Void> deferred = new DeferredObject<>();

        // Resolves with the Payment the API returns for the new payment created under orderId.
        FFPaymentsAPI.getInstance().getPaymentsApi().createNewPayment(orderId, createPaymentRequest, new RequestCallback<Payment>() {
            @Override
            public void onSuccess(Payment data) {
                deferred.resolve(data);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<Payment, RequestError, Void> confirmPayment(String paymentId, ConfirmPaymentRequest confirmPaymentRequest) {
        final DeferredObject<Payment, RequestError, Void> deferred = new DeferredObject<>();

        // Keyed by a payment id rather than an order id, and resolves with the Payment the API
        // returns.
        FFPaymentsAPI.getInstance().getPaymentsApi().confirmPayment(paymentId, confirmPaymentRequest, new RequestCallback<Payment>() {
            @Override
            public void onSuccess(Payment data) {
                deferred.resolve(data);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }
}
