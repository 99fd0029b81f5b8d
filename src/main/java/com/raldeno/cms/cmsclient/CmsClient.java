/*
 * Builds a Retrofit CmsService on a caller-supplied OkHttp builder. It adds an interceptor that
 * stamps each request with a country header, a language header and a fixed app header. The country
 * and language come from CmsPersistence, and the setters write new values there so that later
 * requests pick them up. ContextProvider must be created before construction, because the
 * CmsPersistence constructor reads shared preferences.
 */
package com.raldeno.cms.cmsclient;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Main class to be used to call CMS endpoints
 */
@SuppressWarnings("WeakerAccess")
@Instrumented
public class CmsClient {

    private final CmsService service;
    private final CmsPersistence persistence;

    private String countryCode;
    private String language;

    /**
     * Constructor
     *
     * @param endPointUrl   the url where the application will connect to using http
     * @param apiVersion    the api version used
     * @param okHttpBuilder for each http call
     */
    public CmsClient(final String endPointUrl, int apiVersion, OkHttpClient.Builder okHttpBuilder) {
        if (endPointUrl == null) {
            throw new IllegalArgumentException("The CMS Endpoint should not be null.");
        }

        this.persistence = new CmsPersistence();

        // The interceptor is added to the caller's own builder. It re-reads persistence on every
        // request rather than keeping a copy, so a setter call takes effect on the next request
        // without rebuilding the client.
        okHttpBuilder.addInterceptor(chain -> {
            Request request = chain.request();

            countryCode = persistence.getCountryCode();
            language = persistence.getLanguageCode();

            Request newRequest = request.newBuilder()
                    .header("FF-Country", countryCode)
                    .header("Accept-Language", language)
                    .header("ff-app", "3")
                    .build();

            return chain.proceed(newRequest);
        });


        OkHttpClient okHttpClient = okHttpBuilder.build();

        service = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(String.format(Locale.US, "%s/v%d/", endPointUrl, apiVersion))
                .build()
                .create(CmsService.class);
    }

    /**
     * @return {@link CmsService}
     */
    public CmsService getCmsService() {
        return service;
    }

    public void setPersistenceCountryCode(String countryCode) {
        if (persistence != null) {
            persistence.setCountryCode(countryCode);
            this.countryCode = persistence.getCountryCode();
        }
    }

    public void setPersistenceLanguage(String language) {
        if (persistence != null) {
            persistence.setLanguageCode(language);
            this.language = persistence.getLanguageCode();
        }
    }
}
