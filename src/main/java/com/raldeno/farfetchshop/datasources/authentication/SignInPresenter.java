/*
 * Standard sign-in presenter: it signs users in with email and password, offers fingerprint
 * sign-in by decrypting stored credentials behind a fingerprint dialog, and forwards all tracking
 * to its sign-in dispatcher. Unlike the base class, its signIn sends the input as typed, without
 * adding a phone prefix. Facebook sign-in outcomes reach the dispatcher twice: once as a Facebook
 * event and once as a sign-in result with method "facebook".
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.farfetchshop.features.authentication.FingerprintDialog;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.SignInTrackingDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import io.reactivex.rxjava3.core.Maybe;

public class SignInPresenter extends BaseAuthenticationPresenter {

    @Override
    public SignInTrackingDispatcher getTracking() {
        return (SignInTrackingDispatcher) super.getTracking();
    }

    @Override
    protected SignInTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new SignInTrackingDispatcher(lifecycle);
    }

    @Override
    public int getMinPasswordLength() {
        // The shortest accepted password is 3 characters, so "abc" passes isPasswordValid.
        return 3;
    }

    @Override
    public void trackFacebookSignIn(boolean success) {
        logFacebookSignIn(success);
        // The error argument is always empty here, whether or not the sign-in succeeded.
        trackSignInResult(success, "facebook", "");
    }

    /**
     * Signs in the user with email/password.
     */
    @Override
    public Observable<AuthParameters> signIn(String emailOrPhone, String password, boolean ignoreDisabledUser) {
        FFUserParameters userParameters = new FFUserParameters(emailOrPhone, password);
        return UserRepository.getInstance()
                .signIn(userParameters, ignoreDisabledUser)
                .<AuthParameters>toSingleDefault(userParameters)
                .toObservable();
    }

    /**
     * Fingerprint sign-in is offered to non-Facebook sessions that enabled it on a device with biometrics.
     */
    public boolean useFingerprintDialog() {
        return !UserRepository.getInstance().isFacebookUserSession()
                && SettingsManager.getInstance().isApplicationUseFingerprint()
                && FingerprintHelper.isBiometricsAvailable();
    }

    /**
     * Shows the fingerprint dialog and emits the email and password its key unlocks. Completes empty
     * when the scan is cancelled, nothing is stored or the context cannot host the dialog.
     */
    public Maybe<Pair<String, String>> getAuthDataWithFingerprintDialog(@Nullable Context context) {
        return Maybe.create(emitter -> {
            // Without a FragmentActivity there is no fragment manager to show the dialog on.
            if (!(context instanceof FragmentActivity)) {
                emitter.onComplete();
                return;
            }
            // Opens the dialog for decryption. The callback receives a cipher after a successful
            // scan, or null otherwise, and either outcome is tracked before anything else.
            FingerprintDialog.newInstance(Cipher.DECRYPT_MODE, 0, cipher -> {
                trackFingerprint(cipher != null);
                String data = cipher != null
                        ? FingerprintHelper.decryptSavedString(cipher, FingerprintHelper.PREFERENCES_KEY_LOGIN_DATA) : null;
                try {
                    // When no saved data is found, data stays null and control falls through to
                    // completion without a value.
                    if (data != null) {
                        JSONObject json = new JSONObject(data);
                        // optString turns absent keys into empty strings, so a partial record
                        // still emits a pair.
                        emitter.onSuccess(Pair.create(json.optString(FingerprintHelper.EMAIL_KEY),
                                json.optString(FingerprintHelper.PASS_KEY)));
                    }
                } catch (JSONException e) {
                    // Unreadable login data signs nobody in.
                }
                // This also runs after a successful emission, but a Maybe already ended by
                // onSuccess ignores it, so it only matters in the empty cases.
                emitter.onComplete();
            }).show(((FragmentActivity) context).getSupportFragmentManager(), FingerprintDialog.TAG);
        });
    }

    public void trackSignInResult(boolean success, String method, String error) {
        getTracking().trackResult(success, method, error);
    }

    /**
     * All four submit flags are forwarded to the dispatcher in the order received.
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
