/*
 * Fetches the delivery methods for a language, country, currency and merchant, and exposes them as
 * a promise that settles with the list or with the RequestError.
 */
package com.raldeno.checkout.data.api.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.delivery.DeliveryMethod;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class DeliveryMethodsPromises
{
	/**
	 * All four strings are passed unchanged and in the same order to the SDK's getDeliveryMethods,
	 * and the list is resolved without filtering.
	 */
	public static Promise<List<DeliveryMethod>, RequestError, Void> getDeliveryMethods(String language, String countryCode,
	                                                                                   String currencyCode, String merchantId)
	{
		final DeferredObject<List<DeliveryMethod>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getDeliveryAPI().getDeliveryMethods(language, countryCode, currencyCode, merchantId), RxUtils.listOf(DeliveryMethod.class), new RequestCallback<List<DeliveryMethod>>()
		{
			@Override
			public void onSuccess(List<DeliveryMethod> result)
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
