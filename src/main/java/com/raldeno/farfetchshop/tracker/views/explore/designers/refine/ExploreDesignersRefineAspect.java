package com.raldeno.farfetchshop.tracker.views.explore.designers.refine;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.sdk.models.search.FilterConstants;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Singleton tracking aspect for the designers refine screen. It reports which price filter and
 * gender the applied search query holds.
 */
@Aspect
public class ExploreDesignersRefineAspect extends BaseTrackViewAspect {
    @SuppressWarnings("unused")
    public static ExploreDesignersRefineAspect ajc$perSingletonInstance = null;

    @SuppressWarnings("unused")
    private static Throwable initException;

    static {
        // Construction failures are kept for aspectOf() to report, so loading this class itself
        // never throws.
        try {
            createInstance();
        } catch (Throwable e) {
            initException = e;
        }
    }

    /**
     * The view name and screen tag here identify every event this aspect reports for the refine
     * fragment.
     */
    public ExploreDesignersRefineAspect() {
        super("Designers Refine");
        setScreenTag("ExploreDesignersRefineFragment");
    }

    /**
     * An advice applies on Designers Refine Fragment's onViewCreated method to start track the
     * Fragment's view
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    /**
     * An advice applies on Designers Refine Fragment's OnHiddenChanged method to pause and resume
     * the tracking the Fragment's view if the Fragment will be hidden or shown
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    /**
     * An advice applies on Designers Refine Fragment's OnDestroyView method to finish track the
     * Fragment's view
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    /**
     * An advice applies on Designers Refine Fragment's OnResume method to start the tracking the
     * Fragment's view if the Fragment will be resume
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    /**
     * An advice applies on Designers Refine Fragment's OnStop method to pause the tracking the
     * Fragment's view if the Fragment will be stop
     *
     * @param joinPoint Join point provided by aspectj
     * @return Null or the return value of joinPoint proceed()
     * @throws Throwable The exception thrown from advised method
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.features.explore.designers.refine.ExploreDesignersRefineFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // As with the other lifecycle advice, the base class decides the tracking state change and
        // whether proceed() is called.
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    /**
     * An advice applies on the methods hooked with ExploreDesignersRefineCollect annotation to
     * collect information when the methods are executed
     *
     * @param joinPoint Join point provided by aspectj
     */
    @Before("execution(@ExploreDesignersRefineCollect * *(..)) || execution(@ExploreDesignersRefineCollect *.new(..))")
    public void exploreDesignersRefineCollectEventAdvice(JoinPoint joinPoint) {
        // When the test flag is set, nothing is collected and the annotated method runs untouched.
        if (!Constants.IS_TEST) {
            collectEventAdvice(joinPoint);
        }
    }

    /**
     * Only methods carrying ExploreDesignersRefineCollect contribute fields. Any other method adds
     * nothing.
     */
    @Override
    protected void startFieldCollect(int trackId, @NonNull Method method, JoinPoint joinPoint) {
        ExploreDesignersRefineCollect collect = method.getAnnotation(ExploreDesignersRefineCollect.class);
        if (collect != null) {
            final String[] fields = collect.value();
            collectFields(trackId, joinPoint, method, fields);
        }
    }

    @SuppressWarnings({"SwitchStatementWithTooFewBranches", "ConstantConditions"})
    private void collectFields(int trackId, JoinPoint joinPoint, Method method, String[] fields) {
        for (String field : fields) {
            switch (field) {
                case "Search Query":
                    // The cast assumes the argument matched to "Search Query" is an FFSearchQuery.
                    // Another type throws ClassCastException.
                    FFSearchQuery searchQuery = (FFSearchQuery) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "Search Query");
                    // A null query adds neither the filter nor the gender attribute.
                    if (searchQuery != null) {
                        addFilterByAttribute(trackId, searchQuery);
                        addGenderAttribute(trackId, searchQuery);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Only the price-type filter values are considered here. Other filter groups in the query
     * never affect "filterBy".
     */
    private void addFilterByAttribute(int trackId, FFSearchQuery searchQuery) {
        List<FFFilterValue> filterValues = searchQuery.getFilterValues(FFSearchQuery.PRICE_TYPE);
        // With no price-type filter selected, no "filterBy" attribute is added at all.
        if (filterValues == null || filterValues.isEmpty()) {
            return;
        }

        // Exactly one selected value is reported by its label. Two or more, such as sale plus
        // private sale, are reported as "All".
        if (filterValues.size() == 1) {
            mTrackingManager.addAttribute(trackId, "filterBy", getPriceTypeLabel(filterValues.get(0).getValue()));
        } else {
            mTrackingManager.addAttribute(trackId, "filterBy", "All");
        }
    }

    /**
     * Any value matching none of the three sale types, including unknown ones, is labelled
     * "Current Season".
     */
    private String getPriceTypeLabel(int priceType) {
        if (priceType == FilterConstants.PriceType.SALE.value()) {
            return "Sale Only";
        }

        if (priceType == FilterConstants.PriceType.PRIVATE_SALE.value()) {
            return "Private Sale Only";
        }

        if (priceType == FilterConstants.PriceType.VIP_PRIVATE_SALE.value()) {
            return "Vip Private Sale Only";
        }

        return "Current Season";
    }

    private void addGenderAttribute(int trackId, FFSearchQuery searchQuery) {
        int gender = SearchQueryManager.getQueryGender(searchQuery);
        // -1 means the query has no gender set
        if (gender != -1) {
            mTrackingManager.addAttribute(trackId, "gender", GenderUtils.getGenderFromId(gender));
        }
    }

    /**
     * All data gathered under this trackId is cleared after sending, so one event's filter and
     * gender never leak into the next.
     */
    @Override
    protected void clearResetAfterSend(int trackId) {
        mTrackingManager.clearTrackerData(trackId);
    }

    @SuppressWarnings("unused")
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @SuppressWarnings({"PointlessBooleanExpression", "ConstantConditions"})
    private static void createInstance() {
        ajc$perSingletonInstance = new ExploreDesignersRefineAspect();
    }

    /**
     * Throws with the stored construction failure as the cause instead of returning null.
     */
    public static ExploreDesignersRefineAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.explore.designers.refine.ExploreDesignersRefineAspect", initException);
        }

        return ajc$perSingletonInstance;
    }
}
