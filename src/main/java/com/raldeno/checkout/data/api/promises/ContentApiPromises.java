/*
 * Gets the country property for a country id from the content API. The server result is a list,
 * and it is turned into a single CountryProperty or a rejection.
 */
package com.raldeno.checkout.data.api.promises;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ContentApiPromises
{

	public static Promise<CountryProperty, RequestError, Void> countryProperty(int countryId)
	{
		final DeferredObject<CountryProperty, RequestError, Void> deferredObject = new DeferredObject<>();

		// The first argument is null, the country id goes second, and true goes third.
		RxUtils.executeCall(FFContentAPI.getInstance().getCountryPropertiesAPI().getCountryProperties(null, countryId, true), RxUtils.listOf(CountryProperty.class), new RequestCallback<List<CountryProperty>>()
		{
			@Override
			public void onSuccess(List<CountryProperty> result)
			{
				// Only the first element is used. A list of three properties resolves with index
				// 0. A null or empty list is rejected with an OTHER-type RequestError, so callers
				// see a failure rather than a null value.
				if (result != null && result.size() > 0)
				{
					deferredObject.resolve(result.get(0));
				}
				else
				{
					deferredObject.reject(new RequestError(RequestError.Type.OTHER, null, "No Country property available"));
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
