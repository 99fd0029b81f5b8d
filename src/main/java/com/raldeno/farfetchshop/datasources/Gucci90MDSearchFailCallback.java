/*
 * Handles a failed product search for the data source: casts the rejection to RequestError and
 * reports it through the source's onError with true.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.FailCallback;

class Gucci90MDSearchFailCallback implements FailCallback {

    final Gucci90MDListDataSource source;

    Gucci90MDSearchFailCallback(Gucci90MDListDataSource source) {
        this.source = source;
    }

    public void reportError(RequestError error) {
        source.onError(error, true);
    }

    @Override
    public void onFail(Object o) {
        reportError((RequestError) o);
    }

}
