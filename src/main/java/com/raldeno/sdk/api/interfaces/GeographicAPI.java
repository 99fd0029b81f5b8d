/*
 * Declares read-only Retrofit Calls for geographic reference data: countries, states, cities and
 * continents, plus per-country currencies, zip address lookup and address schemas. Lookups by a
 * single id return one item, and the rest return lists.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import java.util.List;

import retrofit2.Call;

public interface GeographicAPI {

    Call<List<CountryDTO>> getAvailableCountries();

    Call<CountryDTO> getCountry(int id);

    Call<List<CityDTO>> getCountryCities(int countryId);

    Call<List<StateDTO>> getCountryStates(int countryId);

    /**
     * countryCode here is an int, while getCountryAddressSchemas takes countryCode as a String, so
     * a value from one cannot be passed to the other unchanged.
     */
    Call<List<CurrencyDTO>> getCountryCurrencies(int countryCode);

    Call<ZipAddressDTO> getCountryZipAddress(int countryCode, String zipCode);

    Call<AddressSchemaDTO> getCountryAddressSchemas(String countryCode, String lang);

    Call<List<CityDTO>> getAllCities();

    Call<CityDTO> getCity(int cityId);

    Call<List<StateDTO>> getAvailableStates();

    Call<StateDTO> getState(int stateId);

    Call<List<CityDTO>> getStateCities(int stateId);

    Call<List<ContinentDTO>> getAvailableContinents();

}
