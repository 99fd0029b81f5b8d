/*
 * Wraps the SDK's merchant lookups in jdeferred promises: merchant details, the full merchant
 * list, merchant locations, and a search for a location offering a given delivery type. Each
 * method issues one request through RxUtils.executeCall and settles its own DeferredObject. The
 * two location searches walk the returned list on the client. When they find no match they resolve
 * with null rather than rejecting, so callers must treat a null value as "no location" and keep
 * rejection for request errors.
 */
package com.raldeno.checkout.data.api.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class MerchantPromises
{
	/**
	 * Returns the first location, in server order, that is in countryId and has an enabled
	 * delivery option of deliveryType. For example, with countryId 10, a location in country 10
	 * that has only a disabled option of that type is skipped, and the next location in country 10
	 * with an enabled match is resolved.
	 */
	public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(int merchantId, DeliveryOption.DeliveryType deliveryType,
	                                                                                             int countryId)
	{
		final DeferredObject<MerchantLocation, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback<List<MerchantLocation>>()
		{
			@Override
			public void onSuccess(List<MerchantLocation> merchantLocations)
			{
				boolean isMerchantLocationAvailable = false;
				// A null or empty list skips the loop and ends in the null resolution below.
				if (merchantLocations != null && merchantLocations.size() > 0)
				{
					for (MerchantLocation merchantLocation : merchantLocations)
					{
						// Any null address, null country, or empty or null option list makes the
						// location ineligible without throwing.
						if (merchantLocation.getAddress() != null && merchantLocation.getAddress().getCountry() != null
								&& merchantLocation.getAddress().getCountry().getId() == countryId && merchantLocation.getDeliveryOptions() != null
								&& merchantLocation.getDeliveryOptions().size() > 0)
						{
							for (DeliveryOption deliveryOption : merchantLocation.getDeliveryOptions())
							{
								// Null options are skipped. The type is compared with ==, which
								// matches enum constants by identity.
								if (deliveryOption != null && deliveryOption.isEnabled() && deliveryType == deliveryOption.getDeliveryType())
								{
									isMerchantLocationAvailable = true;
									// A jdeferred deferred can settle only once, so the breaks
									// below stop the search right after the first resolve to avoid
									// a second one.
									deferredObject.resolve(merchantLocation);
									break;
								}
							}

							// Also leaves the outer loop, so later locations are never examined
							// once a match is found.
							if (isMerchantLocationAvailable)
							{
								break;
							}
						}
					}
				}

				// Resolves with null only when nothing matched. The flag prevents resolving a
				// second time after a match.
				if (!isMerchantLocationAvailable)
				{
					deferredObject.resolve(null);
				}
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});

		return deferredObject.promise();
	}

	// Merchants

	public static Promise<Merchant, RequestError, Void> getMerchantDetails(int merchantId)
	{
		final DeferredObject<Merchant, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantById(merchantId), Merchant.class, new RequestCallback<Merchant>()
		{
			@Override
			public void onSuccess(Merchant merchant)
			{
				deferredObject.resolve(merchant);
			}

			@Override
			public void onError(RequestError requestError)
			{
				deferredObject.reject(requestError);
			}
		});

		return deferredObject.promise();
	}

	public static Promise<List<MerchantLocation>, RequestError, Void> getMerchantLocations(int merchantId)
	{
		final DeferredObject<List<MerchantLocation>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback<List<MerchantLocation>>()
		{
			@Override
			public void onSuccess(List<MerchantLocation> merchantLocations)
			{
				deferredObject.resolve(merchantLocations);
			}

			@Override
			public void onError(RequestError requestError)
			{
				deferredObject.reject(requestError);
			}
		});

		return deferredObject.promise();
	}

	public static Promise<List<Merchant>, RequestError, Void> getMerchants()
	{
		final DeferredObject<List<Merchant>, RequestError, Void> deferredObject = new DeferredObject<>();

		// An empty HashMap is passed as the request parameters, so the call is made without any
		// filter.
		RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getAllMerchants(new HashMap<>()), RxUtils.listOf(Merchant.class), new RequestCallback<List<Merchant>>()
		{
			@Override
			public void onSuccess(List<Merchant> merchants)
			{
				deferredObject.resolve(merchants);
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
	 * Same search as the overload above but with no country condition and no address checks. Any
	 * location with an enabled option of the type qualifies, and the first one in list order wins.
	 */
	public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(int merchantId, DeliveryOption.DeliveryType deliveryType)
	{
		final DeferredObject<MerchantLocation, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback<List<MerchantLocation>>()
		{
			@Override
			public void onSuccess(List<MerchantLocation> merchantLocations)
			{
				boolean isMerchantLocationAvailable = false;
				if (merchantLocations != null && merchantLocations.size() > 0)
				{
					for (MerchantLocation merchantLocation : merchantLocations)
					{
						if (merchantLocation.getDeliveryOptions() != null && merchantLocation.getDeliveryOptions().size() > 0)
						{
							for (DeliveryOption deliveryOption : merchantLocation.getDeliveryOptions())
							{
								if (deliveryOption != null && deliveryOption.isEnabled() && deliveryType == deliveryOption.getDeliveryType())
								{
									isMerchantLocationAvailable = true;
									deferredObject.resolve(merchantLocation);
									break;
								}
							}

							if (isMerchantLocationAvailable)
							{
								break;
							}
						}
					}
				}

				if (!isMerchantLocationAvailable)
				{
					deferredObject.resolve(null);
				}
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
