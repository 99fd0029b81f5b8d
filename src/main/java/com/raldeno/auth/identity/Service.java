/*
 * Declares the auth server's Retrofit endpoints. Several form-encoded token requests all post to
 * connect/token and decode a Session. The rest cover user info lookup, token revocation and
 * deleting a user's tokens. Sign-in variants carry sensor data in a request header, while refresh
 * variants do not.
 */
package com.raldeno.auth.identity;

import com.raldeno.auth.data.models.UserInfo;
import com.raldeno.auth.session.Session;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Service {

    /**
     * Password sign-in. Retrofit leaves out a form field whose argument is null, so fields that do
     * not apply, such as the 2fa ones, can be passed as null.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> userConnect(
            @Header("X-acf-sensor-data") String sensorData,
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("client_id") String key,
            @Field("username") String username,
           @Field("password") String password,
           @Field("assertion") String assertion,
           @Field("2fa_method") String twoFAMethod,
           @Field("2fa_code") String twoFACode
    );

    /**
     * Same path without password or 2fa fields; it sends only username and assertion beyond the
     * common ones.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> userConnectOTP(
            @Header("X-acf-sensor-data") String sensorData,
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("client_id") String key,
            @Field("username") String username,
            @Field("assertion") String assertion
    );

    /**
     * GuestUserId is a boxed Long, so a null leaves the field out of the form.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> clientConnect(
            @Header("X-acf-sensor-data") String sensorData,
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("client_id") String key,
            @Field("GuestUserId") Long guestId
    );

    /**
     * Shares its name with the next method. This overload adds external_client, provider and
     * ff_token, and the Google connector uses it.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> externalUserConnect(
            @Header("X-acf-sensor-data") String sensorData,
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("client_id") String key,
            @Field("external_client") String externalClient,
            @Field("provider") String provider,
            @Field("assertion") String assertion,
            @Field("ff_token") String ffToken
    );

    /**
     * The shorter overload, used by the Facebook connector, sends the external token only as
     * assertion.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> externalUserConnect(
            @Header("X-acf-sensor-data") String sensorData,
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("client_id") String key,
            @Field("assertion") String assertion
    );

    /**
     * Refresh sends no sensor header. Grant type, scope, refresh token and client id are its only
     * fields.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> refreshUserConnection(
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String key
    );

    /**
     * Same path and fields as refreshUserConnection; only the name differs, and either Call can be
     * run with execute() or enqueue().
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<Session> refreshUserConnectionSync(
            @Field("grant_type") String type,
            @Field("scope") String scope,
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String key
    );

    /**
     * The header value is sent exactly as given, so the caller supplies any scheme prefix.
     */
    @GET("connect/userinfo")
    Call<UserInfo> getUserInfo(@Header("Authorization") String bearer);

    /**
     * revokeToken and revokeRefreshToken map to the same path and fields; only the hint argument
     * tells the two calls apart.
     */
    @FormUrlEncoded
    @POST("connect/revocation")
    Call<Void> revokeToken(@Field("token") String accessToken, @Field("token_type_hint") String tokenTypeHint, @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST("connect/revocation")
    Call<Void> revokeRefreshToken(@Field("token") String accessToken, @Field("token_type_hint") String tokenTypeHint, @Field("client_id") String clientId);

    /**
     * userID fills the path placeholder. The request has no body and the Void result carries
     * nothing.
     */
    @DELETE("v1/iga/mgt/users/{userID}/tokens")
    Call<Void> deleteAllTokens(@Header("Authorization") String bearer, @Path("userID") long userID);
}
