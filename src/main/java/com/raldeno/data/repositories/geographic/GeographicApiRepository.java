/*
 * Contract for geographic lookups: continents, countries, states, cities, zip addresses, address
 * schemas and currencies, each answer wrapped in a DataResponse.
 */
package com.raldeno.data.repositories.geographic;

import com.raldeno.data.DataResponse;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.ContinentDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface GeographicApiRepository {

    /**
     * Static access point to the shared implementation, so callers can depend on the interface
     * alone.
     */
    static GeographicApiRepository instance() {
        return GeographicApiRepositoryImpl.getInstance();
    }

    /**
     * The only method returning an Observable; every other method emits one result as a Single.
     */
    Observable<DataResponse<List<ContinentDTO>>> getContinentsList();

    Single<DataResponse<ZipAddressDTO>> getZipAddress(int countryId, String zipCode);

    Single<DataResponse<List<CountryDTO>>> getAllCountries();

    Single<DataResponse<AddressSchemaDTO>> getAddressSchemaForCountry(String countryCode);

    Single<DataResponse<List<CurrencyDTO>>> getCurrencyForCountry(CountryDTO country);

    Single<DataResponse<List<CityDTO>>> getCitiesForCountry(int countryId);

    Single<DataResponse<CountryDTO>> getCountryById(int countryId);

    Single<DataResponse<List<StateDTO>>> getStatesForCountry(int countryId);

    Single<DataResponse<List<CityDTO>>> getStateCities(int stateId);
}
