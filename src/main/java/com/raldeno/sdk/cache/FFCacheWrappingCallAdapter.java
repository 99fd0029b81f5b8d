/*
 * Wraps another CallAdapter so that adapting a call first stores the method's CacheProperties in a
 * shared map, then passes the call to the delegate unchanged.
 */
package com.raldeno.sdk.cache;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class FFCacheWrappingCallAdapter<R> implements CallAdapter<R, R> {

    public final CallAdapter delegate;
    public final Map cachePropertiesById;
    public final CacheProperties cacheProperties;

    public FFCacheWrappingCallAdapter(CallAdapter<R, R> adapter, Map<Integer, CacheProperties> cachePropertiesById, CacheProperties cacheProperties) {
        this.delegate = adapter;
        this.cachePropertiesById = cachePropertiesById;
        this.cacheProperties = cacheProperties;
    }

    @Override
    public R adapt(Call<R> call) {
        Request request = call.request();
        // The key is the hash of the full URL text joined with the HTTP method name, so repeated
        // calls to the same URL and method overwrite one entry.
        Integer id = (request.url() + request.method()).hashCode();
        cachePropertiesById.put(id, cacheProperties);
        return (R) this.delegate.adapt(call);
    }

    @Override
    public Type responseType() {
        return this.delegate.responseType();
    }
}
