package com.raldeno.farfetchshop.tracker.views.explore.designers;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.Constants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Singleton tracking aspect for the designer index screen. AspectJ resolves the instance through
 * aspectOf(), so the advice below always runs on the one instance built in the static block.
 */
@Aspect
public class ExploreDesignersAspect extends BaseTrackViewAspect {
    @SuppressWarnings("unused")
    public static ExploreDesignersAspect ajc$perSingletonInstance = null;

    @SuppressWarnings("unused")
    private static Throwable initException;

    static {
        // Any failure while building the instance is kept rather than rethrown, so loading this
        // class never fails. The stored cause is reported later by aspectOf().
        try {
            createInstance();
        } catch (Throwable e) {
            initException = e;
        }
    }

    /**
     * The view name for designer index page
     */
    private static final String DESIGNER_INDEX_VIEW_NAME = "Designer Index View";

    /**
     * The view name and screen tag passed to the base class identify every event this aspect
     * reports for the designer index fragment.
     */
    public ExploreDesignersAspect() {
        super(DESIGNER_INDEX_VIEW_NAME);
        setScreenTag("ExploreDesignersFragment");
    }

    /**
     * An advice applies on Designers Fragment's onViewCreated method to start track the Fragment's
     * view
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // Any exception from the advised method propagates unchanged. The result is null or
        // whatever proceed() returned, as handed back by the base class.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    /**
     * An advice applies on Designers Fragment's OnHiddenChanged method to pause and resume the
     * tracking the Fragment's view if the Fragment will be hidden or shown
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    /**
     * An advice applies on Designers Fragment's OnDestroyView method to finish track the Fragment's
     * view
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    /**
     * An advice applies on Designers Fragment's OnResume method to start the tracking the
     * Fragment's view if the Fragment will be resume
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    /**
     * An advice applies on Designers Fragment's OnStop method to pause the tracking the Fragment's
     * view if the Fragment will be stop
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    /**
     * An advice applies on the methods hooked with ExploreDesignersCollect annotation to collect
     * information when the methods are executed
     *
     * @param joinPoint Join point provided by aspectj
     */
    @Before("execution(@ExploreDesignersCollect * *(..)) || execution(@ExploreDesignersCollect *.new(..))")
    public void exploreDesignersCollectEventAdvice(JoinPoint joinPoint) {
        // Field collection is skipped entirely when the test flag is set, so annotated methods run
        // with no tracking side effects.
        if (!Constants.IS_TEST) {
            collectEventAdvice(joinPoint);
        }
    }

    /**
     * Methods without ExploreDesignersCollect add nothing, since only the names listed in that
     * annotation are collected.
     */
    @Override
    protected void startFieldCollect(int trackId, @NonNull Method method, JoinPoint joinPoint) {
        ExploreDesignersCollect collect = method.getAnnotation(ExploreDesignersCollect.class);
        if (collect != null) {
            final String[] fields = collect.value();
            collectFields(trackId, joinPoint, method, fields);
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void collectFields(int trackId, JoinPoint joinPoint, Method method, String[] fields) {
        // Unknown names fall through to the default branch and are ignored. A name listed twice is
        // collected twice for the same trackId.
        for (String field : fields) {
            switch (field) {
                case "designerId":
                    addDesignerIdAttribute(trackId, joinPoint.getArgs(), method.getParameterAnnotations());
                    break;

                default:
                    break;
            }
        }
    }

    private void addDesignerIdAttribute(int trackId, Object[] args, Annotation[][] annotations) {
        // The cast assumes the matched argument is an Integer. Any other type throws
        // ClassCastException before the null check runs.
        Integer designerId = (Integer) TrackerHelper.getMethodParamValue(annotations, args, "designerId");
        // A missing or null id adds no attribute. Otherwise the id is sent as its decimal text, so
        // 4521 becomes "4521".
        if (designerId != null) {
            mTrackingManager.addAttribute(trackId, "designerId", String.valueOf(designerId));
        }
    }

    /**
     * After an event is sent, all data gathered under this trackId is dropped, so attributes never
     * carry over into the next event.
     */
    @Override
    protected void clearResetAfterSend(int trackId) {
        mTrackingManager.clearTrackerData(trackId);
    }

    @SuppressWarnings("unused")
    public static boolean hasAspect() {
        // This is false only when construction failed in the static block.
        return ajc$perSingletonInstance != null;
    }

    @SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
    private static void createInstance() {
        ajc$perSingletonInstance = new ExploreDesignersAspect();
    }

    /**
     * Throws instead of returning null, carrying the original construction failure as the cause.
     */
    public static ExploreDesignersAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.explore.designers.ExploreDesignersAspect", initException);
        }

        return ajc$perSingletonInstance;
    }
}
