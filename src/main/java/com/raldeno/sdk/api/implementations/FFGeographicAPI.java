/*
 * Gathers geographic lookups (cities, continents, countries, states, country currencies, address
 * schemas and zip lookups) in one class. Each method forwards its arguments unchanged to one of
 * several ApiClient services and returns the resulting Retrofit Call unexecuted. Lists and single
 * items by id come from the per-entity services. Country currencies, country states and state
 * cities each have their own relation service, while country cities and zip addresses go through
 * the cities and countries services.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.interfaces.GeographicAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import java.util.List;

import retrofit2.Call;

public class FFGeographicAPI extends FFBaseAPI implements GeographicAPI {

    public FFGeographicAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<List<CityDTO>> getAllCities() {
        return mApiClient.getCitiesService().getAllCities();
    }

    @Override
    public Call<List<ContinentDTO>> getAvailableContinents() {
        return mApiClient.getContinentsService().getContinents();
    }

    @Override
    public Call<List<CountryDTO>> getAvailableCountries() {
        return mApiClient.getCountriesService().getAllCountries();
    }

    @Override
    public Call<List<StateDTO>> getAvailableStates() {
        return mApiClient.getStatesService().getStates();
    }

    @Override
    public Call<CityDTO> getCity(int cityId) {
        return mApiClient.getCitiesService().getCityById(cityId);
    }

    @Override
    public Call<CountryDTO> getCountry(int countryId) {
        return mApiClient.getCountriesService().getCountryById(countryId);
    }

    @Override
    public Call<AddressSchemaDTO> getCountryAddressSchemas(String locale, String accept) {
        // Takes no country id; the locale and accept strings go unchanged to the address schemas
        // service.
        return mApiClient.getAddressSchemasService().getAddressSchemas(locale, accept);
    }

    @Override
    public Call<List<CityDTO>> getCountryCities(int countryId) {
        return mApiClient.getCitiesService().getCountryCities(countryId);
    }

    @Override
    public Call<List<CurrencyDTO>> getCountryCurrencies(int countryId) {
        return mApiClient.getCountryCurrenciesService().getAllCurrenciesFromCountry(countryId);
    }

    @Override
    public Call<List<StateDTO>> getCountryStates(int countryId) {
        return mApiClient.getCountriesStatesService().getAllStatesFromCountry(countryId);
    }

    @Override
    public Call<ZipAddressDTO> getCountryZipAddress(int countryId, String zipcode) {
        // Sends a numeric country id and the zip code string in a single countries-service call;
        // the zip code is not validated here.
        return mApiClient.getCountriesService().getCountryZipAddressById(countryId, zipcode);
    }

    @Override
    public Call<StateDTO> getState(int stateId) {
        return mApiClient.getStatesService().getState(stateId);
    }

    @Override
    public Call<List<CityDTO>> getStateCities(int stateId) {
        return mApiClient.getStatesCitiesService().getCitiesByState(stateId);
    }
}
