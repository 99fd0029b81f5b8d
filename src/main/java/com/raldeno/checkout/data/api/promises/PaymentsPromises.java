/*
 * Adapts the payments API's callback methods to jdeferred promises for creating and confirming
 * payments, detecting a card type and listing payment methods. Unlike the SDK wrappers, these call
 * FFPaymentsAPI directly with a RequestCallback, so no type token or RxUtils step is involved.
 * Each method resolves its deferred with the callback result or rejects it with the RequestError
 * unchanged.
 */
package com.raldeno.checkout.data.api.promises;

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

public class PaymentsPromises
{

	/**
	 * Sends the payment id and the confirm request as given, and resolves with the Payment the
	 * server returns.
	 */
	public static Promise<Payment, RequestError, Void> confirmPayment(String paymentId, ConfirmPaymentRequest confirmPaymentRequest)
	{
		final DeferredObject<Payment, RequestError, Void> deferredObject = new DeferredObject<>();

		FFPaymentsAPI.getInstance().getPaymentsApi().confirmPayment(paymentId, confirmPaymentRequest, new RequestCallback<Payment>()
		{
			@Override
			public void onSuccess(Payment payment)
			{
				deferredObject.resolve(payment);
			}

			@Override
			public void onError(RequestError requestError)
			{
				deferredObject.reject(requestError);
			}
		});
		return deferredObject.promise();
	}

	/**
	 * Takes a payment id alongside the CreatePaymentRequest, and resolves with the created
	 * Payment.
	 */
	public static Promise<Payment, RequestError, Void> createPayment(String paymentId, CreatePaymentRequest createPaymentRequest)
	{
		final DeferredObject<Payment, RequestError, Void> deferredObject = new DeferredObject<>();

		FFPaymentsAPI.getInstance().getPaymentsApi().createNewPayment(paymentId, createPaymentRequest, new RequestCallback<Payment>()
		{
			@Override
			public void onSuccess(Payment result)
			{
				deferredObject.resolve(result);
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});
		return deferredObject.promise();
	}

	/**
	 * The card number is passed unchanged to getCardType, and the resolved CreditCardType is the
	 * server's answer for it.
	 */
	public static Promise<CreditCardType, RequestError, Void> getCardType(String cardNumber)
	{
		final DeferredObject<CreditCardType, RequestError, Void> deferredObject = new DeferredObject<>();

		FFPaymentsAPI.getInstance().getPaymentsApi().getCardType(cardNumber, new RequestCallback<CreditCardType>()
		{
			@Override
			public void onSuccess(CreditCardType creditCardType)
			{
				deferredObject.resolve(creditCardType);
			}

			@Override
			public void onError(RequestError requestError)
			{
				deferredObject.reject(requestError);
			}
		});
		return deferredObject.promise();
	}

	/**
	 * The enabled flag and the nullable Integer mask are forwarded as they are. Any filtering by
	 * them happens in the payments API, not here.
	 */
	public static Promise<List<PaymentMethod>, RequestError, Void> getPaymentMethods(boolean enabled, Integer paymentMethodMask)
	{
		final DeferredObject<List<PaymentMethod>, RequestError, Void> deferredObject = new DeferredObject<>();

		FFPaymentsAPI.getInstance().getPaymentsApi().getAllPaymentMethods(enabled, paymentMethodMask, new RequestCallback<List<PaymentMethod>>()
		{
			@Override
			public void onSuccess(List<PaymentMethod> result)
			{
				deferredObject.resolve(result);
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});

		return deferredObject.promise();
	}

}
