/*
 * Resolves the content zone id for a country. It emits the locally stored value first and then the
 * value fetched from the server. Each value passes through two ErrorCodeMapper steps built with
 * the country-zone error messages. Consumers get at most two values, and the server value is
 * dropped when it equals the local one.
 */
package com.raldeno.domain.usecase;

import mappers.ErrorCodeMapper;

import androidx.annotation.VisibleForTesting;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.contentZone.CountryZoneRepository;
import com.raldeno.domain.helper.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class CountryZoneUseCase {

    public final CountryZoneRepository countryZoneRepository;

    @VisibleForTesting
    public CountryZoneUseCase(CountryZoneRepository countryZoneRepository) {
        this.countryZoneRepository = countryZoneRepository;
    }

    /**
     * Builds the use case with the repository from DIFactory; the annotated constructor is for
     * tests that pass their own repository.
     */
    public static CountryZoneUseCase create() {
        CountryZoneRepository countryZoneRepository = DIFactory.getInstance(CountryZoneRepository.class);
        return new CountryZoneUseCase(countryZoneRepository);
    }

    public Observable<Integer> getContentZone(String countryIsoCode) {
        // Single.concat subscribes to the remote call only after the local Single succeeds. An
        // error from the local step ends the stream, and the remote call is then never made.
        return Single.concat(
                        countryZoneRepository.getLocalCountryZone(countryIsoCode)
                                .map(localResponse -> new ErrorCodeMapper(com.raldeno.data.R.string.country_zone_local_error_message).apply(localResponse))
                                .map(localResponse -> new ErrorCodeMapper(com.raldeno.data.R.string.country_zone_server_error_message).apply(localResponse)),
                        countryZoneRepository.getRemoteCountryZone(countryIsoCode, Constants.BW_CMS_CONTENT_ZONE_ID)
                                .map(localResponse -> new ErrorCodeMapper(com.raldeno.data.R.string.country_zone_server_error_message).apply(localResponse))
                                .map(localResponse -> new ErrorCodeMapper(com.raldeno.data.R.string.country_zone_local_error_message).apply(localResponse))
                )
                .toObservable().distinctUntilChanged();
    }
}
