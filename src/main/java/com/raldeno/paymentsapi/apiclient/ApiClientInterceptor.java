package com.raldeno.paymentsapi.apiclient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's stored country, currency and language to every request. They are read per
 * request, so the setters take effect without rebuilding the client.
 */
final class ApiClientInterceptor implements Interceptor {
    private final ApiClient apiClient;

    ApiClientInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        ApiPersistence persistence = apiClient.persistence;
        if (persistence != null) {
            if (persistence.countryCode != null) {
                request.header("FF-Country", persistence.countryCode);
            }
            if (persistence.currencyCode != null) {
                request.header("FF-Currency", persistence.currencyCode);
            }
            if (persistence.language != null) {
                request.header("Accept-Language", persistence.language);
            }
        }
        return chain.proceed(request.build());
    }
}
