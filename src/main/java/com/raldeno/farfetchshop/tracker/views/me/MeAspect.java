/*
 * Tracks user actions on the Me screen through AspectJ around-advice. Lifecycle callbacks of
 * MeNavFragment are each mapped to an FFTrackViewAspect state and passed to the base class's
 * handleTrackState. Methods and constructors carrying @MeCollect go through the base
 * collectEventAdvice. The startFieldCollect override turns each string in the annotation's value
 * array into tracking attributes for the given collectId. One instance is built in the static
 * initializer and handed out by aspectOf, which throws if that construction failed.
 */
package com.raldeno.farfetchshop.tracker.views.me;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.StringUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class MeAspect extends BaseTrackViewAspect {

    /**
     * Holds whatever the constructor threw during static initialization, so aspectOf can report
     * why no instance exists.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The single instance, set once in the static block; it stays null if construction threw.
     */
    public static MeAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new MeAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Returns the singleton, or throws NoAspectBoundException carrying the stored cause when the
     * static block could not build it.
     */
    public static MeAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.me.MeAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public MeAspect() {
        // Gives the base class "Me View" as the name of the view this aspect tracks.
        super("Me View");
    }

    /**
     * Wraps both annotated methods and annotated constructors; the base collectEventAdvice handles
     * the call and its result is returned unchanged.
     */
    @Around("execution(@MeCollect * *(..)) || execution(@MeCollect *.new(..))")
    public Object meCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }

    /**
     * Each of the five lifecycle advices ties one MeNavFragment callback to one state, for example
     * onViewCreated to CREATE and onStop to STOP, and leaves the rest to handleTrackState.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.me.MeNavFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.me.MeNavFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.me.MeNavFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.me.MeNavFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.me.MeNavFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Override
    protected void startFieldCollect(int collectId, @NonNull Method method, ProceedingJoinPoint joinPoint) {

        // A method without @MeCollect adds nothing. Values are handled in array order, an unknown
        // string falls to the default branch and is ignored, and a repeated string repeats its
        // addAttribute call.
        MeCollect annotation = method.getAnnotation(MeCollect.class);
        if (annotation != null) {
            String[] values = annotation.value();
            for (String value : values) {
                switch (value) {
                    case "changePassword":
                        mTrackingManager.addAttribute(collectId, "changePassword", String.valueOf(true));
                        break;
                    case "changeLocation":
                        mTrackingManager.addAttribute(collectId, "changeLocation", String.valueOf(true));
                        break;
                    case "changeShop":
                        // A gender setting of 1 is recorded as "Men" and any other value, 0
                        // included, as "Women". The setting is read while this runs, not when the
                        // screen opened.
                        String newShop = SettingsManager.getInstance().getApplicationGender() == 1 ? "Men" : "Women";
                        mTrackingManager.addAttribute(collectId, "changeShop", newShop);
                        break;
                    case "signOut":
                        mTrackingManager.addAttribute(collectId, "signOut", String.valueOf(true));
                        break;
                    case "boutiquePartners":
                        mTrackingManager.addAttribute(collectId, "boutiquePartners", String.valueOf(true));
                        break;
                    case "editDetails":
                        mTrackingManager.addAttribute(collectId, "editDetails", String.valueOf(true));
                        break;
                    // The phone and email cases share the contactType key and differ only in the
                    // recorded value.
                    case "phone":
                        mTrackingManager.addAttribute(collectId, "contactType", "phone");
                        break;
                    case "email":
                        mTrackingManager.addAttribute(collectId, "contactType", "email");
                        break;
                    case "meSupportOptions":
                        // Takes the call argument that TrackerHelper matches with the key
                        // "meSupportOptions", using the method's parameter annotations and the
                        // actual arguments.
                        String supportUrl = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "meSupportOptions");
                        if (!StringUtils.isNullOrEmpty(supportUrl)) {
                            // The checks run in this order and only the first match is recorded. A
                            // URL containing both "/faqs" and "/terms-and-conditions" yields faqs
                            // alone, and a null, empty or unmatched URL adds nothing.
                            if (supportUrl.contains("/pag1988.aspx?ffref=ftr")) {
                                mTrackingManager.addAttribute(collectId, "aboutFF", String.valueOf(true));
                            } else if (supportUrl.contains("/faqs")) {
                                mTrackingManager.addAttribute(collectId, "faqs", String.valueOf(true));
                            } else if (supportUrl.contains("/terms-and-conditions")) {
                                mTrackingManager.addAttribute(collectId, "terms&conditions", String.valueOf(true));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void clearResetAfterSend(int collectId) {
        // Hands the collectId to clearTrackerData; no other reset happens in this override.
        mTrackingManager.clearTrackerData(collectId);
    }
}
