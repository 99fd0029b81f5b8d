/*
 * Base for authentication child screens, handling Facebook sign-in, completing authentication and
 * reporting errors. onActivityCreated uses configuration and the parent activity's authentication
 * mode to either hide the Facebook layout or register a Facebook login callback.
 * performFacebookLogin records the auth type and starts the login, and onActivityResult forwards
 * results to the callback manager. A successful login calls the presenter's Facebook sign-in,
 * whose RxResult stream drives the loading indicator and leads to onAuthenticationFinished or
 * onAuthenticationFailed. onAuthenticationFinished hands a closure running finishAuthentication to
 * the Castle advice and then sets the tracking custom dimensions listed in its annotation.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import transformers.RxResultDualTransformer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.params.AuthParameters;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseAuthenticationActivity;
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.repository.user.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.data.CastleDataCollection;
import com.raldeno.farfetchshop.tracker.data.CastleDataCollectionAspect;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseAuthenticationChildFragment<P extends BaseAuthenticationPresenter> extends FFChildFragment<P> implements FFBaseCallback {

    public static final String FB_KEY_PERMISSION_PUBLIC_PROFILE = "public_profile";
    public static final String FB_KEY_PERMISSION_EMAIL = "email";
    public static final String TAG = "BaseAuthenticationFrag";
    /**
     * Static description of onAuthenticationFinished(AuthParameters, int), including its parameter
     * names, reused to build a join point on every call.
     */
    private static final JoinPoint.StaticPart authenticationFinishedPart;
    private CallbackManager callbackManager;
    /**
     * Stays -1 until performFacebookLogin stores the caller's auth type, which the Facebook
     * success path later passes on.
     */
    private int pendingAuthType = -1;

    static {
        Factory factory = new Factory("BaseAuthenticationChildFragment.java", BaseAuthenticationChildFragment.class);
        authenticationFinishedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onAuthenticationFinished",
                        "com.raldeno.farfetchshop.fragments.authentication.BaseAuthenticationChildFragment",
                        "com.raldeno.auth.params.AuthParameters:int", "params:authType", "", "void"), 220);
    }

    /** RxJava 2 subscriptions of the sign-in and sign-up requests, cleared with the view like the others. */
    private final io.reactivex.disposables.CompositeDisposable legacyDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Returns the composite's add result, which stays true because onDestroyView only clears the
     * composite and never disposes it.
     */
    public boolean addDisposable(io.reactivex.disposables.Disposable disposable) {
        return legacyDisposables.add(disposable);
    }

    @Override
    public <S> RxResultDualTransformer<S> applyTransformationAndBind() {
        return new RxResultDualTransformer<>(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but keeps the composite usable, so a recreated
        // view can add new ones.
        legacyDisposables.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the view is null, every branch below fails its check and execution falls through to
        // registering the Facebook callback.
        if (getView() != null && !ConfigurationRepository.getInstance().isFacebookEnabled()) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
        } else if (getView() != null && getAuthActivity().getAuthenticationMode() == 2) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
            getView().findViewById(R.id.fingerprint_login_layout).setVisibility(View.VISIBLE);
        } else if (getView() != null && getAuthActivity().getAuthenticationMode() == 5) {
            if (getView().findViewById(R.id.facebook_layout) != null) {
                getView().findViewById(R.id.facebook_layout).setVisibility(View.GONE);
            }
        } else {
            // callbackManager is only created on this branch, so onActivityResult forwards nothing
            // in the other cases.
            callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // startWith emits a loading result before the request, so the spinner shows at
                    // once; observeOn keeps handleFacebookResult on the main thread.
                    addDisposable(mDataSource.facebookSignIn(getContext(), loginResult.getAccessToken()).compose(applyTransformationAndBind())
                            .startWith(RxResult.<AuthParameters>loading())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> handleFacebookResult(result)));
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

    /**
     * Handles the result of the Facebook sign in request
     */
    private void handleFacebookResult(RxResult<AuthParameters> result) throws Exception {
        // Shows the spinner only for the loading emission; success and error both hide it before
        // being handled.
        showMainLoading(result.status == RxResult.Status.LOADING);
        switch (result.status) {
            case SUCCESS:
                // Facebook sign-in reports the authType stored by performFacebookLogin.
                onAuthenticationFinished(result.data, pendingAuthType);
                break;
            case ERROR:
                // A blocked-user error is rewritten as an HTTP error wrapping
                // AuthenticationException(2), so onAuthenticationFailed shows the blocked-user
                // message.
                if (mDataSource.mapsToAuthErrorForBlockedUser(result.requestError)) {
                    onAuthenticationFailed(new RequestError(RequestError.Type.HTTP, new AuthenticationException(2)));
                } else {
                    onAuthenticationFailed(result.requestError);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The annotations are read at run time. The custom dimension list is fetched by reflection
     * from this method's signature below.
     */
    @CastleDataCollection("Identify User")
    @CustomDimensionTrack({10, 4, 3, 14})
    protected void onAuthenticationFinished(AuthParameters params, int pendingAuthType) {
        try {
            // The int auth type is boxed so that it can travel in the join point's argument array.
            JoinPoint joinPoint = Factory.makeJP(authenticationFinishedPart, this, this, params, Conversions.intObject(pendingAuthType));
            CustomDimensionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
            CastleDataCollectionAspect castleAspect = CastleDataCollectionAspect.aspectOf();
            // The state order is fragment, params, boxed auth type, then join point; the closure
            // reads index 0 and index 2 by these positions.
            Object[] closureState = {this, params, Conversions.intObject(pendingAuthType), proceedingJoinPoint};
            // The Castle advice runs the original body through the closure
            castleAspect.trackCastleDataCollectionAdvice(new BaseAuthenticationChildFragment$AjcClosure1(closureState)
                    .linkClosureAndJoinPoint(69648));
            // The dimensions are set only after the Castle advice call returns, so they reflect
            // the sign-in state once authentication is finished.
            Method method = signature.getMethod();
            if (method != null) {
                CustomDimensionTrack annotation = method.getAnnotation(CustomDimensionTrack.class);
                if (annotation != null) {
                    // With the annotation {10, 4, 3, 14}, this sets the user id if signed in with
                    // a user, then the user's upper-cased country, then the last login date if
                    // signed in, then "true" or "false" for sign-in. Values not handled by a case
                    // are skipped.
                    for (int dimension : annotation.value()) {
                        switch (dimension) {
                            case 0:
                                FFTracking.setCustomDimension(0,
                                        StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                                break;
                            case 1:
                                FFTracking.setCustomDimension(1,
                                        LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                                break;
                            case 2:
                                FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                                break;
                            case 3:
                                if (FFAuthentication.getInstance().isSignIn()) {
                                    FFTracking.setCustomDimension(3,
                                            FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                                }
                                break;
                            case 4:
                                if (UserRepository.getInstance().getUser() != null) {
                                    FFTracking.setCustomDimension(4,
                                            UserRepository.getInstance().getUser().getCountryCode().toUpperCase(Locale.ROOT));
                                }
                                break;
                            case 5:
                                FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                                break;
                            case 7:
                                FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                                break;
                            case 8:
                                FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                                break;
                            case 10:
                                if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                    FFTracking.setCustomDimension(10,
                                            String.valueOf(UserRepository.getInstance().getUser().getId()));
                                }
                                break;
                            case 14:
                                FFTracking.setCustomDimension(14, String.valueOf(FFAuthentication.getInstance().isSignIn()));
                                break;
                            case 15:
                                FFTracking.setCustomDimension(15, String.valueOf(RaldenoShopApp.getApplication().useNewRelic()));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged without being declared or
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs as the body of onAuthenticationFinished through the closure. It does nothing if the
     * fragment no longer has an authentication activity.
     */
    static final void finishAuthentication(BaseAuthenticationChildFragment fragment) {
        if (fragment.getAuthActivity() != null) {
            int authenticationMode = fragment.getAuthActivity().getAuthenticationMode();
            Bundle bundle = new Bundle();
            // The activity's intent extras are copied first, so the "SignIn" flag put afterwards
            // replaces any extra with the same key.
            if (fragment.getActivity() != null && fragment.getActivity().getIntent() != null
                    && fragment.getActivity().getIntent().getExtras() != null) {
                bundle.putAll(fragment.getActivity().getIntent().getExtras());
            }
            bundle.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
            // Modes 3, 4, 5 and 9 only return the result. Every other mode also records the
            // signed-in user's id as the tracking customer id.
            if (authenticationMode != 3 && authenticationMode != 4 && authenticationMode != 5 && authenticationMode != 9) {
                if (fragment.getAuthActivity() != null) {
                    bundle.putBoolean("SignIn", FFAuthentication.getInstance().isSignIn());
                    fragment.finishActivityWithResult(bundle);
                }
                FFTracking.setCustomerId(Long.toString(UserRepository.getInstance().getUser().getId()));
            } else {
                fragment.finishActivityWithResult(bundle);
            }
        }
    }

    protected abstract View getSnackbarAnchorView();

    private BaseAuthenticationActivity getAuthActivity() {
        // Resolves the activity through the parent callback's fragment, and casts it on the
        // assumption that this is a BaseAuthenticationActivity.
        return (BaseAuthenticationActivity) parentCallback.getCallbackFragment().getActivity();
    }

    protected void onAuthenticationFailed(RequestError error) {
        showMainLoading(false);
        // A null error only hides the spinner, with no message.
        if (error == null) {
            return;
        } else if (error.getException() != null && error.getException() instanceof AuthenticationException) {
            switch (((AuthenticationException) error.getException()).errorId) {
                case 0:
                    LoginManager.getInstance().logOut();
                    showSnackBar(R.string.error_no_facebook_email, -1, getSnackbarAnchorView());
                    break;
                case 1:
                    LoginManager.getInstance().logOut();
                    showSnackBar(R.string.error_facebook_email_already_exists, -1, getSnackbarAnchorView());
                    break;
                case 2:
                    showSnackBar(R.string.error_sign_in_user_blocked, -1, getSnackbarAnchorView());
                    break;
            }
        } else if (mDataSource.hasEmailError(error)) {
            showSnackBar(R.string.error_email_already_exists, 1, getSnackbarAnchorView());
        } else if (error.getCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
            showSnackBar(R.string.incorrect_email_password, -1, getSnackbarAnchorView());
        } else {
            // Anything unrecognised goes to the presenter's generic error handling.
            mDataSource.onError(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-null only when onActivityCreated registered the Facebook callback.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void performFacebookLogin(int pendingAuthType) {
        // Stored before login starts so the asynchronous success path can report which auth type
        // was requested.
        this.pendingAuthType = pendingAuthType;
        // Logging out first discards any cached Facebook session, so the login asks again for
        // public profile and email permissions.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(BaseAuthenticationChildFragment.this,
                Arrays.asList(FB_KEY_PERMISSION_PUBLIC_PROFILE, FB_KEY_PERMISSION_EMAIL));
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables pass through
     * undeclared; the call never returns, and callers write throw before it to end their method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
