/*
 * Declares user-account operations as Retrofit Calls, covering email and phone verification,
 * registration, profile reads and updates, and password change, recovery and reset. It also covers
 * promo codes, paged orders, benefits, addresses with default shipping and billing, preferences,
 * guest users and two-factor providers. Each method only builds a Call; nothing is sent until the
 * caller executes or enqueues it, and a Retrofit Call runs once, so a retry needs clone(). Several
 * write methods have a twin that takes a leading idempotencyKey String.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
import com.raldeno.sdk.models.login.user.PasswordChangeDTO;
import com.raldeno.sdk.models.login.user.PasswordRecoveryDTO;
import com.raldeno.sdk.models.login.user.PasswordResetDTO;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderRequestDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationUpdateRequestDto;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.raldeno.sdk.models.login.user.UserPreferenceDTO;
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO;
import com.raldeno.sdk.models.order.OrderSummaryDTO;
import com.raldeno.sdk.models.promocodes.PromoCodesDTO;
import com.raldeno.sdk.models.signupchina.PhoneTokenValidation;

import java.util.List;

import retrofit2.Call;

public interface UserAPI {

    Call<Void> requestEmailToken(String email);

    //PhoneVerificationServices
    Call<Void> requestOTP(String phoneNumber);

    Call<Void> validatePhoneToken(PhoneTokenValidation validation);

    Call<UserDTO> registerUser(UserRegisterRequestDTO userRequest);

    /**
     * The leading idempotencyKey is the only difference from the overload above; both return a
     * UserDTO.
     */
    Call<UserDTO> registerUser(
        String idempotencyKey,
        UserRegisterRequestDTO userRequest);

    Call<Void> updateUser(long userId, UserUpdateRequestDTO userRequest);

    Call<UserDTO> getMe();

    Call<UserDTO> getUserById(long userId);

    Call<Void> changePassword(long userId, PasswordChangeDTO passwordChange);

    Call<Void> changePassword(String idempotencyKey, long userId, PasswordChangeDTO passwordChange);

    Call<Void> recoverPassword(PasswordRecoveryDTO passwordRecovery);

    Call<Void> resetPassword(PasswordResetDTO passwordReset);

    Call<List<PromoCodesDTO>> getPromoCodes(long userId);

    /**
     * status is a list, so several order statuses can be requested in one paged query, with
     * pageIndex and pageSize selecting the page.
     */
    Call<Page<OrderSummaryDTO>> getAllUserOrders(
        long userId,
        int pageIndex,
        int pageSize,
        List<String> status);

    Call<List<BenefitsDTO>> getUsersBenefits(long userId);

    /**
     * The guest variant still takes a long named userId, with the same shape as getUsersBenefits.
     */
    Call<List<BenefitsDTO>> getGuestUsersBenefits(long userId);


    /**
     * User address Services
     * @see FlatAddressDTO
     */
    Call<FlatAddressDTO> addAddressToUser(long userId, FlatAddressViewModelDTO address, String language);

    /**
     * idempotencyKey and language are both Strings at opposite ends of the argument list, so
     * swapping them still compiles.
     */
    Call<FlatAddressDTO> addAddressToUser(String idempotencyKey, long userId, FlatAddressViewModelDTO address, String language);
 
    Call<List<FlatAddressDTO>> getAllAddressesByUser(long userId);

    Call<FlatAddressDTO> getAddressById(long userId, String addressId);


    /**
     * Adding an address takes a FlatAddressViewModelDTO, but updating takes a FlatAddressDTO
     * together with the String address id and language.
     */
    Call<Void> updateUserAddress(long userId, String addressId, FlatAddressDTO address, String language);
    
    /**
     * idempotencyKey, addressId and language are all Strings, so their order matters and the
     * compiler cannot catch a swap.
     */
    Call<Void> updateUserAddress(String idempotencyKey, long userId, String addressId, FlatAddressDTO address, String language);

    Call<Void> deleteAddressFromUser(long userId, String addressId);

    Call<Void> setUserDefaultShippingAddress(long userId, String addressId);

    Call<Void> setUserDefaultBillingAddress(long userId, String addressId);

    /**
     * Takes only the user id, unlike the matching setter, which also needs an address id.
     */
    Call<Void> deleteUserDefaultShippingAddress(long userId);

    Call<Void> deleteUserDefaultBillingAddress(long userId);

    Call<FlatAddressDTO> getUserShippingAddress(long userId);

    Call<FlatAddressDTO> getUserBillingAddress(long userId);


    /**
     * Users Preference Services
     */
    Call<Void> updateUserPreferences(long userId, List<UserPreferenceDTO> userPreferences);

    Call<List<UserPreferenceDTO>> getUserPreferences(long userId);

    /**
     * Guest user
     */
    Call<UserDTO> registerGuestUser(GuestUserRegisterRequestDTO registerRequest);

    Call<UserDTO> getGuestUserById(long guestUserId);

    /**
     * userId is a boxed Long in all four two-factor methods, so null compiles here even though the
     * other user methods need a primitive long.
     */
    Call<TwoFactorAuthenticationCreateProviderDto> createTwoFactorAuthenticationProvider(
            Long userId,
            TwoFactorAuthenticationCreateProviderRequestDto request);

    Call<Void> updateTwoFactorAuthenticationProvider(
            Long userId,
            String providerType,
            List<TwoFactorAuthenticationUpdateRequestDto> request);

    /**
     * providerType and code are both Strings, so passing them in the wrong order still compiles.
     */
    Call<Void> enrollTwoFactorAuthenticationProvider(
            Long userId,
            String providerType,
            String code);

    Call<List<TwoFactorAuthenticationProviderDto>> getTwoFactorAuthenticationProviders(
            Long userId
    );
}
