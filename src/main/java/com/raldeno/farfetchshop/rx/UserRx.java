/*
 * Exposes the user and authentication endpoints as RxJava Single, Observable and Completable
 * sources. Each method takes the user API from the FFSdk singleton, or the connect call from the
 * FFAuthentication singleton, and hands the call to the RxUtils helpers. A class argument, listOf
 * or typeOf describes the expected result type, and domain models are converted to their DTO types
 * with as before sending. Sign-in state and the current session live on FFAuthentication:
 * getBenefits reads them and guestUserRegisterWithGuestUserIdConnect writes them. The address add
 * and update methods need a current session, because they read its client UID.
 */
package com.raldeno.farfetchshop.rx;

import android.support.v4.util.Pair;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.FFClientParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;
import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequest;
import com.raldeno.sdk.models.login.guestUser.GuestUserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.PasswordChange;
import com.raldeno.sdk.models.login.user.PasswordChangeDTO;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserPreference;
import com.raldeno.sdk.models.login.user.UserPreferenceDTO;
import com.raldeno.sdk.models.login.user.UserRegisterRequest;
import com.raldeno.sdk.models.login.user.UserRegisterRequestDTO;
import com.raldeno.sdk.models.login.user.UserUpdateRequest;
import com.raldeno.sdk.models.login.user.UserUpdateRequestDTO;
import com.raldeno.sdk.models.order.OrderSummary;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import static com.raldeno.farfetchshop.rx.utils.RxUtils.as;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToCompletable;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToObservable;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.executeCallToSingle;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.listOf;
import static com.raldeno.farfetchshop.rx.utils.RxUtils.typeOf;

public class UserRx {

    /**
     * Opens an authentication session keyed by the given user's id; the returned Session is not
     * stored here, unlike in guestUserRegisterWithGuestUserIdConnect.
     */
    public static Single<Session> connect(User user) {
        return executeCallToSingle(FFAuthentication.getInstance().connect(
                new FFClientParameters(user.getId())
        ));
    }

    public static Single<List<Benefits>> getBenefits(long userId) {

        // Signed-in users and guests use different benefits endpoints with the same id and result
        // type; the sign-in check runs when this method is called, not when the Single is
        // subscribed.
        if (FFAuthentication.getInstance().isSignIn()) {
            return getUserBenefits(userId);
        } else {
            return getGuestBenefits(userId);
        }

    }

    private static Single<List<Benefits>> getUserBenefits(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getUsersBenefits(
                userId
        ), listOf(Benefits.class));
    }

    private static Single<List<Benefits>> getGuestBenefits(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getGuestUsersBenefits(
                userId
        ), listOf(Benefits.class));
    }

    public static Single<User> guestUserRegisterWithGuestUserIdConnect(String countryCode) {
        // Chains three steps: register a guest for the country, connect with the new user's id,
        // then pair user and session so both reach the map below.
        return registerGuestUser(countryCode).flatMap(user ->
                executeCallToSingle(FFAuthentication.getInstance().connect(new FFClientParameters(user.getId())))
                        .flatMap(session -> Single.just(Pair.create(user, session))))
                .map(result -> {
                    // Storing the session is a side effect of the map, so it happens only once the
                    // Single is subscribed and both the registration and the connect call succeed;
                    // if either fails, the previous session is left in place.
                    FFAuthentication.getInstance().setSession(result.second);
                    return result.first;
                });
    }

    public static Single<User> getMe() {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getMe(), User.class);
    }

    public static Observable<Page<OrderSummary>> getAllUserOrders(long userId, int page, int pageSize,
                                                                  List<String> countries) {
        // The explicit type argument fixes the emitted element type, while typeOf(Page.class,
        // OrderSummary.class) describes the same Page of OrderSummary to RxUtils; page and
        // pageSize are passed through unchanged.
        return RxUtils.<Page<OrderSummary>>executeCallToObservable(FFSdk.getInstance().getUserAPI().getAllUserOrders(userId,
                page, pageSize, countries), typeOf(Page.class, OrderSummary.class))
                .filter(page1 -> page1 != null);
    }

    public static Single<FlatAddress> addAddressToUser(long userId, FlatAddressViewModel flatAddressViewModel) {
        // The session is read when this method is called and must be non-null, since its client
        // UID is sent with the request.
        final Session session = FFAuthentication.getInstance().getSession();

        final String clientUID = session.getClientUID();

        return executeCallToSingle(FFSdk.getInstance().getUserAPI().addAddressToUser(userId, as(flatAddressViewModel, FlatAddressViewModelDTO.class), clientUID), FlatAddress.class);
    }

    public static Completable updateUserAddress(long userId, String addressId, FlatAddress address) {
        final Session session = FFAuthentication.getInstance().getSession();

        // Has the same client UID requirement as addAddressToUser; success is signalled without a
        // value.
        final String clientUID = session.getClientUID();
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI().updateUserAddress(userId, addressId, as(address, FlatAddressDTO.class), clientUID));
    }

    public static Observable<Void> changePassword(long userId, PasswordChange passwordChange) {
        return executeCallToObservable(FFSdk.getInstance().getUserAPI().changePassword(userId, as(passwordChange, PasswordChangeDTO.class)));
    }

    ///////////////////////////////////// USER PREFERENCES ///////////////////////////////////////////////

    public static Observable<List<UserPreference>> getUserPreferences(long userId) {
        return executeCallToObservable(FFSdk.getInstance().getUserAPI().getUserPreferences(userId), listOf(UserPreference.class));
    }

    public static Completable saveUserPreferences(long userId, List<UserPreference> preferences) {
        // The whole list is converted with as into a list of UserPreferenceDTO before the update
        // call.
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI().updateUserPreferences(userId, as(preferences, listOf(UserPreferenceDTO.class))));
    }

    ///////////////////////////////////// ADDRESSES ///////////////////////////////////////////////

    public static Observable<Void> setUserDefaultShippingAddress(long userId, String addressId) {
        // Setting defaults returns Observable<Void>, while the delete methods below return
        // Completable, so callers handle the two differently.
        return executeCallToObservable(FFSdk.getInstance().getUserAPI().setUserDefaultShippingAddress(userId, addressId));
    }

    public static Observable<Void> setUserDefaultBillingAddress(long userId, String addressId) {
        return executeCallToObservable(FFSdk.getInstance().getUserAPI().setUserDefaultBillingAddress(userId, addressId));
    }

    public static Single<FlatAddress> getUserBillingAddress(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getUserBillingAddress(userId), FlatAddress.class);
    }

    public static Single<FlatAddress> getUserShippingAddress(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getUserShippingAddress(userId), FlatAddress.class);
    }

    public static Completable deleteUserDefaultBillingAddress(long userId) {
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI().deleteUserDefaultBillingAddress(userId));
    }

    public static Completable deleteUserDefaultShippingAddress(long userId) {
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI().deleteUserDefaultShippingAddress(userId));
    }

    public static Completable deleteAddressFromUser(long userId, String addressId) {
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI().deleteAddressFromUser(userId, addressId));
    }

    public static Single<List<FlatAddress>> getAllAddressesByUser(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI().getAllAddressesByUser(userId), listOf(FlatAddress.class));
    }


    /**
     * The request model is converted to its DTO and the created User is returned; no session is
     * opened here, so callers connect separately.
     */
    public static Single<User> registerUser(UserRegisterRequest userRegisterRequest) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI()
                .registerUser(as(userRegisterRequest, UserRegisterRequestDTO.class)), User.class);
    }

    public static Single<User> getUserById(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI()
                .getUserById(userId), User.class);
    }

    /**
     * Guest users are looked up through a separate endpoint from getUserById, though both decode
     * into User.
     */
    public static Single<User> getGuestUserById(long userId) {
        return executeCallToSingle(FFSdk.getInstance().getUserAPI()
                .getGuestUserById(userId), User.class);
    }


    public static Completable updateUser(long userId, UserUpdateRequest userUpdateRequest) {
        return executeCallToCompletable(FFSdk.getInstance().getUserAPI()
                .updateUser(userId, as(userUpdateRequest, UserUpdateRequestDTO.class)));
    }

    /**
     * Builds the guest registration from the given country code and a fixed loopback IP address
     * rather than the device's address, then converts it to its DTO.
     */
    public static Single<User> registerGuestUser(String countryCode) {
        GuestUserRegisterRequest guestUserRegisterRequest = new GuestUserRegisterRequest();
        guestUserRegisterRequest.setCountryCode(countryCode);
        guestUserRegisterRequest.setIp("127.0.0.1");

        return executeCallToSingle(FFSdk.getInstance().getUserAPI()
                .registerGuestUser(as(guestUserRegisterRequest, GuestUserRegisterRequestDTO.class)), User.class);

    }

}
