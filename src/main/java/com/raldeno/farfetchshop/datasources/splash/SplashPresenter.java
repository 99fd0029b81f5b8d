/*
 * Drives the splash screen. initManagers shows a loading state and starts initialization of all
 * managers. On success it tracks the event and tells the UI whether onboarding is needed, based on
 * a persisted launch flag. A failure reaches onError through SplashPresenter$1. onError passes
 * through ErrorCollectionAspect with a SplashPresenter$AjcClosure1, which then calls handleError.
 * handleError hides the loading state, sets mErrorState and chooses a snackbar message from the
 * kind of error.
 */
package com.raldeno.farfetchshop.datasources.splash;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.annotation.Nullable;

import com.raldeno.core.models.FFErrorState;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.ManagersManager;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.tracker.error.ErrorCollection;
import com.raldeno.farfetchshop.tracker.error.ErrorCollectionAspect;
import com.raldeno.farfetchshop.tracker.trackingv2.splash.SplashTrackingDispatcher;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SplashPresenter extends BaseDataSource<SplashCallback, SplashTrackingDispatcher> {
    /**
     * Static description of onError, built once and reused to make each call's join point.
     */
    private static JoinPoint.StaticPart onErrorJoinPoint;

    static {
        init$();
    }

    private static void init$() {
        Factory factory = new Factory("SplashPresenter.java", SplashPresenter.class);
        onErrorJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.raldeno.farfetchshop.datasources.splash.SplashPresenter", "java.lang.Object", "error", "", "void"), 47);
    }

    @Override
    protected SplashTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new SplashTrackingDispatcher(lifecycle);
    }

    public void initManagers(Context context) {
        // Captured before the call so the debug log covers the whole initialization. Example: 2500
        // ms logs "2.5 sec".
        final long startTime = System.currentTimeMillis();
        if (mUICallback != null) {
            mUICallback.showMainLoading(true);
        }
        ManagersManager.getInstance().initAll(context)
                .done(result -> {
                    mTracking.dispatchInitAllEvent();
                    AppLogger.getInstance()
                            .log(LogLevel.DEBUG, "BOOT", "Duration::" + (System.currentTimeMillis() - startTime) / 1000.0 + " sec");

                    // The UI may have detached while initialization ran. Tracking and logging
                    // still happen; only the UI callback is skipped.
                    if (mUICallback == null) {
                        return;
                    }
                    // The flag reads as false when it was never stored, so a first launch gives
                    // onInitFinished(true).
                    if (!PersistenceDataStore.getSettingsStore().get("persistence:onboarding:app_has_been_launched", false)) {
                        mUICallback.onInitFinished(true);
                    } else {
                        mUICallback.onInitFinished(false);
                    }
                })
                .fail(new SplashPresenter$1(this));

    }

    public void navigateTo(String target){
        mTracking.navigateTo(target);
    }

    @Override
    @ErrorCollection("App Networking Error")
    public void onError(@TrackParam("LOG_ERROR_OBJECT") @Nullable Object error) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onErrorJoinPoint, this, this, error);
            ErrorCollectionAspect aspect = ErrorCollectionAspect.aspectOf();
            Object[] args = new Object[]{this, error, joinPoint};
            aspect.trackErrorAdvice(new SplashPresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of onError. It returns at once when no UI is attached; otherwise it clears the loading
     * indicator before choosing a message.
     */
    static final void handleError(SplashPresenter presenter, Object error, JoinPoint joinPoint) {
        if (presenter.mUICallback == null) {
            return;
        }

        presenter.mUICallback.showMainLoading(false);

        if (error instanceof RequestError) {
            RequestError requestError = (RequestError) error;
            // A missing type counts as OTHER, so the network branch is skipped and the generic
            // message is shown.
            RequestError.Type type = requestError.getType() != null ? requestError.getType() : RequestError.Type.OTHER;

            // Force a sign-out on an authentication error
            if (presenter.isUnauthorizedErrorCode(requestError.getCode())) {
                // Authorization is checked before the network type, so an unauthorized error
                // marked NETWORK still forces sign-out. The server message is preferred over the
                // generic text when present.
                presenter.mErrorState = FFErrorState.FORCE_SIGN_OUT;
                if(requestError.getMsg() != null){
                    presenter.mUICallback.showSnackBar(requestError.getMsg(), 1);
                }
                else {

                    presenter.mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1);
                }
                return;
            }
            if (type == RequestError.Type.NETWORK) {
                // Only NETWORK errors get the RETRY state. Other RequestError types and errors of
                // any other class fall through to the generic message below.
                presenter.mErrorState = FFErrorState.RETRY;
                presenter.mUICallback.showSnackBar(R.string.error_connection_try_again, 1);
                return;
            }
        }
        presenter.mUICallback.showSnackBar(R.string.ffcheckout_generic_please_try_again_error, 1);
    }

    /**
     * The unchecked cast lets any Throwable leave onError unchanged and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
