/*
 * Declares the account endpoints as a Retrofit interface: email token, one-time password and
 * password flows, plus listing, creating, enrolling and updating two-factor providers. Each method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. The paths have
 * no leading slash, so they resolve against the client's base URL.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.login.user.EmailTokenDTO;
import com.raldeno.sdk.models.login.user.OtpRequestDTO;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;
import com.raldeno.sdk.models.login.user.PasswordChangeDTO;
import com.raldeno.sdk.models.login.user.PasswordRecoveryDTO;
import com.raldeno.sdk.models.login.user.PasswordResetDTO;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderRequestDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationEnrollProviderRequestDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationUpdateRequestDto;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UsersAccountsService {

    /**
     * Returns Call<Void>, so a success carries no parsed body and the caller learns the outcome
     * from the response status alone.
     */
    @POST("users/emailToken")
    Call<Void> requestEmailToken(@Body EmailTokenDTO body);

    @POST("users/{id}/password-change")
    Call<Void> requestPasswordChange(@Path("id") long id, @Body PasswordChangeDTO body);

    /**
     * Sends the same request as the overload above, with the caller's string in the
     * X-acf-sensor-data header. Retrofit leaves the header out when that string is null.
     */
    @POST("users/{id}/password-change")
    Call<Void> requestPasswordChange(
            @Header("X-acf-sensor-data") String sensorData,
            @Path("id") long id,
            @Body PasswordChangeDTO body);

    @POST("users/password-recovery")
    Call<Void> requestPasswordRecovery(@Body PasswordRecoveryDTO body);

    @POST("users/password-reset")
    Call<Void> requestPasswordReset(@Body PasswordResetDTO body);

    @POST("oneTimePasswords")
    Call<Void> requestOTP(@Body OtpRequestDTO body);

    @POST("oneTimePasswords/validation")
    Call<Void> validatePhoneToken(@Body PhoneTokenValidation body);

    @GET("users/{userId}/twoFactorProviders")
    Call<List<TwoFactorAuthenticationProviderDto>> getTwoFactorAuthenticationProviders(
            @Path("userId") long userId);

   /**
    * providerId is a string path segment that Retrofit URL-encodes, while the user id is a long;
    * the enrollment payload goes as the PUT body.
    */
   @PUT("users/{userId}/twoFactorProviders/{providerId}/enrollment")
    Call<Void> enrollTwoFactorAuthenticationProvider(
            @Path("userId") long userId,
            @Path("providerId") String providerId,
            @Body TwoFactorAuthenticationEnrollProviderRequestDto enrollProviderRequestDto);

   /**
    * The body is a list of update entries, so several changes to one provider can go in a single
    * PATCH.
    */
   @PATCH("users/{userId}/twoFactorProviders/{providerId}")
    Call<Void> updateTwoFactorAuthenticationProvider(
            @Path("userId") long userId,
            @Path("providerId") String providerId,
            @Body List<TwoFactorAuthenticationUpdateRequestDto> tfaUpdateRequestDtoList);

    /**
     * Unlike the other provider calls that send a body, this one parses the response into the
     * created provider DTO.
     */
    @POST("users/{userId}/twoFactorProviders")
    Call<TwoFactorAuthenticationCreateProviderDto> createTwoFactorAuthenticationProvider(
            @Path("userId") long userId,
            @Body TwoFactorAuthenticationCreateProviderRequestDto createProviderRequestDto);
}
