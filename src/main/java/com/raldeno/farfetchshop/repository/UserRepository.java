/*
 * Keeps the current shop user, signed-in or guest, both in memory and in a persistent store, and
 * runs the reactive flows that create guest users, register, sign in and sign out. Each flow
 * chains an auth call through AuthRx, a profile fetch through UserRx, a benefits reload and sales
 * campaign activation, then persists the result through saveUser. saveUser is the one place that
 * updates the cached field and the stored "USER_DATA" object, and it records the last login time
 * for signed-in sessions. Registration and sign-in capture the previous session and guest user
 * first, so they can restore them on error and merge the guest's bag and wishlist into the new
 * account. A lazily built singleton wires the collaborators, and the public constructor lets tests
 * inject them.
 */
package com.raldeno.farfetchshop.repository;

import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFFacebookParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.rx.AuthRx;
import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.rx.WishlistRx;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.ShoppingBagSession;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.login.user.SocialInfo;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserRegisterRequest;
import com.raldeno.toolkit.http.RequestError;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class UserRepository extends FFBaseRepository {
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * repository to another thread.
     */
    private static volatile UserRepository instance;
    /**
     * Holds the serialized user under "USER_DATA" and the "LAST_LOGIN_TIMESTAMP" value; clear()
     * wipes it entirely.
     */
    private final PersistenceDataStore userStore;
    /**
     * Only read here, for the correlation id.
     */
    private final PersistenceDataStore omniTrackingStore;
    private final Authentication authentication;
    private final AuthenticationEmitter authEmitter;
    private final BenefitsRepository benefitsRepository;
    private final SalesRepository salesRepository;
    private final ManagersManager managersManager;
    /**
     * In-memory copy of the stored user; null until one is stored or after clear(), and getUser
     * reloads it lazily.
     */
    private User user;
    /**
     * Lets only one foreground benefits load run at a time: it is set false when a load starts and
     * true again when that load finishes.
     */
    private boolean benefitsReady = true;

    @VisibleForTesting
    public UserRepository(Authentication authentication, AuthenticationEmitter authenticationEmitter, PersistenceDataStore userStore,
                          PersistenceDataStore omniTrackingStore, BenefitsRepository benefitsRepository, SalesRepository salesRepository,
                          ManagersManager managersManager) {

        this.userStore = userStore;
        this.authentication = authentication;
        this.authEmitter = authenticationEmitter;
        this.omniTrackingStore = omniTrackingStore;
        // Loads any persisted user up front, so getUser works without waiting for init; it stays
        // null when nothing was stored.
        this.user = this.userStore.getObjectByClass("USER_DATA", User.class, null);
        this.benefitsRepository = benefitsRepository;
        this.salesRepository = salesRepository;
        this.managersManager = managersManager;
    }

    /**
     * Double-checked locking: the first null check skips the lock once built, and the second,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance =
                            new UserRepository(FFAuthentication.getInstance(), AuthenticationEmitter.getInstance(),
                                    PersistenceDataStore.getUserStore(), PersistenceDataStore.getOmniTrackingStore(),
                                    BenefitsRepository.getInstance(), SalesRepository.getInstance(),
                                    ManagersManager.getInstance());
                }
            }

        }

        return instance;
    }

    /**
     * Returns at once when there is no previous user or it equals the current one. Otherwise it
     * runs the bag and wishlist merges in parallel. Each merge's failure becomes false, so one
     * failing never cancels the other. The combined boolean is discarded by toCompletable, so the
     * result completes whatever the merges did. Each call takes the current user's id first and
     * the previous user's second, while the logs print previous --> current.
     */
    private Completable mergeUserData(User previousUser) {
        if (previousUser == null || previousUser.equals(getUser())) {
            AppLogger.log("UserManager", "Merge user data with same User");
            return Completable.complete();
        } else {
            AppLogger.log("UserManager", "Merge bag" + previousUser.getBagId() + " --> " + getUser().getBagId());
            AppLogger.log("UserManager", "Merge wishlist" + previousUser.getWishlistId() + " --> " + getUser().getWishlistId());

            return Single.zip(BagRx.mergeBags(getUser().getBagId(), previousUser.getBagId()).toSingleDefault(true).onErrorReturnItem(false),
                    WishlistRx.mergeWishlists(getUser().getWishlistId(), previousUser.getWishlistId()).toSingleDefault(true).onErrorReturnItem(false),
                    (bagMerged, wishlistMerged) -> bagMerged && wishlistMerged).toCompletable();
        }
    }

    /**
     * Drops and rebuilds the singleton, so the stored user and the collaborator singletons are
     * read afresh. A static synchronized method locks on the same class monitor as getInstance's
     * inner block.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    /**
     * Resets the benefits header to the encoding of null benefits, so later requests stop carrying
     * the removed user's benefits.
     */
    public void clear() {
        user = null;
        userStore.clear();
        // Reset the benefits header
        FFSdk.getInstance().addRequestsHeader(() -> new Pair<>("X-FFBenefits", StringUtils.encodeBenefits(null)));
    }

    public String getCorrelationID() {
        // Returns an empty string when no correlation id has been stored.
        return omniTrackingStore.get("OTIdentifiers_CorrelationId", "");
    }

    /**
     * Falls back to the store when the cached field is null; still returns null if no user was
     * ever saved.
     */
    public User getUser() {
        if (user == null) {
            user = userStore.getObjectByClass("USER_DATA", User.class, null);
        }

        return user;
    }

    /**
     * Chooses by state. Signed in: fetch the profile and save it without touching the login time.
     * Guest with a stored user and a session: a client guest id of "-1" asks for a session for the
     * stored guest. An id equal to the stored user's id, e.g. "123" for user 123, checks the guest
     * on the server. Any other id fails. With no stored user or session, a new guest is
     * registered.
     */
    @CustomDimensionTrack(14)
    public Completable init(String countryCode) {
        if (authentication.isSignIn()) {
            return UserRx.getMe().doOnSuccess((user) -> saveUser(user, false)).toCompletable();
        } else {
            if (getUser() != null && authentication.getSession() != null) {
                // Check if tokenGuestUserId has the expected value
                Session session = authentication.getSession();
                if (session.getClientGuestId().equals("-1")) {
                    // The returned session replaces the current one, so the next call sees a real
                    // guest id.
                    return AuthRx.guestUserIdSession(getUser()).doOnSuccess(authentication::setSession).toCompletable();
                } else {
                    if (session.getClientGuestId().equals(String.valueOf(this.user.getId()))) {
                        // Everything fine, return same user
                        return UserRx.getGuestUserById(this.user.getId()).onErrorResumeNext((throwable) -> {
                            // Only a 404, the guest no longer existing on the server, registers a
                            // replacement guest. Every other error falls back to the cached user,
                            // so this branch completes.
                            if (throwable instanceof RequestError && ((RequestError) throwable).getCode() == 404) {
                                return UserRx.guestUserRegisterWithGuestUserIdConnect(countryCode).doOnSuccess((newUser) -> saveUser(newUser, false));
                            } else {
                                return Single.just(this.user);
                            }
                        }).ignoreElement();
                    } else {
                        AppLogger.log("UserManager", "Token guest user id doesn't match");
                        // Surfaces the mismatch as a 401 RequestError so callers can treat it like
                        // an authorization failure.
                        return Completable.error(new RequestError("", 401, "Token guest user id doesn't match"));
                    }
                }
            } else {
                // No stored user or session: create a new guest user and save it.
                return UserRx.guestUserRegisterWithGuestUserIdConnect(countryCode).doOnSuccess((user) -> saveUser(user, false)).toCompletable();
            }
        }
    }

    @Deprecated
    public Promise<Boolean, RequestError, Boolean> initWithPromise(String countryCode) {
        final DeferredObject<Boolean, RequestError, Boolean> deferredObject = new DeferredObject<>();
        // Runs init on the io scheduler and settles the promise on the main thread. Errors reject
        // it wrapped as an HTTP RequestError. onErrorComplete then keeps the fire-and-forget
        // subscription from raising an unhandled error, and the subscription is not kept, so it
        // cannot be cancelled.
        init(countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> deferredObject.resolve(true))
                .doOnError(throwable -> deferredObject.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorComplete()
                .subscribe();
        return deferredObject.promise();
    }

    /**
     * True only while signed in with an identity provider equal to "Facebook" ignoring case, so
     * "facebook" also matches; a null provider gives false.
     */
    public boolean isFacebookUserSession() {
        boolean isFacebookUser = false;

        if (authentication.isSignIn()) {
            Session session = authentication.getSession();

            if (session.getIdentityProvider() != null && session.getIdentityProvider().equalsIgnoreCase("Facebook")) {
                isFacebookUser = true;
            }
        }

        return isFacebookUser;
    }

    public long lastLoginTimestamp() {
        // Returns 0 when no login time was stored or after sign-out cleared it.
        return userStore.get("LAST_LOGIN_TIMESTAMP", 0L);
    }

    public Single<User> loadUser(boolean forceLoad) {
        // forceLoad is passed on as the flag that decides whether the login time is updated.
        return UserRx.getMe().doOnSuccess(user -> saveUser(user, forceLoad));
    }

    @Override
    void onEnterForeground() {
        // Skips the load while one is running or before the managers are ready. It expects a
        // cached or stored user, since that user's id is read directly.
        if (benefitsReady && managersManager.areManagersInitialized()) {
            // Cleared before subscribing so a second foreground event during the load does
            // nothing. Because onErrorComplete comes before doOnComplete, the flag is restored
            // after a failed load too.
            benefitsReady = false;
            // Load benefits whenever the user enters foreground
            benefitsRepository.loadBenefits(getUser().getId())
                    .toCompletable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .doOnComplete(() -> benefitsReady = true)
                    .subscribe();
        }
    }

    @Override
    void onEnterBackground() {}

    public Completable refresh(final String countryCode) {
        // In terms of the network call being made its the same as init
        return init(countryCode);
    }

    @Deprecated
    public Promise<Boolean, RequestError, Boolean> refreshWithPromise(String countryCode) {
        final DeferredObject<Boolean, RequestError, Boolean> deferredObject = new DeferredObject<>();
        // Same promise bridge as initWithPromise, driven by refresh.
        refresh(countryCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> deferredObject.resolve(true))
                .doOnError(throwable -> deferredObject.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorComplete()
                .subscribe();
        return deferredObject.promise();
    }

    /**
     * Registers an account with the email as username, then logs into it and adopts it as the
     * current user, merging the previous guest's bag and wishlist.
     */
    public Completable register(String countryCode, String fullName, String email, String password, String facebookAccessToken,
                                @TrackParam("Email Newsletter") boolean receiveNewsletters, SocialInfo socialInfo) {
        UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
        userRegisterRequest.setName(fullName);
        userRegisterRequest.setUsername(email);
        userRegisterRequest.setEmail(email);
        userRegisterRequest.setPhoneNumberConfirmed(false);

        if (password != null) {
            userRegisterRequest.setPassword(password);
        } else {
            // With no password, as when signing up through a social token, the account gets a
            // random UUID password.
            userRegisterRequest.setPassword(UUID.randomUUID().toString());
        }

        userRegisterRequest.setCountryCode(countryCode);
        userRegisterRequest.setReceiveNewsletters(receiveNewsletters);
        if (socialInfo != null) {
            userRegisterRequest.setSocialInfo(socialInfo);
        }

        // Captured before the chain runs so doOnError can roll back to the session and guest that
        // were active at call time.
        Session previousSession = authentication.getSession();
        User guestUser = getUser();

        // Order matters: register, log in, install the session, fetch the new profile with that
        // session, reload benefits, activate sales campaigns, save with a fresh login time, merge
        // the guest data, then emit SIGN_IN.
        return UserRx.registerUser(userRegisterRequest)
                .flatMap(user -> {
                    AuthParameters authParameters;
                    // A Facebook access token, when given, chooses Facebook login over email and
                    // password.
                    if (facebookAccessToken != null) {
                        authParameters = new FFFacebookParameters(facebookAccessToken);
                    } else {
                        authParameters = new FFUserParameters(email, password);
                    }

                    return AuthRx.login(authParameters);
                })
                .doOnSuccess(authentication::setSession)
                //If everything succeeds an user was created and we are logged in with the new token(user session)
                .flatMap(session -> UserRx.getMe())
                .flatMap(user -> benefitsRepository.loadBenefits(user.getId()).map(benefits -> user)) // Reload benefits for the new user
                .flatMap(user -> salesRepository.activateAllSalesCampaigns(user.getId()).toSingleDefault(user))
                .doOnSuccess(user -> saveUser(user, true))
                .flatMapCompletable(ignored -> mergeUserData(guestUser))
                .doOnComplete(() -> authEmitter.emitAuthenticationChanges(new AuthenticationEmitter.AuthData(AuthenticationEmitter.AuthType.SIGN_IN, getUser())))
                .doOnError(throwable -> {
                    // Rolls back after any failure, so a half-finished registration leaves the app
                    // on the earlier guest user and session.
                    authentication.setSession(previousSession);
                    saveUser(guestUser, true);
                });
    }

    /**
     * Same flow as register, but the phone number serves as username and is marked confirmed, and
     * login always uses user parameters.
     */
    public Completable registerWithPhone(String countryCode, String phoneNumber, String fullName, String password) {
        UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
        userRegisterRequest.setName(fullName);
        userRegisterRequest.setPhoneNumber(phoneNumber);
        userRegisterRequest.setUsername(phoneNumber);
        userRegisterRequest.setPhoneNumberConfirmed(true);

        // Computed once so the password sent on registration is the one used to log in, e.g. a
        // generated UUID when password is null.
        String loginPassword = password != null ? password : UUID.randomUUID().toString();
        if (password != null) {
            userRegisterRequest.setPassword(password);
        } else {
            userRegisterRequest.setPassword(loginPassword);
        }

        userRegisterRequest.setCountryCode(countryCode);

        Session previousSession = authentication.getSession();
        User guestUser = getUser();
        return UserRx.registerUser(userRegisterRequest)
                .flatMap(user -> AuthRx.login(new FFUserParameters(phoneNumber, loginPassword)))
                .doOnSuccess(authentication::setSession)
                //If everything succeeds an user was created and we are logged in with the new token(user session)
                .flatMap(session -> UserRx.getMe())
                .flatMap(user -> benefitsRepository.loadBenefits(user.getId()).map(benefits -> user)) // Reload benefits for the new user
                .flatMap(user -> salesRepository.activateAllSalesCampaigns(user.getId()).toSingleDefault(user))
                .doOnSuccess(user -> saveUser(user, true))
                .flatMapCompletable(cart -> mergeUserData(guestUser))
                .doOnComplete(() -> authEmitter.emitAuthenticationChanges(new AuthenticationEmitter.AuthData(AuthenticationEmitter.AuthType.SIGN_IN, getUser())))
                .doOnError(throwable -> {
                    // Rolls back to the session and guest user captured before the chain.
                    authentication.setSession(previousSession);
                    saveUser(guestUser, true);
                });
    }

    /**
     * Logs in with the given parameters and makes that account the current user. With avoidMerge
     * true the guest data merge is skipped and no SIGN_IN change is emitted; the profile,
     * benefits, campaigns and saved user are still updated.
     */
    public Completable signIn(AuthParameters authParameters, boolean avoidMerge) {
        Session previousSession = authentication.getSession();
        User guestUser = getUser();

        return AuthRx.login(authParameters)
                .flatMap(session -> {
                    // The session must be set before getMe so the profile request is made for the
                    // newly logged-in account.
                    authentication.setSession(session);
                    return UserRx.getMe();
                }).flatMap(user -> benefitsRepository.loadBenefits(user.getId()).map(benefits -> user)) // Reload benefits for the new user
                .flatMap(user -> salesRepository.activateAllSalesCampaigns(user.getId()).toSingleDefault(user))
                .doOnSuccess(user -> saveUser(user, true))
                .flatMapCompletable(user -> avoidMerge ? Completable.complete() : mergeUserData(guestUser))
                .doOnComplete(() -> {
                    if (!avoidMerge) {
                        authEmitter.emitAuthenticationChanges(new AuthenticationEmitter.AuthData(AuthenticationEmitter.AuthType.SIGN_IN, getUser()));
                    }
                })
                .doOnError(throwable -> {
                    // Restores the pre-login session and guest on any failure.
                    authentication.setSession(previousSession);
                    saveUser(guestUser, true);
                });
    }

    /**
     * Clears the shopping bag session in every case. Real work only happens when a logout call is
     * requested or a user is signed in; otherwise it completes at once. Both branches finish with
     * onErrorComplete, so the returned Completable never errors.
     */
    public Completable signOut(boolean doLogoutCall, String clientCorrelationId) {
        ShoppingBagSession.INSTANCE.clearSession();
        if (doLogoutCall || authentication.isSignIn()) {
            // The outgoing user is kept so push notifications can be unsubscribed for it after the
            // guest replaces it.
            User user = UserRepository.getInstance().getUser();
            Session session = authentication.getSession();

            // Saves the new guest and resets the last login time in both the store and the
            // authentication object.
            Consumer<User> saveUserGuest = guestUser -> {
                saveUser(guestUser, true);
                userStore.clear("LAST_LOGIN_TIMESTAMP");
                authentication.setLastLocalAuthTime(0L);
            };
            Function<User, Single<User>> loadBenefitsGuest =
                    guestUser -> benefitsRepository.loadBenefits(guestUser.getId()).map(benefits -> guestUser);
            Function<User, Single<User>> activateSalesCampaignGuest =
                    guestUser -> salesRepository.activateAllSalesCampaigns(guestUser.getId()).toSingleDefault(guestUser);
            String evdeNorDeviceId = DeviceUtils.getEvdeNorDeviceId(RaldenoShopApp.getContext());
            // Unsubscribes the outgoing user from push and passes the guest on; subscribeGuest
            // then subscribes this device id to push.
            Function<User, ObservableSource<User>> subscriptionsGuest =
                    guestUser -> SubscriptionsRepository.getInstance().unsuscribeFromPush(user).map(result -> guestUser);
            Function<User, SingleSource<?>> subscribeGuest =
                    guestUser -> SubscriptionsRepository.getInstance().subscribeToPush(evdeNorDeviceId);

            if (session != null) {
                // Revokes the refresh token, then the access token; defer builds the second call
                // only after the first has finished. Each failure is ignored, so the local session
                // is always cleared and a guest is always registered.
                return AuthRx.revokeRefresh(session)
                        .onErrorComplete()
                        .andThen(Completable.defer(() -> AuthRx.revoke(session)))
                        .onErrorComplete()
                        .doOnComplete(() -> authentication.setSession(null))
                        .andThen(Single.defer(() -> UserRx.guestUserRegisterWithGuestUserIdConnect(clientCorrelationId))
                                .doOnSuccess(saveUserGuest)
                                .flatMap(loadBenefitsGuest)
                                .flatMap(activateSalesCampaignGuest)
                                .doOnSuccess(guestUser -> {
                                    // In this branch SIGN_OUT carries the new guest and is emitted
                                    // before the push steps, so subscribers learn of it even if
                                    // push handling fails.
                                    authEmitter.emitAuthenticationChanges(
                                            new AuthenticationEmitter.AuthData(AuthenticationEmitter.AuthType.SIGN_OUT, guestUser));
                                    EventBus.getDefault().post(new SignInEvent(false, true));
                                })
                                .flatMapObservable(subscriptionsGuest)
                                .flatMapSingle(subscribeGuest))
                        .ignoreElements()
                        .onErrorComplete();
            } else {
                // With no session to revoke, a guest is registered directly. Here SIGN_OUT is
                // emitted only after the push steps finish, and it carries the outgoing user.
                return UserRx.guestUserRegisterWithGuestUserIdConnect(clientCorrelationId)
                        .doOnSuccess(saveUserGuest)
                        .flatMap(loadBenefitsGuest)
                        .flatMap(activateSalesCampaignGuest)
                        .flatMapObservable(subscriptionsGuest)
                        .flatMapSingle(subscribeGuest)
                        .ignoreElements()
                        .doOnComplete(() -> {
                            authEmitter.emitAuthenticationChanges(new AuthenticationEmitter.AuthData(AuthenticationEmitter.AuthType.SIGN_OUT, user));
                            EventBus.getDefault().post(new SignInEvent(false, true));
                        })
                        .onErrorComplete();
            }
        } else {
            return Completable.complete();
        }
    }

    /**
     * Stores a user supplied by the caller without updating the last login time.
     */
    public void init(User user) {
        saveUser(user, false);
    }

    /**
     * Replaces the cached and stored user. The login time is written only when the session is
     * signed in and the flag is set: sign-in and registration pass true, so LAST_LOGIN_TIMESTAMP
     * gets the current milliseconds and the authentication object gets the same value; init passes
     * false.
     */
    private void saveUser(User user, boolean updateLastLoginTimestamp) {
        this.user = user;
        userStore.saveObject("USER_DATA", user);

        if (authentication.isSignIn() && updateLastLoginTimestamp) {
            long localLoginTimestamp = System.currentTimeMillis();
            userStore.save("LAST_LOGIN_TIMESTAMP", localLoginTimestamp);
            authentication.setLastLocalAuthTime(localLoginTimestamp);
        }
    }
}
