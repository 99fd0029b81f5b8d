/*
 * Process-wide SDK singleton that owns the API client and the tracking persistence. init must run
 * first: it stores the context, app ID and ApiConfiguration in static fields, which each
 * constructed instance reads to build its HTTP client, and then replaces the instance. Outgoing
 * requests pass through addTrackingParams, which appends the app ID plus the current tracking and
 * session IDs, so updateSessionID affects the requests that follow.
 */
package raldeno.com.certonasdk;

import android.content.Context;

import com.raldeno.toolkit.http.ApiConfiguration;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import raldeno.com.certonasdk.api.implementations.FFCertonaAPI;
import raldeno.com.certonasdk.api.interfaces.CertonaAPI;
import raldeno.com.certonasdk.apiclient.ApiClient;
import raldeno.com.certonasdk.apiclient.ApiPersistence;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FFCertonaSdk implements CertonaSDK {


    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile FFCertonaSdk instance;
    private static ApiConfiguration apiConfiguration;
    private static String appId;

    private FFCertonaAPI certonaAPI;
    private ApiPersistence persistence;

    private FFCertonaSdk() {
        initCertonaApi();
    }

    public static FFCertonaSdk getInstance() {
        if (instance == null) {
            synchronized (FFCertonaSdk.class) {
                if (instance == null) {
                    // Reached only when no instance exists yet; construction dereferences
                    // apiConfiguration, so init must have run before.
                    instance = new FFCertonaSdk();
                }
            }
        }
        return instance;
    }

    public static void resetCertonaSdk() {
        if (instance != null) {
            synchronized (FFCertonaSdk.class) {
                if (instance != null) {
                    // After a reset the next getInstance builds a new instance with fresh
                    // persistence, reusing the static context, app ID and configuration.
                    instance = null;
                }
            }
        }
    }

    public static void init(Context context, String appId, ApiConfiguration apiConfiguration) {
        if (context == null) {
            throw new IllegalArgumentException("App context can not be null");
        }
        if (apiConfiguration == null) {
            throw new IllegalArgumentException("FFCertonaSdk Config can not be null");
        }
        ContextProvider.create(context);
        FFCertonaSdk.apiConfiguration = apiConfiguration;
        FFCertonaSdk.appId = appId;
        // A repeated init replaces any existing instance, so API references taken earlier keep
        // pointing at the old client.
        instance = new FFCertonaSdk();
    }

    @Override
    public CertonaAPI getCertonaAPI() {
        if (certonaAPI == null) {
            throw new IllegalStateException("CertonaAPI variable is null! Please use init!");
        }
        return certonaAPI;
    }

    @Override
    public String getTrackingID() {
        if(persistence != null) {
            return persistence.getTrackingId();
        }
        return null;
    }

    @Override
    public void updateSessionID(String sessionID) {
        if(persistence != null) {
            persistence.setSessionId(sessionID);
        }
    }

    private void initCertonaApi() {
        this.persistence = new ApiPersistence();
        ApiClient client = new ApiClient("https://www.res-x.com/ws/r2/", apiConfiguration.getHttpClientBuilder(), this::addTrackingParams);
        this.certonaAPI = new FFCertonaAPI(client);
    }

    private Response addTrackingParams(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        // Query values are read at request time from this instance's persistence, so a session set
        // through updateSessionID applies to later calls.
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("appid", appId)
                .addQueryParameter("trackingid", persistence.getTrackingId())
                .addQueryParameter("sessionid", persistence.getSessionId())
                .build();

        Request.Builder builder = request.newBuilder().url(httpUrl);
        Request newRequest;
        if (builder instanceof Request.Builder) {
            newRequest = OkHttp3Instrumentation.build((Request.Builder) builder);
        } else {
            newRequest = builder.build();
        }
        return chain.proceed(newRequest);
    }
}
