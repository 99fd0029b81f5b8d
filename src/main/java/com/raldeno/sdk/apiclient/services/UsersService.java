/*
 * Declares the user-profile endpoints: the current user, users and guest users by id, benefits,
 * promo codes and preferences, plus registration. Registration is overloaded on the body type,
 * which alone picks between the guestUsers and users paths. A third form adds the
 * X-acf-sensor-data header.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.raldeno.sdk.models.login.user.UserPreferenceDTO;
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO;
import com.raldeno.sdk.models.promocodes.PromoCodesDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UsersService {
    @GET("users/me")
    Call<UserDTO> getMe();

    @GET("users/{id}")
    Call<UserDTO> getUser(@Path("id") long id);

    @PUT("users/{id}")
    Call<Void> updateUser(@Path("id") long id, @Body UserUpdateRequestDTO body);

    @GET("users/{userId}/benefits")
    Call<List<BenefitsDTO>> getUsersBenefits(@Path("userId") long userId);

    @GET("guestUsers/{userId}/benefits")
    Call<List<BenefitsDTO>> getGuestUsersBenefits(@Path("userId") long userId);

    @GET("guestUsers/{id}")
    Call<UserDTO> getGuestUser(@Path("id") long id);

    @GET("users/{userId}/promocodes")
    Call<List<PromoCodesDTO>> getPromoCodes(@Path("userId") long userId);

    @GET("users/{userId}/preferences")
    Call<List<UserPreferenceDTO>> getUserPreferences(@Path("userId") long userId);

    /**
     * Sends the whole preference list in one PUT body. It uses the same element type the GET above
     * returns, so a fetched list can be edited and sent back.
     */
    @PUT("users/{userId}/preferences")
    Call<Void> updateUserPreferences(@Path("userId") long userId, @Body List<UserPreferenceDTO> preferences);
    
    /**
     * Java picks the registerUser overload by argument type: a GuestUserRegisterRequestDTO posts
     * to guestUsers, and a UserRegisterRequestDTO posts to users.
     */
    @POST("guestUsers")
    Call<UserDTO> registerUser(@Body GuestUserRegisterRequestDTO body);
    
    @POST("users")
    Call<UserDTO> registerUser(@Body UserRegisterRequestDTO body);

    @POST("users")
    Call<UserDTO> registerUser(@Header("X-acf-sensor-data") String header, @Body UserRegisterRequestDTO body);
}
