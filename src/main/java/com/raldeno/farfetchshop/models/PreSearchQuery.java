/*
 * Carries a jdeferred Promise that resolves with an FFSearchQuery; the promise is fixed at
 * construction.
 */
package com.raldeno.farfetchshop.models;

import java.io.Serializable;

import org.jdeferred.Promise;

public class PreSearchQuery implements Serializable
{
    private final Promise<FFSearchQuery, Object, Object> promise;

    public PreSearchQuery(Promise<FFSearchQuery, Object, Object> promise)
    {
        this.promise = promise;
    }

    public Promise<FFSearchQuery, Object, Object> getPromise()
    {
        return promise;
    }
}
