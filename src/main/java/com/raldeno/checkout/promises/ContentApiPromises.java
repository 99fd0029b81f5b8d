/*
 * Fetches the properties of one country from the content API and resolves with the first entry,
 * turning an empty answer into a rejection.
 */
package com.raldeno.checkout.promises;

import com.raldeno.contentapi.FFContentAPI;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class ContentApiPromises {

    public static Promise<CountryProperty, RequestError, Void> countryProperty(int countryId) {

        final DeferredObject<CountryProperty, RequestError, Void> deferred = new DeferredObject<>();

        // The response is parsed as a list even though only one property is wanted, so
        // handleResult has to pick an element.
        RxUtils.executeCall(FFContentAPI.getInstance().getCountryPropertiesAPI().getCountryProperties(
                null,
                countryId,
                true), RxUtils.listOf(CountryProperty.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<CountryProperty>) o);
            }

            // Resolves the first property, or rejects when none is returned
            public void handleResult(List<CountryProperty> countryProperties) {
                // Example: a list of two properties resolves with the first and drops the second,
                // while a null or empty list rejects with type OTHER, so fail handlers deal with
                // it the same way as a request error.
                if (countryProperties != null && countryProperties.size() > 0) {
                    deferred.resolve(countryProperties.get(0));
                } else {
                    deferred.reject(new RequestError(RequestError.Type.OTHER, null, "No Country property available"));
                }
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });
        return deferred.promise();
    }
}
