/*
 * Records analytics for the onboarding push-permission screen under the view name "Onboarding Push
 * View" and screen tag "SplashPushFragment". Around advice on five SplashPushFragment lifecycle
 * callbacks passes each one to the base handleTrackState with the matching state. Before advice on
 * any method or constructor marked @SplashPushViewCollect hands the join point to
 * collectEventAdvice. The field-collection override reads the annotation's names and, for
 * "acceptedPush", copies the matching argument into the tracking attributes. One shared instance
 * is built when the class loads and is reached through aspectOf.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.push;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class SplashPushAspect extends BaseTrackViewAspect {
    /**
     * The single shared instance; it stays null if construction in the static block threw, which
     * makes hasAspect return false and aspectOf throw.
     */
    public static SplashPushAspect ajc$perSingletonInstance = null;
    /**
     * Keeps the failure from building the instance so that aspectOf can attach it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable ajc$initError;

    static {
        // Any Throwable from construction is caught and stored rather than thrown, so loading the
        // class does not fail on it; the error surfaces only when aspectOf is called.
        try {
            ajc$initWithLegalValues();
        } catch (Throwable th) {
            ajc$initError = th;
        }
    }

    /**
     * The view name goes to the base constructor and the screen tag is set right after, so both
     * are in place before any advice on this instance runs.
     */
    public SplashPushAspect() {
        super("Onboarding Push View");
        setScreenTag("SplashPushFragment");
    }

    private static void ajc$initWithLegalValues() {
        ajc$perSingletonInstance = new SplashPushAspect();
    }

    /**
     * Each lifecycle advice returns the base method's result unchanged, and that value becomes the
     * result of the advised fragment callback.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashPushFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashPushFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashPushFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashPushFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, thisJoinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.onboarding.SplashPushFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, thisJoinPoint);
    }

    @Before("execution(@SplashPushViewCollect * *(..)) || execution(@SplashPushViewCollect *.new(..))")
    public void splashPushViewCollectEventAdvice(JoinPoint joinPoint) {
        collectEventAdvice(joinPoint);
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException naming this class, with the
     * stored construction error as its cause, when the instance is null.
     */
    public static SplashPushAspect aspectOf() {
        SplashPushAspect splashPushAspect = ajc$perSingletonInstance;
        if (splashPushAspect != null) {
            return splashPushAspect;
        }
        throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.onboarding.push.SplashPushAspect", ajc$initError);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Override
    protected void startFieldCollect(int trackingId, @NonNull Method method, JoinPoint joinPoint) {
        SplashPushViewCollect annotation = method.getAnnotation(SplashPushViewCollect.class);
        if (annotation != null) {
            collectFields(trackingId, joinPoint, method, annotation.value());
        }
    }

    private void collectFields(int trackingId, JoinPoint joinPoint, Method method, String[] fieldsToCollect) {
        for (String field : fieldsToCollect) {
            // Only "acceptedPush" is acted on and unknown names are skipped; a name listed twice
            // adds the same attribute twice.
            switch (field) {
                case "acceptedPush":
                    addAcceptedPushAttribute(trackingId, joinPoint.getArgs(), method.getParameterAnnotations());
                    break;
                default:
                    break;
            }
        }
    }

    private void addAcceptedPushAttribute(int trackingId, Object[] args, Annotation[][] parameterAnnotations) {
        // The argument is found under the key "acceptedPush" using the parameter annotations; if a
        // value is found that is not a Boolean, the cast throws ClassCastException.
        Boolean acceptedPush = (Boolean) TrackerHelper.getMethodParamValue(parameterAnnotations, args, "acceptedPush");
        // Null means no value was found, so no attribute is added; true is stored as the string
        // "true" and false as "false".
        if (acceptedPush != null) {
            this.mTrackingManager.addAttribute(trackingId, "acceptedPush", String.valueOf(acceptedPush));
        }
    }

    /**
     * Drops all tracker data held for this tracking id, including any acceptedPush attribute added
     * above.
     */
    @Override
    protected void clearResetAfterSend(int trackingId) {
        this.mTrackingManager.clearTrackerData(trackingId);
    }
}
