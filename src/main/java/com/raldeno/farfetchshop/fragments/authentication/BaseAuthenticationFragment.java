/*
 * Shared base for sign-in screens: after a successful sign-in it may offer fingerprint login, then
 * closes the host activity with a result. Success goes through checkFingerprintAndProceed, which
 * either calls finishAuthentication directly or shows a FingerprintDialog whose callback stores
 * encrypted credentials and then finishes. Failures become snackbar messages or are handed to the
 * presenter. The host activity is cast to AuthenticationActivity, and its authentication mode
 * decides which login options are visible and whether a SignInEvent is posted on finish.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.View;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.auth.params.FFUserParameters;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FingerprintDialog;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.data.CastleDataCollection;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.greenrobot.event.EventBus;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public abstract class BaseAuthenticationFragment<P extends BaseAuthenticationPresenter>
        extends FFParentFragment<P> implements AuthenticationListener, FFBaseCallback {

    public static final String TAG = "BaseAuthenticationFrag";

    public static final String FB_KEY_PERMISSION_EMAIL = "email";
    public static final String FB_KEY_PERMISSION_PUBLIC_PROFILE = "public_profile";

    protected abstract void trackAuthenticationWithFingerprint(boolean success);

    /**
     * Shows the dialog only while the fragment is resumed; otherwise it skips fingerprint setup
     * and finishes authentication at once, so the flow never waits on a dialog that was not shown.
     */
    public void showFingerprintDialog(final int authType, int fingerprintMode,
                                      String title,
                                      final FingerprintDialog.FingerprintListener listener) {
        DialogFragment fragment = FingerprintDialog.newInstance(fingerprintMode,
                                                                authType,
                                                                title,
                                                                listener);
        if (isResumed()) {
            fragment.show(getFragmentManager(), "FingerprintDialog");
        } else {
            finishAuthentication();
        }
    }

    /**
     * Delegates to the static helper, passing this fragment and treating the received int as the
     * auth type.
     */
    @Override
    @CustomDimensionTrack({10, 4, 3, 14})
    @CastleDataCollection("Identify User")
    public void onAuthenticationSucceed(AuthParameters params, int authType) {
        checkFingerprintAndProceed(this, params, authType);
    }

    @Override
    public void onAuthenticationFailed(RequestError error) {
        // Loading is hidden first, so it is cleared even when error is null and no message
        // follows.
        showMainLoading(false);
        if (error == null) {
            return;
        }

        // Errors without an AuthenticationException are checked in order: email already in use,
        // then HTTP 400 treated as wrong credentials, then generic presenter handling. Each match
        // returns, so only one message appears.
        if (error.getException() == null || !(error.getException() instanceof AuthenticationException)) {
            if (mDataSource.hasEmailError(error)) {
                showSnackBar(R.string.error_email_already_exists, 1);
                return;
            }
            if (error.getCode() == 400) {
                showSnackBar(R.string.incorrect_email_password, -1);
                return;
            }
            mDataSource.onError(error);
        } else {
            // Ids other than 0, 1 or 2 show no message.
            AuthenticationException exception = (AuthenticationException) error.getException();

            // error ids: 0 = no e-mail, 1 = e-mail already taken, 2 = user blocked
            if (exception.errorId == 2)
                showSnackBar(R.string.error_sign_in_user_blocked, -1);
            else if (exception.errorId == 1)
                showSnackBar(R.string.error_facebook_email_already_exists, -1);
            else if (exception.errorId == 0)
                showSnackBar(R.string.error_no_facebook_email, -1);
        }
    }

    /**
     * Handles a SignInEvent on the main thread, following the EventBus method-name convention. It
     * returns the current sign-in state to the host when a callback is attached, and always
     * records the user's id as the tracking customer id, which requires a loaded user.
     */
    public void onEventMainThread(@NonNull SignInEvent event) {
        if (getActivityCallback() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
            finishActivityWithResult(bundle);
        }
        FFTracking.setCustomerId(Long.toString(UserRepository.getInstance().getUser().getId()));
    }

    public void performFacebookLogin(int authType) {
        // For Overriding if needed
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The branches are exclusive. When Facebook is disabled, the Facebook layout is hidden and
        // the mode checks are skipped. Otherwise, mode 2 hides that layout and shows fingerprint
        // login, and mode 5 only hides it. The casts require the host to be an
        // AuthenticationActivity.
        if (getView() != null && !ConfigurationRepository.getInstance().isFacebookEnabled()) {

            if (getView()
                    .findViewById(R.id.facebook_layout) != null) {

                getView().findViewById(R.id.facebook_layout)
                         .setVisibility(View.GONE);

            }

        } else if (getView() != null
                && ((AuthenticationActivity) mActivityCallback).getAuthenticationMode() == 2) {

            if (getView()
                    .findViewById(R.id.facebook_layout) != null) {

                getView().findViewById(R.id.facebook_layout)
                         .setVisibility(View.GONE);

            }
            // This lookup has no null check, so any layout used in mode 2 must contain
            // fingerprint_login_layout.
            getView().findViewById(R.id.fingerprint_login_layout)
                     .setVisibility(View.VISIBLE);

        } else if (getView() != null
                && ((AuthenticationActivity) mActivityCallback).getAuthenticationMode() == 5) {

            if (getView()
                    .findViewById(R.id.facebook_layout) != null) {

                getView().findViewById(R.id.facebook_layout)
                         .setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Does nothing without an activity callback. Otherwise it builds the result from the launching
     * intent's extras plus the current SignIn flag, so the caller gets its own arguments back.
     */
    private void finishAuthentication() {
        if (mActivityCallback != null) {
            int callingFragmentID = ((AuthenticationActivity) mActivityCallback).getAuthenticationMode();

            Bundle bundle = new Bundle();
            if (getActivity() != null && getActivity().getIntent() != null) {
                bundle.putAll(getActivity().getIntent().getExtras());
            }
            bundle.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
            // Modes 3, 4, 5 and 9 only finish with the result; every other mode first broadcasts a
            // SignInEvent with the sign-in state and then finishes the same way.
            if (callingFragmentID == 3 ||
                    callingFragmentID == 4 ||
                    callingFragmentID == 5 ||
                    callingFragmentID == 9) {
            finishActivityWithResult(bundle);
            } else {
                EventBus.getDefault().post(new SignInEvent(FFAuthentication.getInstance().isSignIn(), true));
                finishActivityWithResult(bundle);
            }



        }
    }

    /**
     * Decides whether to offer fingerprint setup after a successful sign-in. For example, a device
     * without biometrics finishes at once, and so does a Facebook session or a user who already
     * has fingerprint enabled. A non-Facebook user with fingerprint off on a capable device sees
     * the dialog.
     */
    private static void checkFingerprintAndProceed(final BaseAuthenticationFragment fragment,
                                                   final AuthParameters params,
                                                   final int authType) {

        // Hidden before any branch, since every path either shows a dialog or finishes.
        fragment.showMainLoading(false);
        fragment.showKeyBoard(false);

        //Is the phone ready to support fingerprint login

        if (!FingerprintHelper.isBiometricsAvailable(fragment.getActivity())) {
            fragment.finishAuthentication();
            return;
        }
        if (!UserRepository.getInstance().isFacebookUserSession() && !SettingsManager.getInstance()
                                                                                     .isApplicationUseFingerprint()) {
            //Offer fingerprint login to a local user who has not enabled it yet
            fragment.showFingerprintDialog(authType, 1,
                                           "first time login",
                                           (Cipher cipherInfo) -> {
                                                   /*
                                                    * 1-save in settings whether the user set a fingerprint
                                                    * 2-encrypt the login data with the cipher and store it
                                                    */
                                                   fragment.trackAuthenticationWithFingerprint(
                                                           cipherInfo != null);
                                                   // A null cipher records fingerprint as not used and
                                                   // skips storing credentials; the tracking call above
                                                   // reports the same outcome.
                                                   SettingsManager.getInstance()
                                                                  .setApplicationUseFingerprint(cipherInfo != null);
                                                   if (cipherInfo != null) {
                                                       // Credentials are packed as a JSON object with email
                                                       // and pass keys and saved encrypted under
                                                       // LOGIN_DATA; the casts require params to be
                                                       // FFUserParameters on this path.
                                                       JSONObject userData = new JSONObject();
                                                       try {
                                                           userData.put("email",
                                                                       ((FFUserParameters) params).getUserName());
                                                           userData.put("pass",
                                                                       ((FFUserParameters) params).getPassword());
                                                           FingerprintHelper.saveEncryptString(
                                                                   cipherInfo,
                                                                   "LOGIN_DATA",
                                                                   JSONObjectInstrumentation.toString(userData));
                                                       } catch (JSONException e) {
                                                           // A JSON failure is only logged; authentication
                                                           // still finishes below.
                                                           AppLogger.getInstance()
                                                                    .log(LogLevel.ERROR,
                                                                         TAG,
                                                                         e);
                                                       }

                                                   }
                                                   // Runs for every dialog outcome, so the activity
                                                   // closes whether or not fingerprint was set up.
                                                   fragment.finishAuthentication();
                                           });

        } else {
            fragment.finishAuthentication();
        }
    }
}
