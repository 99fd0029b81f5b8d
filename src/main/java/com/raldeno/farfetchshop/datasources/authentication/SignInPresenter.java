package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.SignInTrackingDispatcher;

import io.reactivex.Observable;

/**
 * Email and password sign-in screen, with tracking.
 */
public class SignInPresenter extends BaseAuthenticationPresenter {

    @Override
    public SignInTrackingDispatcher getTracking() {
        return (SignInTrackingDispatcher) super.getTracking();
    }

    @Override
    protected SignInTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new SignInTrackingDispatcher(lifecycle);
    }

    /**
     * Sign-in accepts passwords of 3 or more characters.
     */
    @Override
    public int getMinPasswordLength() {
        return 3;
    }

    /**
     * Records the sign-in event first, then a result with method "facebook" and an empty error
     * string.
     */
    @Override
    public void trackFacebookSignIn(boolean success) {
        logFacebookSignIn(success);
        trackSignInResult(success, "facebook", "");
    }

    /**
     * Signs in the user with email/password.
     */
    @Override
    public Observable<AuthParameters> signIn(String emailOrPhone, String password, boolean ignoreDisabledUser) {
        // Unlike the base version, this sends the value exactly as typed, with no phone prefix.
        FFUserParameters userParameters = new FFUserParameters(emailOrPhone, password);
        return UserRepository.getInstance()
                .signIn(userParameters, ignoreDisabledUser)
                .<AuthParameters>toSingleDefault(userParameters)
                .toObservable();
    }

    public void trackSignInResult(boolean success, String method, String error) {
        getTracking().trackResult(success, method, error);
    }

    /**
     * Reports the submit together with the validity of each field.
     */
    public void trackSignInSubmit(boolean successfull, String method, boolean validEmail, boolean validPassword) {
        getTracking().trackSignInSubmit(successfull, method, validEmail, validPassword);
    }

    private void logFacebookSignIn(boolean success) {
        getTracking().trackSignInFacebook(success);
    }

    public void trackFingerprint(boolean result) {
        getTracking().trackFingerprint(result);
    }

    public void trackForgotPassword() { getTracking().trackForgotPassword(); }


    public void trackCreateAccount() {
        getTracking().trackCreateAccount();
    }

    public void trackInsertEmail(String email, boolean valid) {
        getTracking().trackInsertEmail(email, valid);
    }

    public void trackInsertPassword(String password, boolean valid) {
        getTracking().trackInsertPassword(password, valid);
    }
}
