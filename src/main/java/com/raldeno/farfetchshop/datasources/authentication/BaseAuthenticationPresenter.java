/*
 * Shared base for the sign-in and sign-up presenters: subclasses supply the minimum password
 * length and how a Facebook sign-in is tracked, while this class turns credentials into repository
 * sign-in calls and inspects request errors. Each sign-in call wraps the repository's completion
 * signal, so the returned observable emits the parameters that were sent or passes on the
 * repository's error. The error helpers read the raw or parsed body of a RequestError. The gender
 * and tracking helpers read the settings singleton and the inherited mTracking field.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.content.Context;

import com.facebook.AccessToken;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFFacebookParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.PhoneUtils;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Observable;

@Instrumented
public abstract class BaseAuthenticationPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    public abstract int getMinPasswordLength();

    public abstract void trackFacebookSignIn(boolean success);

    /**
     * True only for an HTTP 400 whose raw body parses to error "invalid_grant" with description
     * "User disabled." exactly. For example, {"error":"invalid_grant","error_description":"User
     * disabled."} gives true, while any other code, a null or unparsable body, or a different
     * description gives false.
     */
    public boolean mapsToAuthErrorForBlockedUser(RequestError requestError) {
        if (requestError != null && requestError.getCode() == 400 && requestError.getErrorsBodyRawString() != null) {
            try {
                Gson gson = GsonProvider.getInstance();
                AuthErrorResponse errorResponse = gson.fromJson(requestError.getErrorsBodyRawString(), AuthErrorResponse.class);
                // A null parse result counts as not blocked.
                if (errorResponse == null) {
                    return false;
                }

                String error = errorResponse.getError();
                String errorDescription = errorResponse.getErrorDescription();

                return error != null && errorDescription != null
                        && error.equals("invalid_grant")
                        && errorDescription.equals("User disabled.");
            } catch (JsonSyntaxException jse) {
                // Error body was not of the expected format
            }
        }

        return false;
    }

    /**
     * Only the first entry of the parsed error list is checked; an empty or missing list gives
     * false.
     */
    public boolean hasEmailError(RequestError error) {
        return error != null && error.getErrorsBody() != null &&
                error.getErrorsBody().getErrors() != null &&
                error.getErrorsBody().getErrors().size() > 0 &&
                error.getErrorsBody().getErrors().get(0).getCode() == 6;
    }

    /**
     * Both gender checks compare the stored application gender with a fixed value, 0 here and 1 in
     * isMale, so any other stored value makes both false.
     */
    public boolean isFemale() {
        return SettingsManager.getInstance().getApplicationGender() == 0;
    }

    public boolean isMale() {
        return SettingsManager.getInstance().getApplicationGender() == 1;
    }

    /**
     * Uses the subclass minimum: with 3, "ab" fails and "abc" passes; a null password always
     * fails.
     */
    public boolean isPasswordValid(CharSequence password) {
        return password != null && password.length() >= getMinPasswordLength();
    }

    public boolean isFacebookEnabled() {
        return false;
    }

    public Observable<AuthParameters> signIn(String emailOrPhone, String password, boolean ignoreDisabledUser) {
        // They've entered a phone number
        if (PhoneUtils.isValidPhoneNumber(emailOrPhone) && !emailOrPhone.contains("+86-")) {
            // A valid phone number gets the "+86-" prefix (the literal "+86 " with its space
            // turned into a hyphen). Input that already contains it is left alone, so it is never
            // prefixed twice, and email input passes through unchanged.
            emailOrPhone = "+86 ".replace(" ", "-") + emailOrPhone;
        }

        FFUserParameters userParameters = new FFUserParameters(emailOrPhone, password);

        // The repository call only signals completion, so toSingleDefault emits the parameters
        // that were sent once it completes; a repository error reaches subscribers unchanged.
        return UserRepository.getInstance()
                .signIn(userParameters, ignoreDisabledUser)
                .<AuthParameters>toSingleDefault(userParameters)
                .toObservable();
    }

    /**
     * Signs in with the Facebook token and tracks the outcome. The observable emits the parameters
     * sent once the repository sign-in completes.
     */
    public Observable<AuthParameters> facebookSignIn(Context context, AccessToken token) {
        FFFacebookParameters facebookParameters = new FFFacebookParameters(token.getToken());

        return UserRepository.getInstance()
                .signIn(facebookParameters, false)
                .doOnComplete(() -> trackFacebookSignIn(true))
                .doOnError(throwable -> trackFacebookSignIn(false))
                .<AuthParameters>toSingleDefault(facebookParameters)
                .toObservable();
    }

    /**
     * Records on the page tracking which screen the user left for.
     */
    public void onNavigateAway(String tag) {
        // Only a tracking object that is a BaseTrackingDispatcher records navigation; any other
        // tracking object, or a null tag, is ignored.
        if (tag != null && mTracking instanceof BaseTrackingDispatcher) {
            ((BaseTrackingDispatcher<?>) mTracking).navigateAway(tag);
        }
    }

    public void onDispatch() {
        if (mTracking != null) {
            mTracking.dispatch();
        }
    }

    /**
     * Target type for Gson when reading the error body; its fields map from the JSON keys error
     * and error_description.
     */
    public final class AuthErrorResponse {
        @SerializedName("error") private String error;
        @SerializedName("error_description") private String errorDescription;

        public String getError() {
            return error;
        }

        public String getErrorDescription() {
            return errorDescription;
        }
    }
}
