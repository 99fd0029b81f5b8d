/*
 * Wraps checkout-order calls from the SDK's checkout and bag APIs in jdeferred promises. Each
 * method builds a DeferredObject, hands one SDK call, a result type token and a RequestCallback to
 * RxUtils.executeCall, and returns the deferred's promise at once. The callback settles that
 * deferred: success resolves it with the parsed result, and any RequestError rejects it unchanged.
 * The methods keep no shared state, so callers sequence them by chaining on the returned promises,
 * for example using the id from a created order in later calls.
 */
package com.raldeno.checkout.data.api.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.CheckoutOrder;
import com.raldeno.sdk.models.checkout.CheckoutOrderModel;
import com.raldeno.sdk.models.checkout.CheckoutPromoCodeResponse;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CheckoutPromises
{

	/**
	 * Sends the order id and the promo code as given and resolves with the server's
	 * CheckoutPromoCodeResponse.
	 */
	public static Promise<CheckoutPromoCodeResponse, RequestError, Void> applyPromoCode(int checkoutOrderId, String promoCode)
	{
		final DeferredObject<CheckoutPromoCodeResponse, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrderWithPromocode(checkoutOrderId, promoCode), CheckoutPromoCodeResponse.class, new RequestCallback<CheckoutPromoCodeResponse>()
		{
			@Override
			public void onSuccess(CheckoutPromoCodeResponse result)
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
	 * Builds the request body with fixed values: false, ShippingMode.ByMerchant and two nulls. It
	 * also passes the sensor value read from CheckoutAkamaiHelper's singleton as the first
	 * argument, so the bag id is the only value the caller controls.
	 */
	public static Promise<CheckoutOrder, RequestError, Void> createBagCheckoutOrder(String bagId)
	{
		final DeferredObject<CheckoutOrder, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getBagsAPI().createBagCheckoutOrder(com.raldeno.checkout.utils.CheckoutAkamaiHelper.INSTANCE.getAkamaiSensor(), bagId, new com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO(false, com.raldeno.sdk.enums.ShippingMode.ByMerchant, null, null)), CheckoutOrder.class, new RequestCallback<CheckoutOrder>()
		{
			@Override
			public void onSuccess(CheckoutOrder result)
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
	 * Resolves with the full CheckoutOrder for the id.
	 */
	public static Promise<CheckoutOrder, RequestError, Void> getCheckoutOrder(int checkoutOrderId)
	{
		final DeferredObject<CheckoutOrder, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().getDetailsFromCheckoutOrder(checkoutOrderId), CheckoutOrder.class, new RequestCallback<CheckoutOrder>()
		{
			@Override
			public void onSuccess(CheckoutOrder result)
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

	public static Promise<List<ShippingOption>, RequestError, Void> getShippingOptionsForCheckoutOrder(int checkoutOrderId)
	{
		final DeferredObject<List<ShippingOption>, RequestError, Void> deferredObject = new DeferredObject<>();

		// RxUtils.listOf supplies a list type token, so the callback receives a typed List of
		// ShippingOption rather than a single object.
		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().getAvailableShippiongOptionsForOrder(checkoutOrderId), RxUtils.listOf(ShippingOption.class), new RequestCallback<List<ShippingOption>>()
		{
			@Override
			public void onSuccess(List<ShippingOption> result)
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

	public static Promise<Void, RequestError, Void> setShippingOptionsForCheckoutOrder(int checkoutOrderId, List<ShippingOption> shippingOptions)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();

		// Each ShippingOption is converted to a ShippingOptionDTO with RxUtils.as before sending,
		// because the API takes DTOs rather than the app models.
		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().setShippingOptionsForOrder(checkoutOrderId, RxUtils.as(shippingOptions, RxUtils.listOf(com.raldeno.sdk.models.shipping.ShippingOptionDTO.class))), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void result)
			{
				// A Void value can only be null, so resolving with null gives the same outcome as
				// passing the callback argument.
				deferredObject.resolve(null);
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});

		return deferredObject.promise();
	}

	@Deprecated
	public static Promise<Void, RequestError, Void> updateCheckoutOrder(int checkoutOrderId, CheckoutOrderModel checkoutOrderModel)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();

		// The CheckoutOrderModel is converted to CheckoutOrderModelDTO before sending, and the
		// promise carries no value on success.
		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().updateCheckoutOrder(checkoutOrderId, RxUtils.as(checkoutOrderModel, com.raldeno.sdk.models.checkout.CheckoutOrderModelDTO.class)), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void result)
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
	 * Calls the same setShippingOptionsForOrder endpoint with the same DTO conversion as
	 * setShippingOptionsForCheckoutOrder. The only difference is that it resolves with the
	 * callback's Void argument, which is always null.
	 */
	public static Promise<Void, RequestError, Void> updateShippingOptionsForCheckoutOrder(int checkoutOrderId, List<ShippingOption> shippingOptionList)
	{
		final DeferredObject<Void, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getCheckoutOrderAPI().setShippingOptionsForOrder(checkoutOrderId, RxUtils.as(shippingOptionList, RxUtils.listOf(com.raldeno.sdk.models.shipping.ShippingOptionDTO.class))), Void.class, new RequestCallback<Void>()
		{
			@Override
			public void onSuccess(Void result)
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
