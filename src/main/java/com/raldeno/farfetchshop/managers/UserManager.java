/*
 * Keeps the app's current user, as a signed-in or guest account, and that user's benefits, caching
 * both in fields and persistence. login picks one of three paths from the session state and stores
 * the result through setUserData. setUserData hands its body to CustomDimensionAspect as a
 * closure, which calls back into applyUserData. logout revokes tokens and then calls
 * loadUserAndBenefits, which swaps in a fresh guest user, fetches benefits and updates the bag,
 * the wishlist and listeners. All network work returns jdeferred promises that are resolved or
 * rejected from callbacks.
 */
package com.raldeno.farfetchshop.managers;

import android.util.Pair;

import com.facebook.login.LoginManager;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.OauthPromises;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

/**
 * Class that represents the manager responsible for managing the user account
 */
public class UserManager extends BaseManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built manager.
     */
    private static volatile UserManager instance;

    /**
     * Set once by the static initializer and reused by every setUserData call to build its join
     * point.
     */
    private static JoinPoint.StaticPart setUserDataJoinPoint;

    /**
     * In-memory copy of the persisted USER_DATA; null means it is not loaded yet or was cleared,
     * and getUser then reloads it.
     */
    private User user = null;

    /**
     * Held only in memory here; persisted by setBenefits but never read back from persistence in
     * this class.
     */
    private List<Benefits> benefits = null;

    static {
        // Must run before any setUserData call, which needs setUserDataJoinPoint to be non-null.
        initJoinPoints();
    }

    // Builds the static join point used to route setUserData through the custom dimension aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager.class);
        setUserDataJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserData", "com.raldeno.farfetchshop.managers.UserManager",
                        "com.raldeno.sdk.models.login.user.User", "userData", "", "void"), 222);
    }

    /**
     * Private, so getInstance is the only way in; the persisted user is restored here, so the
     * first getUser call may need no reload.
     */
    private UserManager() {
        super(UserManager.class.getSimpleName());

        //Load user data from persistence
        user = getPersistedObject("USER_DATA", User.class);
        AppLogger.getInstance().getCrashLogger().log(LogLevel.DEBUG, "debugCrash", "Got user data from persistence on UserManager()"
                + ". USER VALUE: " + (user == null ? "null" : user.getId()));
    }

    public static UserManager getInstance() {
        // Reading the volatile field into a local once means a built instance costs a single
        // volatile read and no lock.
        UserManager localInstance = instance;
        if (null == localInstance) {
            synchronized (UserManager.class) {
                localInstance = instance;
                if (null == localInstance) {
                    instance = localInstance = new UserManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Resolves true once a usable user is in place. Not signed in with a persisted user and a
     * session: guest id "-1" fetches a guest session, a guest id equal to the user id resolves at
     * once, any other id rejects. Not signed in without either: a guest user is created from the
     * token. Signed in: the current user is fetched again. For example, user id 42 with guest id
     * "42" resolves true with no request, while guest id "17" rejects.
     */
    public static Promise<Boolean, Object, Void> login(String token) {
        final DeferredObject<Boolean, Object, Void> deferred = new DeferredObject<>();

        if (!FFAuthentication.getInstance().isLoggedIn()) {
            // getUser may reload the user from persistence, so a cleared field alone does not
            // force a new guest user.
            if (getInstance().getUser() != null && FFAuthentication.getInstance().getSession() != null) {
                Session session = FFAuthentication.getInstance().getSession();

                if (session.getClientGuestId().equals("-1")) {

                    // The session has no guest user id: request a session for the persisted user
                    FFPromise.when(UserPromises.getGuestSession(getInstance().getUser()))
                            .done(session1 -> {
                                FFAuthentication.getInstance().setSession(session1);
                                deferred.resolve(true);
                            })
                            .fail(deferred::reject);
                } else if (session.getClientGuestId().equals(String.valueOf(getInstance().getUser().getId()))) {

                    // The session already belongs to the persisted user, so it can be reused
                    deferred.resolve(true);
                } else {
                    RequestError error = new RequestError(RequestError.Type.OTHER, null, "Token guest user id doesn't match");
                    deferred.reject(error);
                }
            } else {
                FFPromise.when(UserPromises.createGuestUser(token))
                        .done(new DoneCallback<User>() {
                            @Override
                            public void onDone(User result) {
                                // A null user is turned into an HTTP error so the promise never
                                // resolves true without a stored user.
                                if (result == null) {
                                    RequestError error = new RequestError(RequestError.Type.HTTP);
                                    deferred.reject(error);
                                } else {
                                    getInstance().setUserData(result);
                                    deferred.resolve(true);
                                }
                            }
                        })
                        .fail(new FailCallback<RequestError>() {
                            @Override
                            public void onFail(RequestError error) {
                                deferred.reject(error);
                            }
                        });
            }
        } else {

            FFPromise.when(UserPromises.getCurrentUser())
                    .done(new DoneCallback<User>() {
                        @Override
                        public void onDone(User result) {
                            // Same null check as the guest path, so a signed-in refresh with no
                            // user body rejects instead of storing null.
                            if (result == null) {
                                RequestError error = new RequestError(RequestError.Type.HTTP);
                                deferred.reject(error);
                            } else {
                                getInstance().setUserData(result);
                                deferred.resolve(true);
                            }
                        }
                    })
                    .fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError error) {
                            deferred.reject(error);
                        }
                    });
        }
        // Returned at once; jdeferred still runs callbacks added after the deferred is already
        // resolved, as in the matching guest id branch.
        return deferred.promise();
    }

    @Override
    public boolean reset() {
        AppLogger.getInstance().getCrashLogger().log(LogLevel.DEBUG, "debugCrash", "Clearing persistence from user manager. User data will be set to null.");
        user = null;
        benefits = null;
        // Replaces the benefits header with one built from a null list, matching the cleared
        // benefits field.
        FFSdk.getInstance().setHeader(() -> new Pair<>("X-FFBenefits", StringUtils.join((List) null)));
        return super.reset();
    }

    /**
     * Body of setUserData, reached only through UserManager$AjcClosure1, which is why it is static
     * and package-visible. It stores and persists the user, and records a sign-in time in
     * milliseconds only for a signed-in session.
     */
    static final void applyUserData(UserManager manager, User userData, JoinPoint joinPoint) {
        manager.user = userData;
        manager.persist("USER_DATA", userData);

        AppLogger.getInstance().getCrashLogger().log(LogLevel.DEBUG, "debugCrash", "Setting user data. " +
                "Applied user data to persistence. " +
                "USER VALUE: " + (manager.user == null ? "null" : manager.user.getId()));

        if (FFAuthentication.getInstance().isLoggedIn()) {
            // Read back by getLastLoginTimestamp and secondsSinceLastLogin; loadUserAndBenefits
            // removes it once the user is back to a guest.
            manager.persist("LAST_LOGIN_TIMESTAMP", System.currentTimeMillis());
        }
    }

    /**
     * Set user data and persist it
     *
     * @param userData The user data
     */
    @CustomDimensionTrack({10, 4, 3})
    public void setUserData(User userData) {
        try {
            // The join point carries this manager as both the executing and the target object and
            // userData as its only argument.
            JoinPoint joinPoint = Factory.makeJP(setUserDataJoinPoint, this, this, userData);
            CustomDimensionAspect aspect = CustomDimensionAspect.aspectOf();
            Object[] state = {this, userData, joinPoint};
            // The user field and persistence change only when the aspect runs the closure, which
            // calls applyUserData.
            aspect.trackCustomDimensions(new UserManager$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw in front only lets this method end without a
            // return, and any checked throwable from the aspect leaves unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Get the user data
     *
     * @return The user data
     */
    public User getUser() {
        // Logged on every call, so a frequently polled getter writes a line to the crash logger
        // each time.
        AppLogger.getInstance().getCrashLogger().log(LogLevel.DEBUG, "debugCrash", "Getting user data. " +
                "USER VALUE: " + (user == null ? "null" : user.getId()));

        // A null field after reset is filled again from whatever USER_DATA persistence still
        // holds.
        if (user == null) {
            user = getPersistedObject("USER_DATA", User.class);
        }
        return user;
    }

    /**
     * Null until setBenefits runs and again after reset.
     */
    public List<Benefits> getBenefits() {
        return this.benefits;
    }

    /**
     * Perform logout
     *
     * @return promise response
     */
    public Promise<Boolean, Object, Void> logout() {
        // Not signed in: resolves true at once. Signed in: both tokens are revoked, the Facebook
        // SDK is logged out when Facebook was the identity provider, and loadUserAndBenefits swaps
        // in a guest user; if that fails, the old session is put back and the promise rejects.
        final DeferredObject<Boolean, Object, Void> deferred = new DeferredObject<>();

        // Do SDK logout
        if (FFAuthentication.getInstance().isLoggedIn()) {
            final Session session = FFAuthentication.getInstance().getSession();

            // always runs whether or not revocation worked, so a failed revoke still ends in a
            // local logout.
            FFPromise.when(OauthPromises.revoke(session), OauthPromises.revokeRefresh(session))
                    .always(new AlwaysCallback<MultipleResults, OneReject>() {
                        @Override
                        public void onAlways(Promise.State resolved, MultipleResults result, OneReject reject) {
                            if (session.getIdentityProvider() != null && session.getIdentityProvider().equalsIgnoreCase("Facebook")) {
                                LoginManager.getInstance().logOut();
                            }

                            UserManager.this.loadUserAndBenefits()
                                    .done(new DoneCallback<Boolean>() {
                                        @Override
                                        public void onDone(Boolean result) {
                                            deferred.resolve(true);
                                        }
                                    })
                                    .fail(new FailCallback<Object>() {
                                        @Override
                                        public void onFail(Object result) {
                                            AppLogger.getInstance().log(LogLevel.ERROR, UserManager.class, "Logout process failed! Restore last session!");
                                            
                                            // loadUserAndBenefits set the session to null, so the
                                            // session captured before revocation is restored here.
                                            FFAuthentication.getInstance().setSession(session);

                                            deferred.reject(result);
                                        }
                                    });
                        }
                    });
        } else {
            // DeferredObject is itself a Promise, so the already-resolved deferred is returned
            // directly.
            return deferred.resolve(true);
        }
        return deferred.promise();
    }

    /** Brings the user up to date: fetched again when signed in, else a guest for the current country. */
    public Promise<Boolean, Object, Void> refresh() {
        return login(CountryManager.getInstance().getCountryCode());
    }

    /**
     * Clears the session, creates a guest user for the current country, stores it, waits for the
     * marketing APIs and then fetches and stores that user's benefits. The promise resolves before
     * the bag, the wishlist and the events are updated, so callbacks on it run first. Any
     * rejection along the chain skips the later steps and rejects the promise.
     */
    public Promise<Boolean, Object, Void> loadUserAndBenefits() {
        final DeferredObject<Boolean, Object, Void> deferred = new DeferredObject<>();

        // Captured before the session is cleared, so it still reports whether a user had been
        // signed in.
        final boolean wasLoggedIn = FFAuthentication.getInstance().isLoggedIn();
        Country country = CountryManager.getInstance().getCountry();

        FFAuthentication.getInstance().setSession(null);


        FFPromise.when(UserPromises.createGuestUser(country.getAlpha2Code()))
                .then(new DonePipe<User, Boolean, RequestError, Void>() {
                    @Override
                    public Promise<Boolean, RequestError, Void> pipeDone(User currentUser) {
                        // Returning a rejected promise sends the chain straight to the fail
                        // callback and skips the benefits request.
                        if (currentUser == null) {
                            RequestError error = new RequestError(RequestError.Type.HTTP);
                            return new DeferredObject<Boolean, RequestError, Void>().reject(error).promise();
                        } else {
                            UserManager.getInstance().setUserData(currentUser);
                            // Benefits are requested only after the marketing APIs finish.
                            return SalesManager.getInstance().waitForMarketingApis();
                        }
                    }
                })
                .then(new DonePipe<Boolean, List<Benefits>, RequestError, Void>() {
                    @Override
                    public Promise<List<Benefits>, RequestError, Void> pipeDone(Boolean result) {
                        // getUser now returns the guest user just stored above, so benefits are
                        // fetched for its id.
                        return UserPromises.getUserBenefits(UserManager.getInstance().getUser().getId());
                    }
                })
                .done(new DoneCallback<List<Benefits>>() {
                    @Override
                    public void onDone(List<Benefits> benefits) {
                        setBenefits(benefits);
                        deferred.resolve(true);

                        User tmpUser = UserManager.getInstance().getUser();

                        BagManager.getInstance().setBagId(tmpUser.getBagId());
                        WishlistManager.getInstance().setWishlistId(tmpUser.getWishlistId());

                        // SignInEvent is posted only when this call ended a signed-in session, not
                        // when a guest was simply recreated.
                        if (wasLoggedIn) {
                            EventBus.getDefault().post(new SignInEvent(false, true));
                        }

                        UserManager.this.removePersisted("LAST_LOGIN_TIMESTAMP");

                        RaldenoShopApp.getApplication().onUserSessionChanged();
                        EventBus.getDefault().post(new SalesBenefitsEvent());
                    }
                })
                .fail(new FailCallback<RequestError>() {
                    @Override
                    public void onFail(RequestError error) {
                        deferred.reject(error);
                    }
                });

        return deferred.promise();
    }

    /**
     * Returns 0 when no time was recorded or after loadUserAndBenefits removed it.
     */
    public long getLastLoginTimestamp() {
        return getPersistedLong("LAST_LOGIN_TIMESTAMP", 0l);
    }

    /**
     * Stores the list in memory and persistence and installs a benefits header whose supplier
     * captures this list.
     */
    public void setBenefits(List<Benefits> benefits) {
        this.benefits = benefits;
        persist("USER_BENEFITS_DATA", benefits);

        FFSdk.getInstance().setHeader(() -> new Pair<>("X-FFBenefits", StringUtils.join(benefits)));
    }

    /** Fingerprint sign-in keeps the password, so it is blocked for a session signed in through Facebook. */
    public boolean isFingerprintBlocked() {
        return isFacebookLogin();
    }

    /**
     * False whenever no one is signed in; the provider name is compared ignoring case, so
     * "facebook" also counts.
     */
    public boolean isFacebookLogin() {
        if (FFAuthentication.getInstance().isLoggedIn()) {
            Session session = FFAuthentication.getInstance().getSession();
            // check if the user logged in with Facebook
            if (session.getIdentityProvider() != null && session.getIdentityProvider().equalsIgnoreCase("Facebook")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches benefits for the current user without storing them, unlike loadUserAndBenefits;
     * getUser must return a user or getId fails.
     */
    Promise<List<Benefits>, RequestError, Void> fetchBenefits() {
        DeferredObject<List<Benefits>, RequestError, Void> deferred = new DeferredObject<>();
        UserPromises.getUserBenefits(UserManager.getInstance().getUser().getId())
                .done(new DoneCallback<List<Benefits>>() {
                    @Override
                    public void onDone(List<Benefits> benefits) {
                        deferred.resolve(benefits);
                    }
                })
                .fail((FailCallback<RequestError>) deferred::reject);
        return deferred.promise();
    }

    double secondsSinceLastLogin() {
        long current = System.currentTimeMillis();

        // Millisecond difference divided by 1000: a timestamp 1500 ms ago gives 1.5. With no
        // recorded time the timestamp is 0, so the result is the full seconds since the epoch.
        return (double) (current - getLastLoginTimestamp()) / 1000;
    }

    /**
     * Wraps login so a success is reported as a ManagerRefreshedEvent with reason OTHER and false,
     * while a login rejection passes through unchanged.
     */
    Promise<ManagerRefreshedEvent, Object, Void> refresh(String token) {
        DeferredObject<ManagerRefreshedEvent, Object, Void> deferred = new DeferredObject<>();

        login(token)
                .done(new DoneCallback<Boolean>() {
                    @Override
                    public void onDone(Boolean result) {
                        deferred.resolve(new ManagerRefreshedEvent(ManagerRefreshedEvent.RefreshReason.OTHER, false));
                    }
                })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object result) {
                        deferred.reject(result);
                    }
                });
        return deferred.promise();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // without wrapping.
        throw (T) throwable;
    }
}
