/*
 * Wraps the SDK's geographic lookups (countries, continents, states, cities, currencies, zip codes
 * and address schemas) in jdeferred promises. Each method starts one request through
 * RxUtils.executeCall and resolves its DeferredObject with the parsed result or rejects it with
 * the RequestError. Two methods do more than pass data through: the country list goes through an
 * AddressUtil filter, and the currency lookup pairs its result with the country it was asked for.
 * The address-schema call also reads the client UID from the current authentication session.
 */
package com.raldeno.checkout.data.api.promises;

import android.util.Pair;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.checkout.utils.AddressUtil;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.AddressSchema;
import com.raldeno.sdk.models.financial.Currency;
import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.raldeno.sdk.models.geographic.ZipAddress;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class GeographicPromises
{

	public static Promise<AddressSchema, RequestError, Void> getAddressSchemaForCountry(String countryKey)
	{
		final DeferredObject<AddressSchema, RequestError, Void> deferredObject = new DeferredObject<>();
		// The client UID is read from the session each time the method runs, so it reflects
		// whichever session is active at that moment.
		String clientUID = FFAuthentication.getInstance().getSession().getClientUID();
		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryAddressSchemas(countryKey, clientUID), AddressSchema.class, new RequestCallback<AddressSchema>()
		{
			@Override
			public void onSuccess(AddressSchema result)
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

	public static Promise<List<Country>, RequestError, Void> getAllCountries()
	{
		final DeferredObject<List<Country>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getAvailableCountries(), RxUtils.listOf(Country.class), new RequestCallback<List<Country>>()
		{
			@Override
			public void onSuccess(List<Country> result)
			{
				// The raw list is not resolved as received. It is first passed through
				// AddressUtil's removeBrazilFromCountryList, so callers get that function's
				// output.
				deferredObject.resolve(AddressUtil.Companion.removeBrazilFromCountryList(result));
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});

		return deferredObject.promise();
	}

	public static Promise<List<City>, RequestError, Void> getCitiesForCountry(int countryId)
	{
		final DeferredObject<List<City>, RequestError, Void> deferredObject = new DeferredObject<>();

		// Looks up cities by country id. getStateCities does the same lookup by state id.
		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCities(countryId), RxUtils.listOf(City.class), new RequestCallback<List<City>>()
		{
			@Override
			public void onSuccess(List<City> result)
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

	public static Promise<List<Continent>, RequestError, Void> getContinentsList()
	{
		final DeferredObject<List<Continent>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getAvailableContinents(), RxUtils.listOf(Continent.class), new RequestCallback<List<Continent>>()
		{
			@Override
			public void onSuccess(List<Continent> result)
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

	public static Promise<Country, RequestError, Void> getCountryById(int countryId)
	{
		final DeferredObject<Country, RequestError, Void> deferredObject = new DeferredObject<>();

		// Resolves with a single Country for the id.
		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountry(countryId), Country.class, new RequestCallback<Country>()
		{
			@Override
			public void onSuccess(Country result)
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
	 * country.getId() is read before any request is made, so a null country throws a
	 * NullPointerException synchronously instead of rejecting the promise.
	 */
	public static Promise<Pair<Country, List<Currency>>, RequestError, Void> getCurrencyForCountry(final Country country)
	{
		final DeferredObject<Pair<Country, List<Currency>>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryCurrencies(country.getId()), RxUtils.listOf(Currency.class), new RequestCallback<List<Currency>>()
		{
			@Override
			public void onSuccess(List<Currency> result)
			{
				// The resolved Pair keeps the requested Country together with its currencies.
				// Later steps in a promise chain can then tell which country the list belongs to
				// without tracking it themselves.
				deferredObject.resolve(new Pair<>(country, result));
			}

			@Override
			public void onError(RequestError error)
			{
				deferredObject.reject(error);
			}
		});

		return deferredObject.promise();
	}

	public static Promise<List<City>, RequestError, Void> getStateCities(int stateId)
	{
		final DeferredObject<List<City>, RequestError, Void> deferredObject = new DeferredObject<>();

		// Uses the state id, not a country id, so callers whose country is split into states reach
		// its cities through this method.
		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getStateCities(stateId), RxUtils.listOf(City.class), new RequestCallback<List<City>>()
		{
			@Override
			public void onSuccess(List<City> result)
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

	public static Promise<List<State>, RequestError, Void> getStatesForCountry(int countryId)
	{
		final DeferredObject<List<State>, RequestError, Void> deferredObject = new DeferredObject<>();

		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryStates(countryId), RxUtils.listOf(State.class), new RequestCallback<List<State>>()
		{
			@Override
			public void onSuccess(List<State> result)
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

	public static Promise<ZipAddress, RequestError, Void> getZipAddress(int countryId, String zipCode)
	{
		final DeferredObject<ZipAddress, RequestError, Void> deferredObject = new DeferredObject<>();

		// The country id and the zip code are sent as given, and the server's ZipAddress is
		// resolved unchanged.
		RxUtils.executeCall(FFSdk.getInstance().getGeographicAPI().getCountryZipAddress(countryId, zipCode), ZipAddress.class, new RequestCallback<ZipAddress>()
		{
			@Override
			public void onSuccess(ZipAddress result)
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
