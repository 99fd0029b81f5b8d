/*
 * Wraps ExploreNavFragment's lifecycle methods and any method or constructor marked with
 * ExploreViewCollect, and hands each one to the tracking logic of BaseTrackViewAspect. Lifecycle
 * advice passes the join point with a State value to handleTrackState, and the @Before advice goes
 * through collectEventAdvice. The startFieldCollect override reads module names off a reflected
 * Method and stores them in mTrackingManager under a hashCode key. clearResetAfterSend clears the
 * data under that same key.
 */
package com.raldeno.farfetchshop.tracker.views.explore;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.FFExploreRecentSearch;
import com.raldeno.farfetchshop.tracker.constants.FFTrackerEvents;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ExploreAspect extends BaseTrackViewAspect {

    public ExploreAspect() {
        super(FFTrackerEvents.EXPLORE);
        // This tag is also the key that TrackNavigation.getScreenNameForTag maps to "Explore
        // View", which is the same text as the event name above.
        setScreenTag("ExploreNavFragment");
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment.onViewCreated(..))")
    @Override
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // This advice never calls proceed itself, so the fragment's onViewCreated runs only if
        // handleTrackState proceeds with the join point, and its return value becomes the call's
        // result. The other lifecycle advice below follows the same pattern.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment.onResume(..))")
    @Override
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment.onHiddenChanged(..))")
    @Override
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The boolean argument of onHiddenChanged is not inspected here, so both hiding and
        // showing report State.HIDDEN.
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment.onStop(..))")
    @Override
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.nav.ExploreNavFragment.onDestroyView(..))")
    @Override
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    protected void clearResetAfterSend(int hashCode) {
        mTrackingManager.clearTrackerData(hashCode);
    }

    @Override
    protected void startFieldCollect(int hashCode, @NonNull Method method, JoinPoint joinPoint) {
        // getAnnotation sees ExploreViewCollect only because it has RUNTIME retention; a method
        // without it adds no attributes.
        ExploreViewCollect collectAnnotation = method.getAnnotation(ExploreViewCollect.class);
        if (collectAnnotation != null) {
            addModuleAttributes(hashCode, joinPoint, method, collectAnnotation.value());
        }
    }

    /**
     * The annotation type is unqualified, so it resolves to ExploreViewCollect in this aspect's
     * package; annotated methods and annotated constructors both match.
     */
    @SuppressWarnings("unused")
    @Before("execution(@ExploreViewCollect * *(..)) || execution(@ExploreViewCollect *.new(..))")
    public void exploreViewCollectEventAdvice(JoinPoint joinPoint) {
        collectEventAdvice(joinPoint);
    }

    private void addModuleAttributes(int hashCode, JoinPoint joinPoint, Method method, String[] modules) {
        // Entries are handled in array order and unrecognized names are skipped. Annotation array
        // elements can't be null, so the string switch cannot throw on them.
        for (String moduleType : modules) {
            switch (moduleType) {
                case "Designers Index":
                    mTrackingManager.addAttribute(hashCode, "moduleType", "Designers Index");
                    break;
                case "Categories Index":
                    mTrackingManager.addAttribute(hashCode, "moduleType", "Categories Index");
                    break;
                case "Recent Searches":
                    mTrackingManager.addAttribute(hashCode, "moduleType", "Recent Searches");
                    // The argument found for "tappedTerm" is cast to FFExploreRecentSearch, so the
                    // tagged parameter must be of that type.
                    FFExploreRecentSearch value = (FFExploreRecentSearch) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "tappedTerm");
                    if (value != null) {
                        mTrackingManager.addAttribute(hashCode, "tappedTerm", value.getDisplayValue());
                    }
                    break;
            }
        }
    }
}
