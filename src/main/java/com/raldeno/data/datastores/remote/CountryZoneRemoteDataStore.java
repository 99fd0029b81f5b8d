/*
 * Wraps the content API's countries endpoint to fetch the zones of a country as an RxJava Single.
 * A single shared instance is created lazily from the content API singleton with double-checked
 * locking on the volatile field, and refreshInstance discards it and builds a new one.
 */
package com.raldeno.data.datastores.remote;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.interfaces.ContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryZoneDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CountryZoneRemoteDataStore {

    public static volatile CountryZoneRemoteDataStore instance;

    public final ContentAPI api;

    public CountryZoneRemoteDataStore(final ContentAPI api) {
        this.api = api;
    }

    public static CountryZoneRemoteDataStore getInstance() {
        CountryZoneRemoteDataStore result = instance;
        if (result == null) {
            synchronized (CountryZoneRemoteDataStore.class) {
                result = instance;
                if (result == null) {
                    result = new CountryZoneRemoteDataStore(FFContentAPI.getInstance());
                    instance = result;
                }
            }
        }
        return result;
    }

    public static synchronized void refreshInstance() {
        instance = null;
        // Callers that kept the old reference go on using it; only later getInstance calls see the
        // new instance.
        instance = getInstance();
    }

    public Single<List<CountryZoneDTO>> getCountryZone(String country, int zoneTypeId) {
        // country and zoneTypeId are passed to the service unchanged.
        return RxUtils.executeCallToSingle(api.getCountriesAPI().getZones(country, zoneTypeId));
    }
}
