/*
 * Collects analytics attributes for the explore search screen. Before-advice runs ahead of every
 * method or constructor annotated with ExploreSearchCollect and passes the join point to the base
 * class collector, unless Constants.IS_TEST is set. The startFieldCollect override reads the
 * annotation's string keys and, per key, adds attributes under one hash code to the shared
 * mTrackingManager. Values come from the fragment's presenter, from fields read through
 * TrackerHelper.getFieldValue, or from parameters found by tag through
 * TrackerHelper.getMethodParamValue. Around-advice on five ExploreSearchFragment lifecycle
 * callbacks hands each to handleTrackState with a matching State. aspectOf returns the single
 * instance built in the static initializer.
 */
package com.raldeno.farfetchshop.tracker.views.explore.search;

import android.support.annotation.NonNull;

import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment;
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchPresenter;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.sdk.models.search.SearchSuggestion;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ExploreSearchAspect extends BaseTrackViewAspect {

    /**
     * The one instance that aspectOf returns; it stays null if the constructor threw during static
     * initialisation.
     */
    public static ExploreSearchAspect ajc$perSingletonInstance = null;
    /**
     * Holds what createInstance threw, so aspectOf can attach it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        // Catching Throwable keeps class initialisation from failing; the error is reported later,
        // on the first aspectOf call.
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    //COLLECT ADVICES

    /**
     * @see BaseTrackViewAspect#collectEventAdvice(JoinPoint) for Method and Field collector
     */
    @Before("execution(@ExploreSearchCollect * *(..)) || execution(@ExploreSearchCollect *.new(..))")
    public void exploreSearchCollectEventAdvice(final JoinPoint joinPoint) {
        // When Constants.IS_TEST is true nothing is collected and the annotated code still runs,
        // since this is before-advice.
        if (!Constants.IS_TEST) {
            collectEventAdvice(joinPoint);
        }
    }

    public ExploreSearchAspect() {
        // The screen tag comes from ExploreSearchFragment's simple class name, so it follows the
        // class if it is renamed.
        super("Search");

        setScreenTag(ExploreSearchFragment.class.getSimpleName());
    }

    private static void createInstance() {
        ajc$perSingletonInstance = new ExploreSearchAspect();
    }

    public static ExploreSearchAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only when createInstance failed; initError carries that failure.
            throw new NoAspectBoundException(ExploreSearchAspect.class.getCanonicalName(),
                    initError);
        }

        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Override
    protected void clearResetAfterSend(int trackingHashCode) {
        // Drops everything mTrackingManager holds under trackingHashCode, the same key every
        // collector method below writes to.
        mTrackingManager.clearTrackerData(trackingHashCode);
    }

    //LIFECYCLE ADVICES

    @Around("execution(* com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment.onViewCreated(..))")
    @Override
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // As around-advice, onViewCreated only runs if handleTrackState proceeds the join point,
        // and its return value replaces the callback's result.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment.onResume(..))")
    @Override
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment.onStop(..))")
    @Override
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment.onDestroyView(..))")
    @Override
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment.onHiddenChanged(..))")
    @Override
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    /**
     * @see BaseTrackViewAspect#startFieldCollect(int, Method, JoinPoint) for Method and Field collector
     */
    @Override
    protected void startFieldCollect(int hashCode, @NonNull Method method, final JoinPoint joinPoint) {
        // Get the values of the field we're looking for
        final ExploreSearchCollect annotation = method.getAnnotation(ExploreSearchCollect.class);
        // A method that lacks ExploreSearchCollect adds no attributes.
        if (annotation != null) collectFields(hashCode, joinPoint, method, annotation.value());
    }

    /**
     * Each key in the annotation runs a fixed group of adders, in array order; unrecognised keys
     * are ignored.
     */
    private void collectFields(int hashCode, JoinPoint joinPoint, Method method, String[] fieldValues) {
        for (final String fieldValue : fieldValues) {
            switch (fieldValue) {
                // Adds the presenter's search type, the lower-cased keyword field and, if the
                // query has one, the gender of the parameter tagged "Search Query".
                case "searchType":
                    addSearchTypeAttribute(hashCode, joinPoint);
                    addKeywordAttribute(hashCode, joinPoint);
                    addQueryGenderAttribute(hashCode, joinPoint, method);
                    break;
                case "suggestedTermTapped":
                    addTappedSuggestionAttribute(hashCode);
                    addSuggestionAttributes(hashCode, joinPoint, method);
                    addKeywordAttribute(hashCode, joinPoint);
                    break;
                case "startedTyping":
                    mTrackingManager.addAttribute(hashCode, "startedTyping", String.valueOf(true));
                    break;
                // This key is also the tag addDesignerAttributes uses to find the Brand parameter.
                case "Designers Suggested Term Tapped":
                    addTappedSuggestionAttribute(hashCode);
                    addDesignerAttributes(hashCode, joinPoint.getArgs(), method.getParameterAnnotations());
                    break;
            }
        }
    }

    private void addDesignerAttributes(int hashCode, Object[] parameters, Annotation[][] methodAnnotations) {
        // The parameter is found by its tag; if none is found, no attribute is added, and the
        // tagged value must be a Brand or the cast throws.
        final Brand brand = (Brand) TrackerHelper.getMethodParamValue(methodAnnotations, parameters, "Designers Suggested Term Tapped");
        if (brand != null) {
            mTrackingManager.addAttribute(hashCode, "suggestedTermTapped", brand.getName());
        }
    }

    private void addTappedSuggestionAttribute(int hashCode) {
        mTrackingManager.addAttribute(hashCode, "tappedSuggestion", String.valueOf(true));
    }

    private void addKeywordAttribute(int hashCode, final JoinPoint joinPoint) {
        // Reads the intercepted object's "keyword" field; null or empty values are skipped, and
        // others are stored lower-cased in the default locale, so "Shoes" becomes "shoes".
        final String value = (String) TrackerHelper.getFieldValue("keyword", joinPoint);
        if (!StringUtils.isNullOrEmpty(value)) {
            mTrackingManager.addAttribute(hashCode, "keyword", value.toLowerCase(Locale.getDefault()));
        }
    }

    private void addQueryGenderAttribute(int hashCode, JoinPoint joinPoint, Method method) {
        final FFSearchQuery searchQuery = (FFSearchQuery) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "Search Query");
        // searchQuery may be null here; a result of -1 counts as no gender, and nothing is added.
        final int queryGender = SearchQueryManager.getQueryGender(searchQuery);
        if (queryGender != -1) {
            mTrackingManager.addAttribute(hashCode, "gender", GenderUtils.getGenderFromId(queryGender));
        }
    }

    private void addSearchTypeAttribute(int hashCode, JoinPoint joinPoint) {
        // getThis is null for static methods, and the instanceof check filters that out, so
        // searchType is only added when the advised code runs on an ExploreSearchFragment.
        final Object aspectObject = joinPoint.getThis();
        if (aspectObject instanceof ExploreSearchFragment) {
            final ExploreSearchPresenter dataSource = ((ExploreSearchFragment) aspectObject).getDataSource();
            if (dataSource != null) {
                mTrackingManager.addAttribute(hashCode, "searchType", dataSource.getSearchType());
            }
        }
    }

    private void addSuggestionAttributes(int hashCode, JoinPoint joinPoint, Method method) {
        final SearchSuggestion suggestedTermTapped = (SearchSuggestion) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "suggestedTermTapped");

        // Both suggestion attributes depend on the parameter tagged "suggestedTermTapped".
        if (suggestedTermTapped != null) {
            mTrackingManager.addAttribute(hashCode, "suggestedTermTapped", suggestedTermTapped.getSuggestion());

            // -1 is the fallback given to getGender; its result goes to getGenderFromId with no -1
            // check, unlike the query gender path.
            final int gender = GenderUtils.getGender(suggestedTermTapped.getGender(), -1);
            mTrackingManager.addAttribute(hashCode, "gender", GenderUtils.getGenderFromId(gender));
        }
    }
}
