/*
 * Wraps user-account calls (saved addresses, default billing and shipping addresses, and stored
 * payment tokens) in jdeferred promises. Most go through RxUtils.executeCall with a type token,
 * the payment-token call uses LegacyRxUtils, and the two address-writing calls add the session's
 * client UID. The default-address getters treat a 404 as success with a null value, so a user
 * without a default address does not produce an error, while every other failure still rejects.
 */
package com.raldeno.checkout.data.api.promises;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.paymentsapi.FFPaymentsAPI;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.toolkit.rx.LegacyRxUtils;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class UserPromises
{

	public static Promise<FlatAddress, RequestError, Void> createNewAddress(int userId, FlatAddressViewModel flatAddressViewModel)
	{
		final DeferredObject<FlatAddress, RequestError, Void> deferredObject = new DeferredObject<>();
		// The client UID comes from the current session and is sent with the new address.
		String clientId = FFAuthentication.getInstance().getSession().getClientUID();

		// The view model is converted to FlatAddressViewModelDTO before sending, and the promise
		// resolves with the FlatAddress the server created.
		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().addAddressToUser(userId, RxUtils.as(flatAddressViewModel, com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO.class), clientId), FlatAddress.class, new RequestCallback<FlatAddress>()
		{
			@Override
			public void onSuccess(FlatAddress flatAddress)
			{
				deferredObject.resolve(flatAddress);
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
	 * Unlike createNewAddress, this takes a FlatAddress and converts it to FlatAddressDTO. It
	 * resolves with no value once the update succeeds.
	 */
	public static Promise<Void, RequestError, Void> editExistingAddress(int userId, String addressId, FlatAddress flatAddressViewModel)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();
		String clientId = FFAuthentication.getInstance().getSession().getClientUID();

		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().updateUserAddress(userId, addressId, RxUtils.as(flatAddressViewModel, com.raldeno.sdk.models.addresses.FlatAddressDTO.class), clientId), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void success)
			{
				deferredObject.resolve(success);
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});
		return deferredObject.promise();
	}

	public static Promise<List<FlatAddress>, RequestError, Void> getAllAddressesByUser(int userId)
	{
		final DeferredObject<List<FlatAddress>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAllAddressesByUser(userId), RxUtils.listOf(FlatAddress.class), new RequestCallback<List<FlatAddress>>()
		{
			@Override
			public void onSuccess(List<FlatAddress> result)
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

	public static Promise<List<PaymentToken>, RequestError, Void> getAllUserPayments(int userId, Integer paymentMethodMask)
	{
		final DeferredObject<List<PaymentToken>, RequestError, Void> deferredObject = new DeferredObject<>();

		// Goes through LegacyRxUtils without a type token, so the callback's List of PaymentToken
		// type comes from the payments API call itself. The false and the mask are passed straight
		// through.
		LegacyRxUtils.executeCall(FFPaymentsAPI.getInstance().getUsersPaymentsApi().getUserPaymentTokens(userId, false, paymentMethodMask), new RequestCallback<List<PaymentToken>>()
		{
			@Override
			public void onSuccess(List<PaymentToken> result)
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

	public static Promise<FlatAddress, RequestError, Void> getUserAddress(int userId, String addressId)
	{
		final DeferredObject<FlatAddress, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getAddressById(userId, addressId), FlatAddress.class, new RequestCallback<FlatAddress>()
		{
			@Override
			public void onSuccess(FlatAddress address)
			{
				deferredObject.resolve(address);
			}

			@Override
			public void onError(RequestError requestError)
			{
				deferredObject.reject(requestError);
			}
		});
		return deferredObject.promise();
	}

	public static Promise<FlatAddress, RequestError, Void> getUserDefaultBillingAddress(int userId)
	{
		final DeferredObject<FlatAddress, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserBillingAddress(userId), FlatAddress.class, new RequestCallback<FlatAddress>()
		{
			@Override
			public void onSuccess(FlatAddress address)
			{
				deferredObject.resolve(address);
			}

			@Override
			public void onError(RequestError requestError)
			{
				// A 404 is read as "no default billing address" and resolves with null. Callers
				// must null-check the value, while any other error code still rejects.
				if (requestError.getCode() == 404)
				{
					deferredObject.resolve(null);
				}
				else
				{
					deferredObject.reject(requestError);
				}
			}
		});
		return deferredObject.promise();
	}

	public static Promise<FlatAddress, RequestError, Void> getUserDefaultShippingAddress(int userId)
	{
		final DeferredObject<FlatAddress, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().getUserShippingAddress(userId), FlatAddress.class, new RequestCallback<FlatAddress>()
		{
			@Override
			public void onSuccess(FlatAddress address)
			{
				deferredObject.resolve(address);
			}

			@Override
			public void onError(RequestError requestError)
			{
				// Same rule as the billing getter: a 404 resolves with null, and every other code
				// rejects with the original error.
				if (requestError.getCode() == 404)
				{
					deferredObject.resolve(null);
				}
				else
				{
					deferredObject.reject(requestError);
				}
			}
		});
		return deferredObject.promise();
	}

	public static Promise<Void, RequestError, Void> setUserDefaultBillingAddress(int userId, String billingAddressId)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();

		// Marks an existing address id as the default billing address. The promise carries no
		// value on success.
		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultBillingAddress(userId, billingAddressId), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void success)
			{
				deferredObject.resolve(success);
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});
		return deferredObject.promise();
	}

	public static Promise<Void, RequestError, Void> setUserDefaultShippingAddress(int userId, String shippingAddressId)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();

		// Marks an existing address id as the default shipping address. Failures reject with the
		// RequestError unchanged.
		RxUtils.executeCall(FFSdk.getInstance().getUserAPI().setUserDefaultShippingAddress(userId, shippingAddressId), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void success)
			{
				deferredObject.resolve(success);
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
