/*
 * Checks that LoadAddressSchemaUseCase orders the address form's fields by their position value,
 * not by the order the schema arrives in. A Gson-parsed AddressSchemaDTO is served through an
 * anonymous GeographicRepository. The resulting FFAddressSchema's first field must map to
 * FirstName.
 */
package com.raldeno.checkout.usecases;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.raldeno.checkout.data.models.config.ConfigData;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.data.repositories.country.CountryRepository;
import com.raldeno.checkout.data.repositories.geographic.GeographicRepository;
import com.raldeno.checkout.ui.addresses.FFAddressSchema;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checkout address form's schema (LoadAddressSchemaUseCase) lists its fields by position, not in the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressSchemaRulesTest {
    @Test
    public void schemaFieldsComeInPositionOrder() {
        // City comes first in the JSON array but has position 2, so a use case that kept array
        // order would put City, not FirstName, at index 0.
        AddressSchemaDTO served = new Gson().fromJson("{\"addressSchemaLines\":["
                + "{\"name\":\"City\",\"apiMapping\":\"City\",\"position\":2,\"type\":\"FreeText\",\"validationRegex\":\"\"},"
                + "{\"name\":\"First name\",\"apiMapping\":\"FirstName\",\"position\":1,\"type\":\"FreeText\",\"validationRegex\":\"\"}]}",
                AddressSchemaDTO.class);
        // The four overridden methods answer at once with Single.just instead of making requests;
        // the schema call ignores the country code, and countries, cities and states are empty
        // lists.
        GeographicRepository geographic = new GeographicRepository(null) {
            @Override
            public Single<AddressSchemaDTO> getAddressSchemaForCountry(String countryCode) {
                return Single.just(served);
            }

            @Override
            public Single<List<CountryDTO>> getAvailableCountries() {
                return Single.just(new ArrayList<>());
            }

            @Override
            public Single<List<CityDTO>> getCountryCities(int countryId) {
                return Single.just(new ArrayList<>());
            }

            @Override
            public Single<List<StateDTO>> getCountryStates(int countryId) {
                return Single.just(new ArrayList<>());
            }
        };

        // blockingGet waits for the Single to finish, so the assertion below sees the completed
        // schema rather than a pending result.
        FFAddressSchema schema = new LoadAddressSchemaUseCase(geographic, new CheckoutRepository(null, null),
                new CountryRepository(null), ConfigData.getInstance()).getAddressSchema(1, "US", false, false, false).blockingGet();
        // Sorted by position, FirstName (position 1) lands at index 0 ahead of City (position 2).
        assertEquals("FirstName", schema.addressSchema.getAddressSchemaFields().get(0).getApiMapping());
    }
}
