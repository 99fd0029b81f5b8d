/*
 * Turns request errors into feedback on the UI callback mUICallback, which is inherited from
 * FFBaseDataSource, and forwards tracking calls to mTracking. onError picks the feedback by kind
 * of error. A null error or an unrecognised error gives a generic snackbar. A RequestError with an
 * unauthorized code shows the error view, and one of type NETWORK or HTTP gives a connection
 * snackbar. Each snackbar is anchored to the view held weakly in snackBarAnchorRef. Sign-out
 * results go through handleUnauthorizedError or handleSignOutResult, and a failed sign-out is fed
 * back into onError. The tracking helpers act only when mTracking is a BaseTrackingDispatcher.
 */
package com.raldeno.farfetchshop.core;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.logging.AppLogger;
import com.raldeno.core.datasources.FFBaseDataSource;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.data.repositories.auth.AuthRepository;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.utils.ErrorUtils;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.UUID;

import kotlin.Unit;

/**
 * Base DataSources Android specific implementation
 */
public class BaseDataSource<C extends FFBaseCallback, T extends TrackingFragment> extends FFBaseDataSource<C, T> {

    /**
     * Null until setSnackBarAnchorView is called. Until then, and after the view has been garbage
     * collected, getSnackBarAnchorView returns null.
     */
    public WeakReference snackBarAnchorRef;

    /**
     * Hands stream errors to {@link #onError(Object)}.
     */
    protected final Consumer<Throwable> mError = this::onError;

    public void setSnackBarAnchorView(@Nullable View view) {
        // Held weakly so the anchor view is not kept alive by this DataSource.
        snackBarAnchorRef = new WeakReference(view);
    }

    /**
     * Delegates using the generic retry message, which getString resolves from app resources.
     */
    @Override
    public void onFullScreenError(RequestError requestError) {
        onFullScreenError(requestError, getString(R.string.generic_please_try_again_error));
    }

    /**
     * Turns off the main loading indicator before showing the cause. requestError itself is not
     * read, and nothing happens without a UI callback.
     */
    @Override
    public void onFullScreenError(@Nullable RequestError requestError, String cause) {
        if (mUICallback == null) return;

        mUICallback.showMainLoading(false);
        mUICallback.showError(cause);
    }

    public View getSnackBarAnchorView() {
        View view = null;

        if (snackBarAnchorRef != null) view = (View) snackBarAnchorRef.get();

        return view;
    }

    /**
     * The checks run in order: null, then unauthorized code, then NETWORK/HTTP type, then the
     * generic fallback. For example, a RequestError with a null type and an ordinary code falls
     * through to the generic snackbar.
     */
    @Override
    public void onError(@Nullable final Object err) {
        if (mUICallback == null) return;

        mUICallback.showMainLoading(false);

        if (err == null) {
            mUICallback.showSnackBar(R.string.generic_please_try_again_error, Toast.LENGTH_LONG, getSnackBarAnchorView());
            return;
        }

        if (err instanceof RequestError) {
            final RequestError error = (RequestError) err;

            // A missing type counts as OTHER, which only reaches the generic snackbar below.
            final RequestError.Type errorType = (error.getType() != null) ? error.getType() : RequestError.Type.OTHER;

            // This check comes before the type check, so an unauthorized error of type HTTP shows
            // the error view rather than the connection snackbar.
            if ((isUnauthorizedErrorCode(error.getCode()))) {
                if (error.getMsg() != null)
                    mUICallback.showError(com.raldeno.checkout.R.string.ffcheckout_generic_please_try_again_error);
                else {
                    mUICallback.showError(com.raldeno.checkout.R.string.ffcheckout_generic_please_try_again_error);
                }
                return;
            }
            if (errorType == RequestError.Type.NETWORK || errorType == RequestError.Type.HTTP) {
                mUICallback.showSnackBar(R.string.error_connection_try_again, Toast.LENGTH_LONG, getSnackBarAnchorView());
                return;
            }
        }
        // Reached by objects that are not RequestError and by RequestErrors that are neither
        // unauthorized nor NETWORK/HTTP.
        mUICallback.showSnackBar(R.string.generic_please_try_again_error, Toast.LENGTH_LONG, getSnackBarAnchorView());
    }

    /**
     * Sign-out completion maps to true and any sign-out error maps to false, so the Single always
     * emits. The result is handled on the main thread, where the callback is re-checked because it
     * arrives later. The subscription is not kept.
     */
    @Deprecated
    public void handleUnauthorizedError() {
        mUICallback.showMainLoading(true);
        AuthRepository repository = DIFactory.getInstance(AuthRepository.class);

        Session session = FFAuthentication.getInstance().getSession();
        // Only logs whether a session exists; the session is not used otherwise.
        AppLogger.tag("FORCE_SIGN_OUT").e(session != null ? "session present" : "session null");
        repository.signOut(true, false)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(isSuccess -> {
                    if (mUICallback != null) {
                        mUICallback.showMainLoading(false);
                        if (isSuccess) {
                            mUICallback.removeError();
                            mUICallback.onForceSignOut();
                        } else {
                            onError(new RequestError("", 401, null));
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Starts sign-out only when a UI callback exists and the code counts as unauthorized; context
     * is not read.
     */
    public void shouldProceedWithErrorHandling(final Context context, final int code) {
        if (mUICallback != null && isUnauthorizedErrorCode(code))
            handleUnauthorizedError();
    }

    /**
     * Only clears the error view and returns false; no reload starts here.
     */
    public boolean onRetryClicked(Context context) {
        mUICallback.removeError();

        return false;
    }

    /**
     * Resolves through the application context from RaldenoShopApp, so no attached view is needed.
     */
    @Deprecated
    @NonNull
    public final String getString(@StringRes int resId, Object... formatArgs) {
        return RaldenoShopApp.Companion.getContext().getString(resId, formatArgs);
    }

    /**
     * Supplies no tracking object by default.
     */
    @Override
    public T provideTracking() {
        return null;
    }

    /**
     * Without a BaseTrackingDispatcher, each call returns a new random UUID, so two calls yield
     * different ids.
     */
    public String getUniqueViewId() {
        if (mTracking instanceof BaseTrackingDispatcher) {
            return mTracking.uniqueViewId();
        } else {
            return UUID.randomUUID().toString();
        }
    }

    @Override
    public T initTracking() {
        return super.initTracking();
    }

    /**
     * dispatch runs inside ErrorUtils.ignoreExceptions, and the lambda returns Unit.INSTANCE to
     * fit its Kotlin function type.
     */
    public void onDispatch() {

        if (mTracking instanceof BaseTrackingDispatcher)
            ErrorUtils.ignoreExceptions(() -> {
                mTracking.dispatch();
                return Unit.INSTANCE;
            });
    }

    /**
     * Like setExitInteraction below, this does nothing unless tracking is a
     * BaseTrackingDispatcher.
     */
    public void setNavigateAway(String navigationPage) {
        if (mTracking instanceof BaseTrackingDispatcher)
            ((BaseTrackingDispatcher) mTracking).navigateAway(navigationPage);
    }

    public void setExitInteraction(String title) {
        if (mTracking instanceof BaseTrackingDispatcher)
            ((BaseTrackingDispatcher) mTracking).exitInteraction(title);
    }

    /**
     * Static form of the result handling in handleUnauthorizedError. A null signOutResult throws
     * when it is unboxed in the if.
     */
    public static void handleSignOutResult(BaseDataSource baseDataSource, Boolean signOutResult) {
        if (baseDataSource.mUICallback != null) {
            baseDataSource.mUICallback.showMainLoading(false);
            if (signOutResult) {
                baseDataSource.mUICallback.removeError();
                baseDataSource.mUICallback.onForceSignOut();
            } else {
                baseDataSource.onError(new RequestError("", 401, null));
            }
        }
    }
}
