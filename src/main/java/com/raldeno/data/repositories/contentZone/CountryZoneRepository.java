/*
 * Contract for country zone data: a locally stored value per country code, a remote fetch
 * returning zone entities, and a way to clear the local store.
 */
package com.raldeno.data.repositories.contentZone;

import com.raldeno.data.DataResponse;
import com.raldeno.data.datastores.local.db.entities.CountryZoneEntity;
import com.raldeno.data.di.annotations.RepositoryComponent;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@RepositoryComponent
public interface CountryZoneRepository {

    Single<DataResponse<Integer>> getLocalCountryZone(final String countryCode);

    void deleteAllCountryZone();

    Single<DataResponse<List<CountryZoneEntity>>> getRemoteCountryZone(final String countryCode, final int courturesIsoStandard);
}
