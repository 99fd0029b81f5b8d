/*
 * Exposes the SDK's geographic API as RxJava streams: continents, countries, states, cities,
 * currencies, address schemas and zip lookups. Most methods wrap one API call into a Single, while
 * getContinentsList returns an Observable. The shared instance is created lazily with
 * double-checked locking on the volatile field, and refreshInstance replaces it while holding the
 * class lock, which getInstance's own synchronized block reenters.
 */
package com.raldeno.data.datastores.remote;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.GeographicAPI;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class GeographicApiRemoteDataStore {

  public static volatile GeographicApiRemoteDataStore instance;

  public final GeographicAPI api;

  public GeographicApiRemoteDataStore(final GeographicAPI api) {
    this.api = api;
  }

  /**
   * The first read of instance skips locking once it is set; the second read inside the lock stops
   * two threads from both creating an instance.
   */
  public static GeographicApiRemoteDataStore getInstance() {
    GeographicApiRemoteDataStore result = instance;
    if (result == null) {
      synchronized (GeographicApiRemoteDataStore.class) {
        result = instance;
        if (result == null) {
          result = new GeographicApiRemoteDataStore(FFSdk.INSTANCE.getGeographicAPI());
          instance = result;
        }
      }
    }
    return result;
  }

  public static synchronized void refreshInstance() {
    instance = null;
    instance = getInstance();
  }

  public Single<List<CityDTO>> getCitiesForCountry(int countryId) {
    return RxUtils.executeCallToSingle(api.getCountryCities(countryId));
  }

  public Observable<List<ContinentDTO>> getContinentsList() {
    return RxUtils.executeCallToObservable(api.getAvailableContinents());
  }

  public Single<List<CountryDTO>> getAllCountries() {
    return RxUtils.executeCallToSingle(api.getAvailableCountries());
  }

  public Single<List<CurrencyDTO>> getCurrencyForCountry(final CountryDTO country) {
    // Only the country's id is sent, so country must not be null.
    return RxUtils.executeCallToSingle(api.getCountryCurrencies(country.getId()));
  }

  public Single<AddressSchemaDTO> getAddressSchemaForCountry(String country) {
    // The client UID is read from the current session when this method is called, not when the
    // Single runs, so a later session change is not picked up.
    final String clientUid = FFAuthentication.getInstance().getSession().getClientUID();
    return RxUtils.executeCallToSingle(api.getCountryAddressSchemas(country, clientUid));
  }

  public Single<List<StateDTO>> getStatesForCountry(int countryId) {
    return RxUtils.executeCallToSingle(api.getCountryStates(countryId));
  }

  /**
   * Takes a state id, unlike getCitiesForCountry, which takes a country id.
   */
  public Single<List<CityDTO>> getStateCities(int stateId) {
    return RxUtils.executeCallToSingle(api.getStateCities(stateId));
  }

  public Single<ZipAddressDTO> getZipAddress(int countryId, String zipCode) {
    return RxUtils.executeCallToSingle(api.getCountryZipAddress(countryId, zipCode));
  }

  public Single<CountryDTO> getCountryById(int countryId) {
    return RxUtils.executeCallToSingle(api.getCountry(countryId));
  }
}
