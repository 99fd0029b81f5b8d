/*
 * Failure callback for the manager initialization started by SplashPresenter.initManagers. onFail
 * does not run its body directly: it builds an AspectJ join point for the call and gives
 * ErrorCollectionAspect a SplashPresenter$1$AjcClosure1 holding the callback, the result and the
 * join point. When the advice runs that closure, forwardError unwraps a OneReject into its
 * underlying rejection and passes it to the presenter's onError.
 */
package com.raldeno.farfetchshop.datasources.splash;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.tracker.error.ErrorCollection;
import com.raldeno.farfetchshop.tracker.error.ErrorCollectionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.FailCallback;
import org.jdeferred.multiple.OneReject;

class SplashPresenter$1 implements FailCallback<Object> {
    /**
     * Static description of onFail, built once in the static initializer and reused to make each
     * call's join point.
     */
    private static JoinPoint.StaticPart onFailJoinPoint;
    final SplashPresenter presenter;

    SplashPresenter$1(SplashPresenter splashPresenter) {
        this.presenter = splashPresenter;
    }

    static {
        init$();
    }

    private static void init$() {
        Factory factory = new Factory("SplashPresenter.java", SplashPresenter$1.class);
        onFailJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFail", "com.raldeno.farfetchshop.datasources.splash.SplashPresenter$1", "java.lang.Object", "result", "", "void"), 112);
    }

    @Override
    @ErrorCollection("Splash Screen Error")
    public void onFail(@TrackParam("error") Object result) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onFailJoinPoint, this, this, result);
            ErrorCollectionAspect aspect = ErrorCollectionAspect.aspectOf();
            Object[] args = new Object[]{this, result, joinPoint};
            // The around advice controls whether the body runs; forwardError executes only when
            // the advice proceeds through the closure.
            aspect.trackErrorAdvice(new SplashPresenter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void forwardError(SplashPresenter$1 callback, Object result, JoinPoint joinPoint) {
        Object reject = result;
        // OneReject wraps the rejection of a single promise, and getReject gives onError the
        // underlying error.
        if (result instanceof OneReject) {
            reject = ((OneReject) result).getReject();
        }
        callback.presenter.onError(reject);
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, leave onFail unchanged and unwrapped.
     * No RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
