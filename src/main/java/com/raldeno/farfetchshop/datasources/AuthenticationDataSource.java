/*
 * Runs registration and sign-in for the shop and reports progress through the inherited
 * mUICallback. The Facebook path starts in loadFacebookProfile: it fetches the Graph profile, logs
 * in with the token, and then hands off to register for a new user or to signIn otherwise. Both
 * register and signIn chain promises: a remote call, then storing the session and user in the
 * FFAuthentication and UserManager singletons, then an optional mergeUserSessions step, then
 * onAuthenticate. Before starting, each captures the current session and user, so its fail branch
 * can put them back before passing the error to handleFailure.
 */
package com.raldeno.farfetchshop.datasources;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFFacebookParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.auth.session.Session;
import com.raldeno.farfetchshop.datasources.callbacks.AuthenticationCallback;
import com.raldeno.farfetchshop.managers.BagManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.SalesManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.promises.BagPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.OauthPromises;
import com.raldeno.farfetchshop.promises.UserPromises;
import com.raldeno.farfetchshop.promises.WishlistPromises;
import com.raldeno.farfetchshop.tracker.views.authentication.AuthenticationCollect;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.sdk.models.login.user.Benefits;
import com.raldeno.sdk.models.login.user.SocialInfo;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.login.user.UserRegisterRequest;
import com.raldeno.toolkit.http.RequestError;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.json.JSONObject;

/**
 * Authentication logic that screens call through the UI callback. Every public action first checks
 * that mUICallback is set and calls onAuthRequired; when no callback is attached, the action does
 * nothing at all.
 */
public class AuthenticationDataSource<T extends AuthenticationCallback> extends FFParentDataSource<AuthenticationCallback> {

    /**
     * Reads the configured login type from settings. Only the value 1 enables Facebook login, so
     * -1 or any other value returns false.
     */
    public boolean isFacebookLoginEnabled() {
        int value = SettingsManager.getInstance().getLoginType();

        if (value != -1) {
            return value == 1;
        }

        return false;
    }

    /**
     * Same settings value as above, but only 0 enables email login. No single value enables both
     * methods.
     */
    public boolean isEmailLoginEnabled() {
        int value = SettingsManager.getInstance().getLoginType();

        if (value != -1) {
            return value == 0;
        }

        return false;
    }

    /**
     * With -1 every length passes, including 0, so an empty string counts as valid. The method is
     * public and non-final, so a subclass can raise the limit.
     */
    public int getMinimumLength() {
        return -1;
    }

    /**
     * Null input is invalid; any other input is checked by length against getMinimumLength through
     * isLengthValid.
     */
    public boolean isValid(CharSequence charSequence) {

        return charSequence != null
                && isLengthValid(charSequence.toString());
    }

    @AuthenticationCollect(value = "Register")
    public void register(final String name, final String email, final String password,
                         final String facebookToken, final boolean receivesNewsletters, final SocialInfo socialInfo) {
        if (mUICallback != null) {
            mUICallback.onAuthRequired();

            // These snapshots are taken before any remote call, so the fail branch can restore the
            // exact prior session and user even after later steps have overwritten them.
            final Session currentSession = FFAuthentication.getInstance().getSession();
            final User previousUser = UserManager.getInstance().getUser();

            final UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
            userRegisterRequest.setName(name);
            userRegisterRequest.setUsername(email);
            userRegisterRequest.setEmail(email);
            // A null password (the Facebook path) is replaced by a random UUID so the register
            // request still carries one. The later login then uses the Facebook token rather than
            // that password.
            if (password != null) {
                userRegisterRequest.setPassword(password);
            } else {
                userRegisterRequest.setPassword(UUID.randomUUID().toString());
            }
            userRegisterRequest.setCountryCode(CountryManager.getInstance().getCountryCode());
            userRegisterRequest.setReceiveNewsletters(receivesNewsletters);
            if (socialInfo != null) {
                userRegisterRequest.setSocialInfo(socialInfo);
            }

            final AuthParameters parameters;

            // The login parameters are chosen here: a Facebook token takes precedence, otherwise
            // email and the plain password are used.
            if (facebookToken != null) {
                parameters = new FFFacebookParameters(facebookToken);
            } else {
                parameters = new FFUserParameters(email, password);
            }

            FFPromise.when(UserPromises.register(userRegisterRequest))
                    .then(new DonePipe<User, Session, RequestError, Void>() {
                        @Override
                        public Promise<Session, RequestError, Void> pipeDone(User result) {
                            Promise<Session, RequestError, Void> registerPromise;
                            // A null user from the register call is turned into an HTTP rejection,
                            // so the chain skips to the fail branch and the rollback runs.
                            if (result == null) {
                                DeferredObject<Session, RequestError, Void> deferredObject = new DeferredObject<>();
                                registerPromise = deferredObject.reject(new RequestError(RequestError.Type.HTTP)).promise();
                            } else {
                                // The user is stored before login. If login fails, the fail
                                // callback puts previousUser back.
                                UserManager.getInstance().setUserData(result);
                                registerPromise = OauthPromises.login(parameters);
                            }
                            return registerPromise;
                        }
                    })
                    .then(new DonePipe<Session, Boolean, RequestError, Void>() {
                        @Override
                        public Promise<Boolean, RequestError, Void> pipeDone(Session session) {
                            // The new session is stored before any merge. If a later step fails,
                            // it is rolled back to currentSession.
                            FFAuthentication.getInstance().setSession(session);
                            User currentUser = UserManager.getInstance().getUser();
                            // With no previous user there is no bag or wishlist to merge, so the
                            // step resolves true at once.
                            if (previousUser == null) {
                                DeferredObject<Boolean, RequestError, Void> deferredObject = new DeferredObject<>();
                                return deferredObject.resolve(true).promise();
                            }
                            // currentUser is read back from UserManager, which the previous step
                            // filled with the registered user.
                            return mergeUserSessions(currentUser, previousUser);
                        }
                    })
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean result) {
                            if (mUICallback != null) {
                                mUICallback.onAuthenticate(parameters);
                            }
                        }
                    })
                    .fail(new FailCallback() {
                        @Override
                        public void onFail(Object error) {
                            // Rollback runs on failure at any stage of the chain, whether
                            // register, login or merge.
                            FFAuthentication.getInstance().setSession(currentSession);
                            UserManager.getInstance().setUserData(previousUser);
                            handleFailure(error);
                        }
                    });
        }
    }

    /**
     * Logs in with the given parameters, reloads the user, and merges the previous user's data
     * unless reauthenticate is true.
     */
    @AuthenticationCollect(value = "SignIn")
    public void signIn(final AuthParameters parameters, final boolean reauthenticate) {
        if (mUICallback != null) {
            mUICallback.onAuthRequired();

            final Session currentSession = FFAuthentication.getInstance().getSession();
            final User previousUser = UserManager.getInstance().getUser();

            // The request only runs when a user and a session already exist and parameters are
            // given. Otherwise only onAuthRequired has been called.
            if (previousUser != null && currentSession != null && parameters != null) {
                FFPromise.when(OauthPromises.login(parameters)).then(new DonePipe<Session, User, RequestError, Void>() {
                    @Override
                    public Promise<User, RequestError, Void> pipeDone(Session result) {
                        FFAuthentication.getInstance().setSession(result);

                        // The user is fetched only after the new session is stored, so it is the
                        // account behind that session.
                        return UserPromises.getUser();
                    }
                }).then(new DonePipe<User, Boolean, RequestError, Void>() {
                    @Override
                    public Promise<Boolean, RequestError, Void> pipeDone(User user) {
                        Promise<Boolean, RequestError, Void> mergePromise;

                        if (user == null) {
                            DeferredObject<Boolean, RequestError, Void> deferredObject = new DeferredObject<>();
                            mergePromise = deferredObject.reject(new RequestError(RequestError.Type.HTTP)).promise();
                        } else {
                            UserManager.getInstance().setUserData(user);
                            // Reauthentication refreshes the session and user but leaves the bag
                            // and wishlist as they are.
                            if (reauthenticate) {
                                DeferredObject<Boolean, RequestError, Void> deferredObject = new DeferredObject<>();
                                mergePromise = deferredObject.resolve(true).promise();
                            } else {
                                mergePromise = mergeUserSessions(user, previousUser);
                            }
                        }
                        return mergePromise;
                    }
                }).done(new DoneCallback<Boolean>() {
                    @Override
                    public void onDone(Boolean result) {
                        if (mUICallback != null) {
                            mUICallback.onAuthenticate(parameters);
                        }
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        FFAuthentication.getInstance().setSession(currentSession);
                        UserManager.getInstance().setUserData(previousUser);
                        handleFailure(error);
                    }
                });
            }
        }
    }

    /**
     * Asks Facebook for the profile behind the token, then decides between registering and signing
     * in, based on whether the backend reports a new user.
     */
    public void loadFacebookProfile(final AccessToken token) {
        if (mUICallback != null) {
            mUICallback.onAuthRequired();

            GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {

                    // When parsing fails, including a null JSON object, which makes has() throw
                    // inside the try, the map is null and the callback gets no further call.
                    final Map<String, String> map = parseFacebookProfile(object);
                    if (map != null) {

                        final String email = map.get("email");

                        // A profile without an email cannot be registered, so the failure is
                        // reported with code 0. A failed token login below reports code 1.
                        if (TextUtils.isEmpty(email)) {

                            if (mUICallback != null) {
                                mUICallback.onAuthFailed(0);
                            }
                        } else {
                            // This first login with the token only serves to learn whether the
                            // account is new; the follow-up call logs in again.
                            FFPromise.when(OauthPromises.login(new FFFacebookParameters(token.getToken())))
                                    .done(new DoneCallback<Session>() {
                                        @Override
                                        public void onDone(Session session) {
                                            // Missing name parts become empty strings. For
                                            // example, first_name "Ann" with no last_name gives
                                            // the name "Ann " with a trailing space.
                                            if (session != null && session.isNewUser()) {
                                                String firstName = map.get("first_name") != null ? map.get("first_name") : "";
                                                String lastName = map.get("last_name") != null ? map.get("last_name") : "";
                                                String name = firstName + " " + lastName;

                                                SocialInfo socialInfo = new SocialInfo();
                                                socialInfo.setId(map.get("id"));
                                                socialInfo.setProvider("Facebook");

                                                // There is no password here, so register will
                                                // generate a random one. The newsletter flag is
                                                // passed as true.
                                                register(name, email, null, token.getToken(), true, socialInfo);
                                            } else {
                                                // Existing accounts go through signIn with a merge.
                                                // That only proceeds if a user and a session are
                                                // already held.
                                                signIn(new FFFacebookParameters(token.getToken()), false);
                                            }
                                        }
                                    }).fail(new FailCallback() {
                                @Override
                                public void onFail(Object error) {
                                    handleRequestError((RequestError) error);
                                }

                                public void handleRequestError(RequestError error) {
                                    if (mUICallback != null) {
                                        mUICallback.onAuthFailed(1);
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // These four fields are exactly the keys that parseFacebookProfile copies.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, first_name, last_name, email");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Errors are delivered as either a bare RequestError or a OneReject, which comes from a
     * multi-promise when. Only these two are forwarded to onError with false; any other type is
     * dropped.
     */
    protected void handleFailure(Object error) {
        if (mUICallback != null && error != null) {
            if (error instanceof RequestError) {
                onError(error, false);
            } else if (error instanceof OneReject && ((OneReject) error).getReject() != null) {
                onError(((OneReject) error).getReject(), false);
            }
        }
    }

    /**
     * Compares against getMinimumLength. For example, with a minimum of 6, "abc" fails and
     * "abcdef" passes.
     */
    private boolean isLengthValid(String subText) {
        return subText != null && subText.length() >= getMinimumLength();
    }

    // Merges the previous user's bag and wishlist into the current user's, then reloads sales and benefits.
    private Promise<Boolean, RequestError, Void> mergeUserSessions(final User currentUser,
                                                                   final User previousUser) {
        // The returned promise settles only through this deferred: the done callback resolves it,
        // the fail callback or the null-user branch rejects it.
        final DeferredObject<Boolean, RequestError, Void> deferredObject = new DeferredObject<>();

        // Without a current user there is nothing to merge into, so the promise rejects with
        // OTHER.
        if (currentUser != null) {

            // The bag and wishlist merges run together. previousUser must be non-null; register
            // and signIn only call this method once they hold a previous user.
            FFPromise.when(BagPromises.mergeBags(currentUser.getBagId(), previousUser.getBagId()),
                    WishlistPromises.mergeWishlists(currentUser.getWishlistId(), previousUser.getWishlistId()))
                    .then(new DonePipe<MultipleResults, Boolean, RequestError, Void>() {
                        @Override
                        public Promise<Boolean, RequestError, Void> pipeDone(MultipleResults results) {
                            // The new ids are read from the user held in UserManager rather than
                            // from currentUser, so the managers follow whatever user is stored
                            // there.
                            BagManager.getInstance().setBagId(UserManager.getInstance().getUser().getBagId());
                            WishlistManager.getInstance().setWishlistId(UserManager.getInstance().getUser().getWishlistId());

                            // Sales are reloaded first, and benefits are fetched only after that
                            // promise resolves, so the two loads run one after the other.
                            return SalesManager.getInstance().loadSales();
                        }
                    }).then(new DonePipe<Boolean, List<Benefits>, RequestError, Void>() {
                @Override
                public Promise<List<Benefits>, RequestError, Void> pipeDone(Boolean result) {
                    return UserPromises.getBenefits(currentUser.getId());
                }
            }).done(new DoneCallback<List<Benefits>>() {
                @Override
                public void onDone(List<Benefits> result) {
                    UserManager.getInstance().setBenefits(result);
                    // The event is posted only after the benefits are stored, so listeners read
                    // the updated values.
                    EventBus.getDefault().post(new SalesBenefitsEvent());
                    deferredObject.resolve(true);
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    // A OneReject from the parallel merge is unwrapped. Anything that is not a
                    // RequestError becomes OTHER, so callers always receive a RequestError
                    // rejection.
                    Object reject = error instanceof OneReject ? ((OneReject) error).getReject() : error;
                    handleRequestError(reject instanceof RequestError ? (RequestError) reject
                            : new RequestError(RequestError.Type.OTHER));
                }

                public void handleRequestError(RequestError error) {
                    deferredObject.reject(error);
                }
            });
        } else {
            deferredObject.reject(new RequestError(RequestError.Type.OTHER));
        }

        return deferredObject.promise();
    }

    /**
     * Copies only the keys present in the JSON object, so absent fields make map.get return null.
     * Any exception, for example a non-string value, yields null instead of a partial map.
     */
    private Map<String, String> parseFacebookProfile(JSONObject object) {
        Map<String, String> map;
        try {
            map = new HashMap<>();
            if (object.has("id")) {
                map.put("id", object.getString("id"));
            }
            if (object.has("first_name")) {
                map.put("first_name", object.getString("first_name"));
            }
            if (object.has("last_name")) {
                map.put("last_name", object.getString("last_name"));
            }
            if (object.has("email")) {
                map.put("email", object.getString("email"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

}
