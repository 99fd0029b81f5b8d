/*
 * Receives either a RequestError or the typed response for one request.
 */
package com.raldeno.toolkit.http;

public interface RequestCallback<R>
{
    void onError(RequestError error);
    void onSuccess(R response);
}
