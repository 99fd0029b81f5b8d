/*
 * Creates a new Retrofit instance on every call, with its own lenient Gson converter and an OkHttp
 * client that runs a RequestInterceptor built from the authorization value.
 */
package com.raldeno.toolkit.helpers;

import interceptors.RequestInterceptor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper
{
    public static Retrofit build(String baseUrl, String authorizationHeaderValue)
    {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor(authorizationHeaderValue, 1))
                .followRedirects(false)
                .build();

        // Retrofit throws IllegalArgumentException here if a base URL with a path does not end in
        // "/".
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }
}
