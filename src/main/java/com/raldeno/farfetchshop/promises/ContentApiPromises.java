package com.raldeno.farfetchshop.promises;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.DoneFilter;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * Promise wrapper for the content API, which is reached through FFContentAPI rather than FFSdk.
 */
public class ContentApiPromises {

    /** Resolves with the country's current property, or null when there is none. */
    public static Promise<CountryProperty, RequestError, Void> getCountryProperty(final int countryId) {
        return countryProperties(null, countryId, true).then(new DoneFilter<List<CountryProperty>, CountryProperty>() {
            @Override
            public CountryProperty filterDone(List<CountryProperty> properties) {
                return properties == null || properties.isEmpty() ? null : properties.get(0);
            }
        });
    }

    /**
     * localeId, countryId and currentValues are passed through unchanged. The list is resolved as
     * received, so it may be empty or null.
     */
    public static Promise<List<CountryProperty>, RequestError, Void> countryProperties(
            final String localeId,
            final int countryId,
            final boolean currentValues) {
        final DeferredObject<List<CountryProperty>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFContentAPI.getInstance()
                .getCountryPropertiesAPI()
                .getCountryProperties(localeId, countryId, currentValues), RxUtils.listOf(CountryProperty.class), new RequestCallback<List<CountryProperty>>() {
                    @Override
                    public void onSuccess(List<CountryProperty> fFCountryProperties) {
                        deferred.resolve(fFCountryProperties);
                    }

                    @Override
                    public void onError(RequestError requestError) {
                        deferred.reject(requestError);
                    }
                });

        return deferred.promise();
    }
}
