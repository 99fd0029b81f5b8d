/*
 * Shared base for sign-in and sign-up fragments that chooses which login sections appear and
 * handles the outcome of an attempt. onActivityCreated hides the Facebook section or shows the
 * fingerprint section, based on mDataSource and the host's authentication mode. Otherwise it
 * registers a Facebook callback whose success starts a sign-in through mDataSource.
 * onActivityResult feeds that callback manager, onAuthenticationFailed maps errors to snack bars,
 * and onAuthenticationFinished returns the intent extras plus a SignIn flag. The host must be an
 * AuthenticationActivity, since its mode is read through a cast.
 */
package com.raldeno.farfetchshop.features.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.core.AuthenticationActivity;
import com.raldeno.farfetchshop.core.FFParentFragment;
import com.raldeno.farfetchshop.fragments.authentication.AuthenticationException;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Base class to be extended by all fragments that contain a sign in or sign up
 * options (email, facebook).
 */
public abstract class BaseAuthenticationFragment<P extends BaseAuthenticationPresenter>
        extends FFParentFragment<P> implements FFBaseCallback {

    public static final String TAG = "BaseAuthenticationFrag";

    /**
     * Facebook callback manager.
     */
    public CallbackManager callbackManager;

    public BaseAuthenticationFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Branches are tried in order: a disabled Facebook option wins over any mode, and modes 2
        // and 5 also hide it. Only the final branch creates callbackManager. In the others it
        // stays null, so onActivityResult forwards nothing.
        if (getView() != null && !mDataSource.isFacebookEnabled()) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
        } else if (getView() != null && ((AuthenticationActivity) mActivityCallback).getAuthenticationMode() == 2) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
            getView().findViewById(R.id.fingerprint_login_layout).setVisibility(View.VISIBLE);
        } else if (getView() != null && ((AuthenticationActivity) mActivityCallback).getAuthenticationMode() == 5) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
        } else {
            // Init facebook callback managers.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The stream starts with a loading item so the observer can show progress
                    // before the result arrives. Items are observed on the main thread, and the
                    // subscription is tied to the fragment through addDisposable.
                    addDisposable(mDataSource.facebookSignIn(getContext(), loginResult.getAccessToken()).compose(applyTransformationAndBind())
                            .startWithItem(RxResult.loading())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AuthenticationResultObserver(BaseAuthenticationFragment.this, 2)));
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (callbackManager != null) {
            // Facebook Activity result callback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAuthenticationFailed(RequestError error) {
        // The loading indicator is cleared first, so it is hidden even when error is null and no
        // message follows.
        showMainLoading(false);
        if (error != null) {
            // Checked before the other cases, so an AuthenticationException decides the message
            // whatever the HTTP code is. errorIds other than 0, 1 and 2 show nothing.
            if (error.getException() != null && error.getException() instanceof AuthenticationException) {
                AuthenticationException authenticationException = (AuthenticationException) error.getException();
                switch (authenticationException.errorId) {
                    // For both Facebook email errors, the Facebook session is logged out before
                    // the message, so the next attempt needs a new Facebook login.
                    case 0:
                        // Logout of facebook
                        LoginManager.getInstance().logOut();
                        showSnackBar(R.string.error_no_facebook_email, -1, getSnackbarAnchorView());
                        break;
                    case 1:
                        // Logout of facebook
                        LoginManager.getInstance().logOut();
                        showSnackBar(R.string.error_facebook_email_already_exists, -1, getSnackbarAnchorView());
                        break;
                    case 2:
                        showSnackBar(R.string.error_sign_in_user_blocked, -1, getSnackbarAnchorView());
                        break;
                }
            } else if (mDataSource.hasEmailError(error)) {
                // User already registered
                showSnackBar(R.string.error_email_already_exists, 1, getSnackbarAnchorView());
            } else if (error.getCode() == 400) {
                // Incorrect email or password
                showSnackBar(R.string.incorrect_email_password, -1, getSnackbarAnchorView());
            } else {
                // Errors matching none of the cases above are left to the data source's own
                // handling.
                mDataSource.onError(error);
            }
        }
    }

    public void onAuthenticationFinished() {
        if (mActivityCallback != null) {
            int mode = ((AuthenticationActivity) mActivityCallback).getAuthenticationMode();
            Bundle bundleResult = new Bundle();
            if (getActivity() != null && getActivity().getIntent() != null
                    && getActivity().getIntent().getExtras() != null) {
                // Extras are copied first and SignIn is put afterwards, so SignIn overwrites any
                // extra of the same name.
                bundleResult.putAll(getActivity().getIntent().getExtras());
            }
            bundleResult.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
            // Modes 3, 4, 5 and 9 always finish here. Any other mode finishes only when
            // getActivityCallback also returns non-null; otherwise the fragment stays open.
            if (mode == 3 ||
                    mode == 4 ||
                    mode == 5 ||
                    mode == 9) {
                finishActivityWithResult(bundleResult);
            } else if (getActivityCallback() != null) {
                bundleResult.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
                finishActivityWithResult(bundleResult);
            }
        }
    }

    /**
     * Each subclass supplies the view that every error snack bar here is anchored to.
     */
    public abstract View getSnackbarAnchorView();
}
