/*
 * Wraps the SDK's geographic API: countries, their address schemas, states, cities, currencies and
 * zip-code lookups, each returned as an RxJava Single built by RxUtils.executeCallToSingle. The
 * address-schema request also carries the client UID read from the authentication session, while
 * the other requests take only ids or codes. The shared instance is created lazily from FFSdk and
 * FFAuthentication and cleared by finalizeInstance.
 */
package com.raldeno.checkout.data.repositories.geographic;

import androidx.annotation.NonNull;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.GeographicAPI;
import com.raldeno.sdk.models.addresses.AddressSchemaDTO;
import com.raldeno.sdk.models.financial.CurrencyDTO;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.raldeno.sdk.models.geographic.ZipAddressDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class GeographicRemoteDataStore {

    public static volatile GeographicRemoteDataStore instance = null;

    @NonNull
    public final GeographicAPI api;

    /**
     * Only getCountryAddressSchemas uses this, to read the session's client UID.
     */
    @NonNull
    public final Authentication authentication;

    public GeographicRemoteDataStore(@NonNull GeographicAPI api,
                                     @NonNull Authentication authentication) {
        this.api = api;
        this.authentication = authentication;
    }

    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (GeographicRemoteDataStore.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    /**
     * FFAuthentication.getInstance is called once here, so the authentication object stays fixed
     * for the whole life of this instance.
     */
    public static GeographicRemoteDataStore getInstance() {
        GeographicRemoteDataStore result = instance;

        if (result != null) {
            return result;
        }

        synchronized (GeographicRemoteDataStore.class) {
            result = instance;
            if (result == null) {
                instance = result = new GeographicRemoteDataStore(
                        FFSdk.INSTANCE.getGeographicAPI(),
                        FFAuthentication.getInstance()
                );
            }

            return result;
        }
    }

    public Single<AddressSchemaDTO> getCountryAddressSchemas(@NonNull String countryCode) {
        // The UID is read when this method is called, not when the Single is subscribed, so a
        // Single created before a session change still sends the earlier UID.
        final String clientUID = authentication.getSession().getClientUID();

        return RxUtils.executeCallToSingle(api.getCountryAddressSchemas(countryCode, clientUID));
    }

    public Single<List<CityDTO>> getCountryCities(int countryId) {
        return RxUtils.executeCallToSingle(api.getCountryCities(countryId));
    }

    public Single<List<CountryDTO>> getAvailableCountries() {
        return RxUtils.executeCallToSingle(api.getAvailableCountries());
    }

    public Single<List<CurrencyDTO>> getCurrencyForCountry(int countryId) {
        return RxUtils.executeCallToSingle(api.getCountryCurrencies(countryId));
    }

    public Single<List<StateDTO>> getCountryStates(int countryId) {
        return RxUtils.executeCallToSingle(api.getCountryStates(countryId));
    }

    /**
     * Unlike the other lookups, the zip code is not marked NonNull and is passed to the API
     * unchanged.
     */
    public Single<ZipAddressDTO> getCountryZipAddress(int countryId, String zipCode) {
        return RxUtils.executeCallToSingle(api.getCountryZipAddress(countryId, zipCode));
    }

    public Single<List<CityDTO>> getStateCities(int stateId) {
        return RxUtils.executeCallToSingle(api.getStateCities(stateId));
    }
}
