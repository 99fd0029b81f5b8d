/*
 * Keeps the current user cached in memory and persisted in the user store under "USER_DATA", and
 * builds Rx pipelines that set that user up with the backend. One shared instance is built lazily
 * by getInstance. init picks one of four paths: refresh a signed-in user, bind a guest session,
 * re-check a known guest, or register a new guest. The paths that fetch or register a user store
 * it through setUserData, which also stamps a login time when asked. Foreground events start at
 * most one benefits load at a time, and mergeUserInfo folds another user's bag, wishlist and,
 * optionally, preferences into the current user.
 */
package com.raldeno.farfetchshop.repository.user;

import android.util.Pair;

import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.checkout.data.repositories.user.UserRemoteDataStore;
import com.raldeno.core.repositories.FFBaseRepository;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.repository.BenefitsRepository;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.rx.AuthRx;
import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.farfetchshop.rx.UserRx;
import com.raldeno.farfetchshop.rx.WishlistRx;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * User repository.
 */
public class UserRepository extends FFBaseRepository {
    /**
     * Volatile so that a thread reading this outside the lock in getInstance sees a fully
     * constructed repository.
     */
    private static volatile UserRepository instance;
    private final Authentication authentication;
    private final PersistenceDataStore userStore;
    private final PersistenceDataStore omniTrackingStore;
    /**
     * In-memory copy of the persisted user; null until loaded or after clear, and getUser reloads
     * it from the store on demand.
     */
    private User user;
    /**
     * Guard so only one benefits load runs at a time: cleared when a load starts and set again
     * when it finishes, even after a failure.
     */
    private boolean benefitsLoadable = true;
    private final BenefitsRepository benefitsRepository;
    private final ManagersManager managersManager;
    private final PreferencesRepository preferencesRepository;
    private final UserRemoteDataStore userRemoteDataStore;

    public UserRepository(final Authentication authentication,
                          final PersistenceDataStore userStore,
                          final PersistenceDataStore omniTrackingStore,
                          final BenefitsRepository benefitsRepository,
                          final ManagersManager managersManager,
                          final PreferencesRepository preferencesRepository,
                          final UserRemoteDataStore userRemoteDataStore) {

        this.userStore = userStore;
        this.authentication = authentication;
        this.omniTrackingStore = omniTrackingStore;
        // Reads the saved user at construction, giving null when nothing has been saved yet.
        this.user = userStore.getObjectByClass("USER_DATA", User.class, null);
        this.benefitsRepository = benefitsRepository;
        this.managersManager = managersManager;
        this.preferencesRepository = preferencesRepository;
        this.userRemoteDataStore = userRemoteDataStore;
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            synchronized (UserRepository.class) {
                if (instance == null) {
                    instance = new UserRepository(FFAuthentication.getInstance(),
                            PersistenceDataStore.getUserStore(),
                            PersistenceDataStore.getOmniTrackingStore(),
                            BenefitsRepository.getInstance(),
                            ManagersManager.getInstance(),
                            PreferencesRepository.getInstance(),
                            UserRemoteDataStore.getInstance()
                    );
                }
            }
        }
        return instance;
    }

    /**
     * Holds the same class monitor as the lock in getInstance, so nulling the field and rebuilding
     * cannot interleave with another thread's lazy creation.
     */
    public static synchronized void refreshInstance() {
        instance = null;
        instance = getInstance();
    }

    @Override
    public void onEnterForeground() {
        if (benefitsLoadable && managersManager.areManagersInitialized()) {
            benefitsLoadable = false;
            // onErrorComplete turns a failed load into completion, so doOnComplete still
            // re-enables loading; without it a single error would block every later foreground
            // load.
            benefitsRepository.loadBenefits(getUser().getId())
                    .toCompletable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete()
                    .doOnComplete(() -> enableBenefitsLoad())
                    .subscribe();
        }
    }

    /**
     * Runs on the main thread because of observeOn in the chain above.
     */
    private void enableBenefitsLoad() throws Exception {
        benefitsLoadable = true;
    }

    @Override
    public void onEnterBackground() {
    }

    @CustomDimensionTrack(14)
    public Completable init(final String clientGuid) {
        // Signed in: fetch the account and save it without stamping a login time.
        if (authentication.isSignIn()) {
            return UserRx.getMe().doOnSuccess(user -> updateUserData(user)).toCompletable();
        } else if (getUser() != null && authentication.getSession() != null) {
            // Reached only when a cached user and a session both exist.
            final Session session = authentication.getSession();
            // A client guest id of "-1" makes this branch request a guest-user session for the
            // cached user and install it on authentication.
            if (session.getClientGuestId().equals("-1")) {
                return AuthRx
                        .guestUserIdSession(getUser())
                        .doOnSuccess(authentication::setSession)
                        .toCompletable();
            } else if (session.getClientGuestId().equals(String.valueOf(user.getId()))) {
                // Session matches the cached guest: the lookup result is discarded, and only a 404
                // leads to re-registration through registerGuestOnNotFound.
                return UserRx.getGuestUserById(user.getId())
                        .onErrorResumeNext(throwable -> registerGuestOnNotFound(clientGuid, throwable))
                        .ignoreElement();

            } else {
                // The session names a different guest than the cached user, so init fails with a
                // 401 RequestError.
                AppLogger.log("UserManager", "Token guest user id doesn't match");
                return Completable.error(new RequestError("", 401, "Token guest user id doesn't match"));
            }

        } else {
            // No cached user or no session: register a fresh guest tied to clientGuid and save it.
            return UserRx.guestUserRegisterWithGuestUserIdConnect(clientGuid)
                    .doOnSuccess(user -> updateUserData(user))
                    .toCompletable();
        }
    }

    @Deprecated
    public Promise<Boolean, RequestError, Boolean> initWithPromise(String clientGuid) {
        // Callback bridge over init: resolves true on the main thread, or rejects with the error
        // wrapped as an HTTP RequestError. onErrorComplete keeps the error from reaching
        // subscribe, which has no error handler.
        DeferredObject<Boolean, RequestError, Boolean> deffered = new DeferredObject<>();
        init(clientGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> deffered.resolve(true))
                .doOnError(throwable -> deffered.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorComplete()
                .subscribe();
        return deffered.promise();
    }

    /**
     * Stores the given user without stamping a login time.
     */
    public void init(final User user) {
        setUserData(user, false);
    }

    /**
     * Only a RequestError with code 404 triggers guest registration. Any other error, such as a
     * 500, is replaced by the cached user, so init still completes.
     */
    private SingleSource registerGuestOnNotFound(final String clientGuid, final Throwable throwable) throws Exception {
        if (throwable instanceof RequestError
                && ((RequestError) throwable).getCode() == 404) {
            return UserRx.guestUserRegisterWithGuestUserIdConnect(clientGuid)
                    .doOnSuccess(this::updateUserData);
        } else {
            return Single.just(user);
        }
    }

    private void updateUserData(final User user) throws Exception {
        setUserData(user, false);
    }

    /**
     * Drops the cached and persisted user data, then registers a benefits request header built
     * from encodeBenefits(null).
     */
    public void clear() {
        user = null;
        userStore.clear();
        // The header is supplied through a lambda, so it is built on each call to the supplier.
        FFSdk.getInstance().addRequestsHeader(() -> benefitsHeader());
    }

    private static Pair<String, String> benefitsHeader() {
        return new Pair<>(
                "X-FFBenefits",
                StringUtils.encodeBenefits(null));
    }

    /**
     * May still return null when nothing is persisted.
     */
    public User getUser() {
        if (user == null) {
            user = userStore.getObjectByClass("USER_DATA", User.class, null);
        }
        return user;
    }

    /**
     * Returns 0 when no login has been stamped or after removeLoginTimestamp.
     */
    public long lastLoginTimestamp() {
        return userStore.get("LAST_LOGIN_TIMESTAMP", 0L);
    }

    /**
     * True only for a signed-in session whose identity provider equals "Facebook", ignoring case.
     */
    public boolean isFacebookUserSession() {
        if (authentication.isSignIn()) {
            Session session = authentication.getSession();
            return session.getIdentityProvider() != null
                    && session.getIdentityProvider().equalsIgnoreCase("Facebook");
        } else {
            return false;
        }
    }

    /**
     * Re-runs the same branch logic as init.
     */
    public Completable refresh(String clientGuid) {
        return init(clientGuid);
    }

    @Deprecated
    public Promise<Boolean, RequestError, Boolean> refreshWithPromise(String clientGuid) {
        DeferredObject<Boolean, RequestError, Boolean> deffered = new DeferredObject<>();
        refresh(clientGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> deffered.resolve(true))
                .doOnError(throwable -> deffered.reject(new RequestError(RequestError.Type.HTTP, throwable)))
                .onErrorComplete()
                .subscribe();
        return deffered.promise();
    }

    /**
     * refreshTime is passed on as isNewToken, so true stamps a new login time when signed in.
     */
    public Single<User> loadUser(boolean refreshTime) {
        return UserRx.getMe().map(user -> keepUserData(refreshTime, user));
    }

    private User keepUserData(boolean refreshTime, User user) throws Exception {
        setUserData(user, refreshTime);
        return user;
    }

    /**
     * Returns an empty string when no correlation id is stored.
     */
    public String getCorrelationID() {
        return omniTrackingStore.get("OTIdentifiers_CorrelationId", "");
    }

    public Completable mergeUserInfo(User userInfo, boolean ignoreMergingPreferences) {
        // Nothing to merge when the incoming user is null or equal to the current one.
        if (userInfo == null || userInfo.equals(getUser())) {
            AppLogger.log("UserManager", "Merge user data with same User");
            return Completable.complete();
        }
        AppLogger.log("UserManager", "Merge bag" + userInfo.getBagId() + " --> " + getUser().getBagId());
        AppLogger.log("UserManager", "Merge wishlist" + userInfo.getWishlistId() + " --> " + getUser().getWishlistId());

        // Bag and wishlist merges run concurrently, and an error from either fails the whole
        // Completable.
        if (ignoreMergingPreferences) {
            return BagRx.mergeBags(getUser().getBagId(), userInfo.getBagId())
                    .mergeWith(
                            WishlistRx.mergeWishlists(getUser().getWishlistId(), userInfo.getWishlistId()));
        } else {
            // Here wishlist errors are swallowed and preferences are merged too. After all three
            // finish, the CCPA preference is read (false if none is emitted) and passed to
            // setDoNotSellInfo, and any error in that last step is ignored.
            return BagRx.mergeBags(getUser().getBagId(), userInfo.getBagId())
                    .mergeWith(
                            WishlistRx.mergeWishlists(getUser().getWishlistId(), userInfo.getWishlistId()).onErrorComplete())
                    .mergeWith(
                            preferencesRepository.mergeUserPreferences(getUser().getId()))
                    .andThen(Completable.fromSingle(
                                    PreferencesRepository.getInstance()
                                            .getUserPreferenceBool(getUser().getId(), "UserPreferences/PrivacyOptions/CCPA")
                                            .single(false)
                                            .doAfterSuccess(RaldenoShopApp::setDoNotSellInfo))
                            .onErrorComplete());


        }
    }

    /**
     * Set user data.
     *
     * @param user The user data to set.
     */
    public void setUserData(final User user, final boolean isNewToken) {
        // Always overwrites both the cache and the store, so getUser and a later construction see
        // the same user.
        this.user = user;
        userStore.saveObject("USER_DATA", user);
        // The login time is stamped only for a signed-in user with a new token. The same
        // currentTime goes to the store and to authentication so the two agree.
        if (authentication.isSignIn() && isNewToken) {
            long currentTime = System.currentTimeMillis();
            userStore.save("LAST_LOGIN_TIMESTAMP", currentTime);
            authentication.setLastLocalAuthTime(currentTime);
        }
    }

    /**
     * After this, lastLoginTimestamp reports 0.
     */
    public void removeLoginTimestamp() {

        userStore.clear("LAST_LOGIN_TIMESTAMP");
    }

    public void clearUserPreferences() {
        preferencesRepository.clearUserPreferences();
    }

    /**
     * Fetched on each call; the result is not cached here.
     */
    public Single<FlatAddress> getShipAddressByUserId(long userId) {
        return UserRx.getUserShippingAddress(userId);
    }
}
