/*
 * Builds Retrofit calls for user accounts, profiles, addresses, orders, benefits, promo codes and
 * two-factor providers. It delegates to four services from the inherited mApiClient: users
 * account, users addresses, users orders and user. Every method makes one service call and returns
 * its Call unexecuted, so no network work happens here. A few methods first wrap a plain argument
 * in a request DTO or convert a list. Several come in pairs where one overload also passes a
 * session token or authentication ticket first.
 */
package com.raldeno.sdk.api.implementations;

import com.raldeno.sdk.api.ApiUtils;
import com.raldeno.sdk.api.interfaces.UserAPI;
import com.raldeno.sdk.apiclient.ApiClient;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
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
import com.raldeno.sdk.models.login.user.UserDTO;
import com.raldeno.sdk.models.login.user.UserPreferenceDTO;
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO;
import com.raldeno.sdk.models.order.OrderSummaryDTO;
import com.raldeno.sdk.models.promocodes.PromoCodesDTO;

import java.util.List;

import retrofit2.Call;

public class FFUserAPI extends FFBaseAPI implements UserAPI {

    public FFUserAPI(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    public Call<TwoFactorAuthenticationCreateProviderDto> createTwoFactorAuthenticationProvider(Long userId, TwoFactorAuthenticationCreateProviderRequestDto requestDTO) {
        // userId is a boxed Long in the two-factor methods rather than the primitive long used
        // elsewhere in this class; it is passed through unchanged.
        return mApiClient.getUsersAccountService().createTwoFactorAuthenticationProvider(userId, requestDTO);
    }

    @Override
    public Call<FlatAddressDTO> addAddressToUser(long userId, FlatAddressViewModelDTO addressDTO, String xPrismLockKey) {
        // xPrismLockKey is forwarded as given; this overload has no session token, while the next
        // one passes sessionToken first.
        return mApiClient.getUsersAddressesService().addUserAddress(userId, addressDTO, xPrismLockKey);
    }

    @Override
    public Call<FlatAddressDTO> addAddressToUser(String sessionToken, long userId, FlatAddressViewModelDTO addressDTO, String xPrismLockKey) {
        return mApiClient.getUsersAddressesService().addUserAddress(sessionToken, userId, addressDTO, xPrismLockKey);
    }

    @Override
    public Call<Void> changePassword(long userId, PasswordChangeDTO passwordDTO) {
        // Without a ticket the service's two-argument requestPasswordChange is used; the overload
        // below adds authenticationTicket as its first argument.
        return mApiClient.getUsersAccountService().requestPasswordChange(userId, passwordDTO);
    }

    @Override
    public Call<Void> changePassword(String authenticationTicket, long userId, PasswordChangeDTO passwordDTO) {
        return mApiClient.getUsersAccountService().requestPasswordChange(authenticationTicket, userId, passwordDTO);
    }

    @Override
    public Call<Void> deleteAddressFromUser(long userId, String userAddressId) {
        return mApiClient.getUsersAddressesService().deleteAddressFromUser(userId, userAddressId);
    }

    @Override
    public Call<Void> deleteUserDefaultBillingAddress(long userId) {
        return mApiClient.getUsersAddressesService().deleteCurrentUserBillingAddress(userId);
    }

    @Override
    public Call<Void> deleteUserDefaultShippingAddress(long userId) {
        return mApiClient.getUsersAddressesService().deleteCurrentUserShippingAddress(userId);
    }

    @Override
    public Call<Void> enrollTwoFactorAuthenticationProvider(Long userId, String action, String token) {
        // The raw token is wrapped in an enroll request DTO to form the service's request object,
        // while action goes as a separate argument beside userId.
        TwoFactorAuthenticationEnrollProviderRequestDto enrollProvider = new TwoFactorAuthenticationEnrollProviderRequestDto(token);
        return mApiClient.getUsersAccountService().enrollTwoFactorAuthenticationProvider(userId, action, enrollProvider);
    }

    @Override
    public Call<FlatAddressDTO> getAddressById(long userId, String userAddressId) {
        return mApiClient.getUsersAddressesService().getUserAddressById(userId, userAddressId);
    }

    @Override
    public Call<List<FlatAddressDTO>> getAllAddressesByUser(long userId) {
        return mApiClient.getUsersAddressesService().getUserAddresses(userId);
    }

    @Override
    public Call<Page<OrderSummaryDTO>> getAllUserOrders(long userId, int index, int size, List<String> expand) {
        // expand is turned into one string by ApiUtils.listToString; index and size select the
        // page of order summaries and are passed unchecked.
        return mApiClient.getUsersOrdersService().getAllOrdersByUser(userId, index, size, ApiUtils.listToString(expand));
    }

    @Override
    public Call<UserDTO> getGuestUserById(long userId) {
        // Guest users are read through getGuestUser, a different service method from the getUser
        // used by getUserById, though both return UserDTO.
        return mApiClient.getUserService().getGuestUser(userId);
    }

    @Override
    public Call<List<BenefitsDTO>> getGuestUsersBenefits(long userId) {
        return mApiClient.getUserService().getGuestUsersBenefits(userId);
    }

    @Override
    public Call<UserDTO> getMe() {
        // Takes no id, so which user is returned is left to the service call rather than to an
        // argument.
        return mApiClient.getUserService().getMe();
    }

    @Override
    public Call<List<PromoCodesDTO>> getPromoCodes(long userId) {
        return mApiClient.getUserService().getPromoCodes(userId);
    }

    @Override
    public Call<List<TwoFactorAuthenticationProviderDto>> getTwoFactorAuthenticationProviders(Long userId) {
        return mApiClient.getUsersAccountService().getTwoFactorAuthenticationProviders(userId);
    }

    @Override
    public Call<FlatAddressDTO> getUserBillingAddress(long userId) {
        return mApiClient.getUsersAddressesService().getCurrentUserBillingAddress(userId);
    }

    @Override
    public Call<UserDTO> getUserById(long userId) {
        return mApiClient.getUserService().getUser(userId);
    }

    @Override
    public Call<List<UserPreferenceDTO>> getUserPreferences(long userId) {
        return mApiClient.getUserService().getUserPreferences(userId);
    }

    @Override
    public Call<FlatAddressDTO> getUserShippingAddress(long userId) {
        return mApiClient.getUsersAddressesService().getCurrentUserShippingAddress(userId);
    }

    @Override
    public Call<List<BenefitsDTO>> getUsersBenefits(long userId) {
        return mApiClient.getUserService().getUsersBenefits(userId);
    }

    @Override
    public Call<Void> recoverPassword(PasswordRecoveryDTO recoveryDTO) {
        // Password recovery, reset and change each map to a differently named request method on
        // the account service; only change needs a userId.
        return mApiClient.getUsersAccountService().requestPasswordRecovery(recoveryDTO);
    }

    @Override
    public Call<UserDTO> registerGuestUser(GuestUserRegisterRequestDTO registerDTO) {
        // Guest and full registration both call the service's registerUser. Which overload applies
        // is chosen at compile time from the static DTO type, GuestUserRegisterRequestDTO here
        // versus UserRegisterRequestDTO below.
        return mApiClient.getUserService().registerUser(registerDTO);
    }

    @Override
    public Call<UserDTO> registerUser(UserRegisterRequestDTO registerDTO) {
        return mApiClient.getUserService().registerUser(registerDTO);
    }

    @Override
    public Call<UserDTO> registerUser(String authenticationTicket, UserRegisterRequestDTO registerDTO) {
        return mApiClient.getUserService().registerUser(authenticationTicket, registerDTO);
    }

    @Override
    public Call<Void> requestEmailToken(String email) {
        // The e-mail address is wrapped in an EmailTokenDTO because the service method takes that
        // DTO, not a bare string.
        EmailTokenDTO tokenDTO = new EmailTokenDTO(email);
        return mApiClient.getUsersAccountService().requestEmailToken(tokenDTO);
    }

    @Override
    public Call<Void> requestOTP(String phone) {
        // Same pattern as requestEmailToken: the phone number becomes an OtpRequestDTO before the
        // account service call.
        OtpRequestDTO otpRequestDTO = new OtpRequestDTO(phone);
        return mApiClient.getUsersAccountService().requestOTP(otpRequestDTO);
    }

    @Override
    public Call<Void> validatePhoneToken(PhoneTokenValidation validation) {
        return mApiClient.getUsersAccountService().validatePhoneToken(validation);
    }

    @Override
    public Call<Void> resetPassword(PasswordResetDTO passwordDTO) {
        return mApiClient.getUsersAccountService().requestPasswordReset(passwordDTO);
    }

    @Override
    public Call<Void> setUserDefaultBillingAddress(long userId, String userAddressId) {
        // The third service argument is always an empty string here, so callers cannot supply a
        // value for it through this method.
        return mApiClient.getUsersAddressesService().setUserDefaultBillingAddress(userId, userAddressId, "");
    }

    @Override
    public Call<Void> setUserDefaultShippingAddress(long userId, String userAddressId) {
        // Mirrors the billing variant, including the fixed empty third argument.
        return mApiClient.getUsersAddressesService().setUserDefaultShippingAddress(userId, userAddressId, "");
    }

    @Override
    public Call<Void> updateUserAddress(long userId, String userAddressId, FlatAddressDTO addressDTO, String xPrismLockKey) {
        return mApiClient.getUsersAddressesService().updateUserAddress(userId, userAddressId, addressDTO, xPrismLockKey);
    }

    @Override
    public Call<Void> updateUserAddress(String sessionToken, long userId, String userAddressId, FlatAddressDTO addressDTO, String xPrismLockKey) {
        // Keeps the plain overload's argument order with sessionToken prepended. The body here is
        // a FlatAddressDTO, not the view-model type used when adding an address.
        return mApiClient.getUsersAddressesService().updateUserAddress(sessionToken, userId, userAddressId, addressDTO, xPrismLockKey);
    }

    @Override
    public Call<Void> updateTwoFactorAuthenticationProvider(Long userId, String providerId, List<TwoFactorAuthenticationUpdateRequestDto> requestDto) {
        // The whole list of update requests goes to the service in one call for the given
        // providerId.
        return mApiClient.getUsersAccountService().updateTwoFactorAuthenticationProvider(userId, providerId, requestDto);
    }

    @Override
    public Call<Void> updateUser(long userId, UserUpdateRequestDTO userUpdateRequestDTO) {
        return mApiClient.getUserService().updateUser(userId, userUpdateRequestDTO);
    }

    @Override
    public Call<Void> updateUserPreferences(long userId, List<UserPreferenceDTO> preferenceDTO) {
        // Preferences are sent as a list in one call; getUserPreferences returns the same
        // UserPreferenceDTO type.
        return mApiClient.getUserService().updateUserPreferences(userId, preferenceDTO);
    }
}
