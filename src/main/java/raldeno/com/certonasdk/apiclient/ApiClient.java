/*
 * Builds one Retrofit service from a base URL, an OkHttp builder and an interceptor, with XML
 * conversion of responses. The getter hands out that same instance on every request.
 */
package raldeno.com.certonasdk.apiclient;

import android.text.TextUtils;

import raldeno.com.certonasdk.apiclient.services.CertonaService;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ApiClient {
    private static final String ERROR_NULL_ENDPOINT = "Given Endpoint was empty! Error!";

    private final CertonaService certonaService;

    public ApiClient(String baseUrl, OkHttpClient.Builder client, Interceptor interceptor) {
        // TextUtils.isEmpty rejects both null and "" before Retrofit sees the URL.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException(ERROR_NULL_ENDPOINT);
        }

        // The interceptor is added to the caller's own builder, so that builder object is changed
        // as well.
        client.addInterceptor(interceptor);

        certonaService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build()
                .create(CertonaService.class);

    }

    public CertonaService getCertonaService() {
        return certonaService;
    }
}
