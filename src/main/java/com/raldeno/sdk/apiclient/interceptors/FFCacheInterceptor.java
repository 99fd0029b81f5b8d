package com.raldeno.sdk.apiclient.interceptors;

import com.raldeno.sdk.cache.CacheModel;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * It will be responsible for the modification of the header from the caché.
 */
public class FFCacheInterceptor implements Interceptor {

    /*
        Globals
     */
    /**
     * It contains all the information loaded on the optional JSON file.
     * It could be null if the developer never initialized the caché.
     */
    public final CacheModel cacheModel;

    /*
        Constructor
     */

    /**
     * It will be responsible to initialize the caché model.
     *
     * @param cacheModel See {@link FFCacheInterceptor#cacheModel}
     */
    public FFCacheInterceptor(CacheModel cacheModel) {
        this.cacheModel = cacheModel;
    }

    /*
        Interceptor overwrite
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        int maxAge;
        int maxStale;
        Request updatedRequest;
        /*
            Get the information from the current request.
         */
        Request originalRequest = chain.request();

        /*
            Concatenate the path segments to have the API Endpoint
         */
        StringBuilder urlWithoutParameters = new StringBuilder();
        // Only the encoded path is matched; the query string is ignored. For example,
        // /v1/brands?page=2 becomes "/v1/brands". Configured URLs must therefore use the encoded
        // form, compared case-insensitively.
        List<String> segments = originalRequest.url().encodedPathSegments();
        for (String segment : segments) {
            urlWithoutParameters.append("/").append(segment);
        }

        /*
            Check if there is configuration for this API endpoint in the cache.
         */
        CacheModel.CacheProperties cacheProperties = null;
        if (cacheModel != null && cacheModel.getCache() != null) {
            // The first configured entry whose URL matches wins, and later duplicates are ignored.
            for (CacheModel.Cache specializedCache : cacheModel.getCache()) {
                if (specializedCache.getUrl().equalsIgnoreCase(urlWithoutParameters.toString())) {
                    cacheProperties = specializedCache.getCacheProperties();
                    break;
                }
            }
        }

        /*
            Create the Cache Control with the properties found before.
         */
        if (cacheProperties != null) {
            CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
            maxAge = cacheProperties.getMaxAge();
            maxStale = cacheProperties.getMaxStale();

            // Values are in minutes. A zero or negative value leaves the directive out, so maxAge
            // 5 sends max-age=300.
            if (maxAge > 0) {
                cacheControlBuilder.maxAge(maxAge, TimeUnit.MINUTES);
            }

            if (maxStale > 0) {
                cacheControlBuilder.maxStale(maxStale, TimeUnit.MINUTES);
            }

            CacheControl cacheControl = cacheControlBuilder.build();
            updatedRequest = originalRequest.newBuilder().cacheControl(cacheControl).build();
        } else {
            // Endpoints with no cache entry, or any request when no cache model was given, bypass
            // the HTTP cache entirely (no-cache plus no-store).
            CacheControl cacheControl = new CacheControl.Builder().noCache().noStore().build();
            updatedRequest = originalRequest.newBuilder().cacheControl(cacheControl).build();
        }

        return chain.proceed(updatedRequest);
    }
}
