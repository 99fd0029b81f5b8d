/*
 * Prepares an OkHttp client builder with the same timeout for every phase and a logging
 * interceptor whose level follows a LogType. Chained methods then add debug inspection, looser
 * connection specs and fixed request headers. Each changes the one shared builder and returns
 * this; callers take it with getBuilder and build the client themselves.
 */
package com.raldeno.toolkit.http;

import interceptors.RequestInterceptor;

import com.raldeno.toolkit.utils.LogType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;


import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory
{
    public final OkHttpClient.Builder builder;

    public HttpClientFactory(LogType logType, long timeOut)
    {
        builder = new OkHttpClient.Builder();
        // timeOut is in milliseconds for connect, read and write; OkHttp treats 0 as no timeout.
        builder.connectTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeOut, TimeUnit.MILLISECONDS);
        builder.pingInterval(0, TimeUnit.MILLISECONDS);
        // Keep-alive pings are off and a failed connection is not retried, so failures reach the
        // caller at once.
        builder.retryOnConnectionFailure(false);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Level stays NONE for LogType.NONE and any value without a case; a null logType makes the
        // switch throw NullPointerException.
        switch (logType)
        {
            case BASIC:
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                break;

            case HEADERS:
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                break;

            case FULL:
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                break;

            default:
                break;
        }

        // As the first application interceptor, it logs each request before interceptors added
        // later, such as the header one, change it.
        builder.addInterceptor(loggingInterceptor);
    }

    public OkHttpClient.Builder getBuilder()
    {
        return builder;
    }

    /** Debug network inspection: with no Chuck library on the class path, full traffic goes to the log. */
    public HttpClientFactory useChuck(android.content.Context context, boolean useChuck)
    {
        if (useChuck)
        {
            // As a network interceptor it logs the request as sent, including headers added by
            // application interceptors.
            HttpLoggingInterceptor inspector = new HttpLoggingInterceptor();
            inspector.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(inspector);
        }
        return this;
    }

    public HttpClientFactory security(boolean security)
    {
        // With true the builder keeps its current connection specs; false replaces the whole list
        // with the single spec from SecurityUtils.
        if (!security)
        {
            List<ConnectionSpec> connectionSpecList = Collections.singletonList(SecurityUtils.getConnectionSpecForInteropWithObsoleteServers());
            builder.connectionSpecs(connectionSpecList);
        }
        return this;
    }

    public HttpClientFactory withRequestHeaders(Map<String, String> headerMap)
    {
        // A null or empty map adds nothing; each call with headers adds one more interceptor.
        if (headerMap != null && !headerMap.isEmpty())
        {
            Interceptor headersInterceptor = new RequestInterceptor(headerMap, 2);
            builder.addInterceptor(headersInterceptor);
        }
        return this;
    }
}
