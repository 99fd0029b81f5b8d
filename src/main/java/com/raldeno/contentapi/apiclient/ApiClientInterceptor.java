package com.raldeno.contentapi.apiclient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the content client's country, currency and language (with their fallbacks) to every
 * request, read per request so that the setters take effect at once.
 */
final class ApiClientInterceptor implements Interceptor {
    private final ApiClient apiClient;

    ApiClientInterceptor(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ApiPersistence persistence = apiClient.persistence;
        Request.Builder request = chain.request().newBuilder();
        String country = persistence.getCountryCode();
        String currency = persistence.getCurrencyCode();
        String language = persistence.getLanguage();
        if (country != null) request.header("FF-Country", country);
        if (currency != null) request.header("FF-Currency", currency);
        if (language != null) request.header("Accept-Language", language);
        return chain.proceed(request.build());
    }
}
