/*
 * Adds to the core fragment what the older screens share: a Glide request manager and a dataSource
 * alias set in onCreate, a transition flag, and RxJava 2 subscriptions that are cleared in
 * onDestroyView. It also sends errors and snack bars to the host activity, but only while this
 * fragment is the last visible one. Subclasses supply the loading, refreshing, message, result and
 * retry handling. handleRequestError runs through the LogAspect advice and then stops both
 * indicators and shows an error. onResume turns the nearest enclosing SwipeRefreshLayout on or off
 * according to isPullToRefreshEnabled.
 */
package com.raldeno.farfetchshop.fragments;

import transformers.RxResultDualTransformer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.core.fragments.FFFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.toolkit.http.RequestError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Older base of the child and sheet fragments: the core fragment plus the host-facing calls
 * (message, loading, result, refresh, retry) each kind answers its own way.
 */
public abstract class BaseFragment<T extends BaseDataSource> extends FFFragment<T> {

    /**
     * Built once in the static block. Each handleRequestError call uses it to create the join
     * point it passes to LogAspect.
     */
    private static final JoinPoint.StaticPart handleRequestErrorStaticPart;

    /** Glide requests bound to this fragment's lifecycle, set in onCreate. */
    protected RequestManager mGlideRequest;
    /** The older name of mDataSource, set from it in onCreate. */
    public T dataSource;

    /** True while the enter transition of this fragment runs. */
    protected boolean mInEnterTransition = false;

    /**
     * The flag is set on any transition start passed here and cleared on end or cancel, so it is
     * true only between those callbacks.
     */
    @Override
    public void onTransitionStart(androidx.transition.Transition transition) {
        mInEnterTransition = true;
    }

    @Override
    public void onTransitionEnd(androidx.transition.Transition transition) {
        mInEnterTransition = false;
    }

    /**
     * A cancelled transition clears the flag the same way a finished one does, so the flag cannot
     * stay true.
     */
    @Override
    public void onTransitionCancel(androidx.transition.Transition transition) {
        mInEnterTransition = false;
    }

    /** RxJava 2 subscriptions of the older screens, cleared with the view like the others. */
    private final io.reactivex.disposables.CompositeDisposable legacyDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Returns the result of CompositeDisposable.add, which is false once the set has been
     * disposed. onDestroyView only clears the set, so a later view can keep adding to it.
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
        // Runs after the core fragment's own teardown. clear disposes every subscription but
        // leaves the container usable for the next view.
        legacyDisposables.clear();
    }

    static {
        Factory factory = new Factory("BaseFragment.java", BaseFragment.class);
        // These strings describe handleRequestError as declared: a public void method taking error
        // of type RequestError and message of type int. The join point passed to the advice is
        // built from them.
        handleRequestErrorStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleRequestError", "com.raldeno.farfetchshop.fragments.BaseFragment",
                        "com.raldeno.toolkit.http.RequestError:int", "error:message", "", "void"), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide.with(this) ties image requests to this fragment's lifecycle.
        mGlideRequest = Glide.with(this);
        // Read after super.onCreate, so both names refer to whatever the core fragment holds at
        // that point.
        dataSource = mDataSource;
    }

    public abstract void showMessage(int title, int message);

    public abstract void setLoading(boolean showLoading);

    public abstract void setRefreshing(boolean refreshing);

    public abstract void onResult(boolean hasSucceeded, String action);

    public abstract void showRetryDialog(boolean isHeavy, String action,
                                         FFRetryDialog.OnFullScreenRetryDialogClickListener listener);

    protected boolean isFullScreen() {
        return true;
    }

    /** Whether the host's pull to refresh stays on while this fragment is shown. */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Walks up every ancestor of the root view; a fragment without a view skips the loop. The
        // loop breaks on the first SwipeRefreshLayout found, so only the nearest one is changed.
        for (android.view.ViewParent parent = getView() != null ? getView().getParent() : null; parent != null; parent = parent.getParent()) {
            if (parent instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) parent).setEnabled(isPullToRefreshEnabled());
                break;
            }
        }
    }

    public boolean hasOwnTracking() {
        return false;
    }

    @Override
    public void removeError() {
        // Removing an error stops only the refresh indicator; the loading indicator is left as it
        // is.
        setRefreshing(false);
    }

    @Override
    public void showError(String errorText) {
        showSnackBar(errorText, FFSnackBar.ERROR);
    }

    @Override
    public void showError(@StringRes int errorText) {
        showError(getString(errorText));
    }

    @Override
    public void showSnackBar(String text, int duration, View anchor) {
        // When there is no host callback, or another fragment is the last visible one, the text is
        // dropped.
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            mActivityCallback.showSnackBar(text, duration, anchor);
        }
    }

    @Override
    public void showSnackBar(@StringRes int text, int duration, View anchor) {
        showSnackBar(getString(text), duration, anchor);
    }

    /**
     * Stops the loading and shows [message] (a generic one for 0); the error is logged by
     * [LogAspect].
     */
    @LogThis
    public void handleRequestError(@TrackParam("LOG_ERROR_OBJECT") RequestError error, @StringRes int message) {
        // Packs this call's target, the error and the boxed message into a join point for the
        // advice.
        JoinPoint joinPoint = Factory.makeJP(handleRequestErrorStaticPart, this, this, error, Conversions.intObject(message));
        try {
            // The body in handleRequestErrorAroundBody is reached through the closure handed to
            // LogAspect's advice.
            LogAspect.aspectOf().LogAdvice(new BaseFragment$AjcClosure1(new Object[]{this, error, Conversions.intObject(message), joinPoint})
                    .linkClosureAndJoinPoint(69648));
        } catch (RuntimeException e) {
            // Unchecked exceptions pass through unchanged. Any other Throwable from the advice is
            // wrapped in IllegalStateException because this method declares no checked exceptions.
            throw e;
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }

    static final void handleRequestErrorAroundBody(BaseFragment fragment, RequestError error, int message, JoinPoint joinPoint) {
        // Both indicators are stopped before the message is shown, so the screen does not keep
        // spinning behind the error.
        fragment.setLoading(false);
        fragment.setRefreshing(false);
        // A message of 0 means none was given. For example, handleRequestError(err, 0) shows the
        // generic please-try-again text.
        fragment.showError(message != 0 ? message : R.string.generic_please_try_again_error);
    }
}
