/*
 * Retrofit interface posting a JSON body to the token path and decoding an AccessTokenResponse.
 */
package com.raldeno.auth.identity;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OAuthService {
    @POST("token")
    Call<AccessTokenResponse> getAccessToken(@Body JsonObject accessToken);
}
