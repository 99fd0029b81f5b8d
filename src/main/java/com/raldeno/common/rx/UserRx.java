/*
 * Static helpers that turn calls on the SDK's user API into RxJava Completable, Single or
 * Observable values, mostly by building the SDK call from the arguments and handing it to RxUtils.
 * Nothing is stored here, but every method reaches the shared FFSdk.INSTANCE or the
 * FFAuthentication singleton, so these must be set up before use. A few methods do more than pass
 * arguments through: registerGuestUser chains a background step with connect so a session exists
 * before the user is emitted, the address writes and getBenefits read session state when called,
 * and updateUser and enrollTwoFactorAuthenticationProvider turn filtered errors into completion
 * and drop the emitted value.
 */
package com.raldeno.common.rx;

import logging.ErrorLogger;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.FFClientParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.common.helpers.AkamaiHelper;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.login.user.BenefitsDTO;
import com.raldeno.sdk.models.login.user.PasswordChangeDTO;
import com.raldeno.sdk.models.login.user.PasswordRecoveryDTO;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationCreateProviderRequestDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationProviderDto;
import com.raldeno.sdk.models.login.user.TwoFactorAuthenticationUpdateRequestDto;
import com.raldeno.sdk.models.login.user.UserDTO;
import com.raldeno.sdk.models.login.user.UserPreferenceDTO;
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO;
import com.raldeno.sdk.models.promocodes.PromoCodesDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import filters.ErrorFilter;

import brands.EmptyBrandsOnError;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Apart from registerGuestUser and connect, each method builds its SDK call object as soon as it
 * is invoked, because that call is an argument evaluated before RxUtils wraps it.
 */
public class UserRx {
    /**
     * The sensor value is read from the helper singleton once, when this method runs, so a value
     * refreshed before subscription is not used by this Completable.
     */
    public static Completable changePassword(long userId, PasswordChangeDTO changeDTO) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().changePassword(
                        AkamaiHelper.INSTANCE.getAkamaiSensor(),
                        userId,
                        changeDTO
                )
        );
    }

    public static Single<UserDTO> getMe() {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getMe()
        );
    }

    /**
     * The callable runs on the io scheduler when subscribed, and its result goes through the
     * EmptyBrandsOnError flatMap. The UserDTO from that step is passed to connect, and map then
     * discards the Session so the original user is emitted. If connect fails, no user is emitted.
     * Errors from any step reach the ErrorLogger consumer and still flow downstream, because
     * doOnError does not swallow them.
     */
    public static Single<UserDTO> registerGuestUser() {
        return Single.fromCallable(new ConsumerCallback(5))
        .subscribeOn(Schedulers.io())
        .flatMap(new EmptyBrandsOnError(1))
        .flatMap(user -> connect(user).map(session -> user))
        .doOnError(new ErrorLogger(4));
    }

    public static Single<UserDTO> getGuestUserById(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getGuestUserById(userId)
        );
    }

    /**
     * Sends the sensor value with the request, like changePassword, but opens no session, unlike
     * registerGuestUser.
     */
    public static Single<UserDTO> registerUser(UserRegisterRequestDTO userRegisterRequestDTO) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().registerUser(
                        AkamaiHelper.INSTANCE.getAkamaiSensor(),
                        userRegisterRequestDTO
                )
        );
    }

    public static Completable updateUserAddress(long userId, String addressId, FlatAddressDTO flatAddressDTO) {
        // The client UID is read from the current session when this method is called, not on
        // subscription, so a session change in between is not reflected in the request.
        String clientUid = FFAuthentication.getInstance().getSession().getClientUID();
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().updateUserAddress(
                        AkamaiHelper.INSTANCE.getAkamaiSensor(),
                        userId,
                        addressId,
                        flatAddressDTO,
                        clientUid
                )
        );
    }

    /**
     * Reads the client UID at call time like updateUserAddress; the Single emits the
     * FlatAddressDTO returned by the SDK call, a different type from the view-model DTO that is
     * sent.
     */
    public static Single<FlatAddressDTO> addAddressToUser(long userId, FlatAddressViewModelDTO flatAddressViewModelDTO) {
        String clientUid = FFAuthentication.getInstance().getSession().getClientUID();
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().addAddressToUser(
                        AkamaiHelper.INSTANCE.getAkamaiSensor(),
                        userId,
                        flatAddressViewModelDTO,
                        clientUid
                )
        );
    }

    /**
     * Only the user's id goes into the client parameters, and the authentication singleton's
     * connect Single is returned with no scheduler or error handling added here.
     */
    public static Single<Session> connect(UserDTO user) {
        FFClientParameters ffClientParameters = new FFClientParameters(user.getId());
        return FFAuthentication.getInstance().connect(ffClientParameters);
    }

    /**
     * Default shipping and billing addresses each have separate delete and set helpers that send
     * only ids; unlike the add and update helpers above, none of them reads the session's client
     * UID.
     */
    public static Completable deleteUserDefaultShippingAddress(long userId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().deleteUserDefaultShippingAddress(userId)
        );
    }

    public static Completable setUserDefaultShippingAddress(long userId, String addressId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().setUserDefaultShippingAddress(
                        userId,
                        addressId
                )
        );
    }

    public static Completable deleteUserDefaultBillingAddress(long userId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().deleteUserDefaultBillingAddress(userId)
        );
    }

    public static Completable setUserDefaultBillingAddress(long userId, String addressId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().setUserDefaultBillingAddress(
                        userId,
                        addressId
                )
        );
    }


    public static Completable deleteAddressFromUser(long userId, String addressId) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().deleteAddressFromUser(
                        userId,
                        addressId
                )
        );
    }

    public static Single<FlatAddressDTO> getUserShippingAddress(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getUserShippingAddress(userId)
        );
    }

    public static Single<FlatAddressDTO> getUserBillingAddress(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getUserBillingAddress(userId)
        );
    }

    /**
     * Emits the whole address list as one Single value rather than item by item.
     */
    public static Single<List<FlatAddressDTO>> getAllAddressesByUser(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getAllAddressesByUser(userId)
        );
    }

    /**
     * requestOTP and requestEmailToken take only an email and return a Completable, so a caller
     * learns success or failure, never the OTP or token itself.
     */
    public static Completable requestOTP(String email) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().requestOTP(email)
        );
    }

    public static Completable requestEmailToken(String email) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().requestEmailToken(email)
        );
    }

    public static Single<List<PromoCodesDTO>> getPromoCodes(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getPromoCodes(userId)
        );
    }

    /**
     * The SDK call yields a value, but only completion is exposed. onErrorComplete turns errors
     * accepted by ErrorFilter(5) into plain completion and lets the others through, and
     * ignoreElement drops any emitted value. As a result, success and a filtered error look the
     * same to subscribers.
     */
    public static Completable updateUser(long userId, UserUpdateRequestDTO userUpdateRequestDTO) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().updateUser(
                        userId,
                        userUpdateRequestDTO
                )
        )
                .onErrorComplete(new ErrorFilter(5))
                .ignoreElement();
    }

    /**
     * The endpoint is chosen once, when this method runs: the signed-in state picks the user
     * benefits call, and otherwise the guest call with the same userId is used. A Single built
     * before sign-in and subscribed afterwards still uses the guest call.
     */
    public static Single<List<BenefitsDTO>> getBenefits(long userId) {
        return FFAuthentication.getInstance().isSignIn()
                ? RxUtils.executeCallToSingle(FFSdk.INSTANCE.getUserAPI().getUsersBenefits(userId))
                : RxUtils.executeCallToSingle(FFSdk.INSTANCE.getUserAPI().getGuestUsersBenefits(userId));
    }

    public static Observable<List<UserPreferenceDTO>> getUserPreferences(long userId) {
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getUserAPI().getUserPreferences(userId)
        );
    }

    public static Completable saveUserPreferences(long userId, List<UserPreferenceDTO> userPreferenceDTOS) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().updateUserPreferences(userId, userPreferenceDTOS)
        );
    }

    @NotNull
    public static Completable setPasswordViaEmail(@NotNull PasswordRecoveryDTO passwordRecoveryDTO) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().recoverPassword(
                        passwordRecoveryDTO
                )
        );
    }

    /**
     * Same shape as updateUser: the type key and OTP are sent, the value is dropped, and errors
     * accepted by ErrorFilter(6) end as completion, so an enrolment cannot be told apart from a
     * filtered failure.
     */
    public static Completable enrollTwoFactorAuthenticationProvider(long userId, String otpTypeKey, String otp) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().enrollTwoFactorAuthenticationProvider(userId, otpTypeKey, otp)
        )
                .onErrorComplete(new ErrorFilter(6))
                .ignoreElement();
    }

    public static Single<List<TwoFactorAuthenticationProviderDto>> getTwoFactorAuthenticationProviders(long userId) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().getTwoFactorAuthenticationProviders(userId)
        );
    }

    public static Single<TwoFactorAuthenticationCreateProviderDto> createTwoFactorAuthenticationProvider(
            long userId,
            TwoFactorAuthenticationCreateProviderRequestDto twoFactorAuthenticationCreateProviderRequestDto) {
        return RxUtils.executeCallToSingle(
                FFSdk.INSTANCE.getUserAPI().createTwoFactorAuthenticationProvider(
                        userId,
                        twoFactorAuthenticationCreateProviderRequestDto
                )
        );
    }

    /**
     * Takes the whole list of update requests for one provider and reports only completion.
     */
    public static Completable updateTwoFactorAuthenticationProvider(long userId, String providerId, List<TwoFactorAuthenticationUpdateRequestDto> twoFactorAuthenticationUpdateRequestDtos) {
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getUserAPI().updateTwoFactorAuthenticationProvider(
                        userId,
                        providerId,
                        twoFactorAuthenticationUpdateRequestDtos
                )
        );
    }

}
