/*
 * Collects analytics attributes for the home screen. Around-advice wraps methods and constructors
 * annotated with HomeViewCollect and returns whatever the base collectEventAdvice returns; there
 * is no test-mode check. The startFieldCollect override switches on each annotation key and writes
 * attributes under one hash code to mTrackingManager. For clicks on home units,
 * addHomeUnitAttributes gathers the unit parameter and the gender field, then calls
 * addHomeUnitDetails. That method adds the title, position, gender, error flag and a module type
 * mapped from the unit's custom type, using resolveUnitTitle to pick the title. Lifecycle
 * around-advice for HomeNavFragment goes to handleTrackState, and aspectOf returns the one
 * instance built statically.
 */
package com.raldeno.farfetchshop.tracker.views.homeview;

import android.support.annotation.NonNull;

import com.raldeno.cms.models.home.View;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.home.domain.models.FFChangeGenderUnit;
import com.raldeno.home.domain.models.FFHomeUnit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class HomeViewAspect extends BaseTrackViewAspect {

    /**
     * The single instance; it is null when the constructor failed in the static block.
     */
    public static HomeViewAspect ajc$perSingletonInstance = null;
    /**
     * The failure from createInstance, reported as the cause of NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        // Throwable is caught so class loading succeeds; aspectOf reports the failure instead.
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    //COLLECT ADVICES

    /**
     * @see BaseTrackViewAspect#collectEventAdvice(ProceedingJoinPoint) for Method and Field collector
     */
    @Around("execution(@HomeViewCollect * *(..)) || execution(@HomeViewCollect *.new(..))")
    public Object homeViewCollectEventAdvice(final ProceedingJoinPoint joinPoint) throws Throwable {
        // The intercepted method only runs if the base collector proceeds the join point, and its
        // result is what the caller receives.
        return super.collectEventAdvice(joinPoint);
    }

    public HomeViewAspect() {
        super("Home View v2");

        // The screen tag is a literal, so it must be changed by hand if HomeNavFragment is
        // renamed; the pointcuts below name that class too.
        setScreenTag("HomeNavFragment");
    }

    private static void createInstance() {
        HomeViewAspect.ajc$perSingletonInstance = new HomeViewAspect();
    }

    public static HomeViewAspect aspectOf() {
        // True only when createInstance threw; initError holds the cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(HomeViewAspect.class.getCanonicalName(),
                    initError);
        }

        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @Override
    protected void clearResetAfterSend(int trackingHashCode) {
        // Clears all tracker data stored under trackingHashCode, the key every collector here
        // writes to.
        mTrackingManager.clearTrackerData(trackingHashCode);
    }

    //LIFECYCLE ADVICES

    @Around("execution(* com.raldeno.farfetchshop.fragments.home.HomeNavFragment.onViewCreated(..))")
    @Override
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // onViewCreated runs only if handleTrackState proceeds the join point.
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.fragments.home.HomeNavFragment.onResume(..))")
    @Override
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.fragments.home.HomeNavFragment.onStop(..))")
    @Override
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.fragments.home.HomeNavFragment.onDestroyView(..))")
    @Override
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Around("execution(* com.raldeno.farfetchshop.fragments.home.HomeNavFragment.onHiddenChanged(..))")
    @Override
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    /**
     * @see BaseTrackViewAspect#startFieldCollect(int, Method, ProceedingJoinPoint) for Method and Field collector
     */
    @Override
    protected void startFieldCollect(int hashCode, @NonNull Method method, final ProceedingJoinPoint joinPoint) {
        // Get the values of the field we're looking for
        final HomeViewCollect annotation = method.getAnnotation(HomeViewCollect.class);
        // Without the annotation nothing is collected; unknown keys fall through the switch.
        if (annotation != null) {
            for (String fieldValue : annotation.value()) {
                switch (fieldValue) {
                    case "cmsView":
                        // Each case looks up the parameter whose tag equals the key itself.
                        final View cmsView = (View) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), fieldValue);
                        // Every link of the chain is null-checked, and only the first destination
                        // counts: a first destination of type CATEGORY with value 12 gives
                        // carouselCategoryID "12"; any other type adds nothing.
                        if (cmsView != null && cmsView.getOnClick() != null && cmsView.getOnClick().getDestinations() != null && cmsView.getOnClick().getDestinations().size() > 0)
                            if (cmsView.getOnClick().getDestinations().get(0).getType() == Destination.Type.CATEGORY) {
                                mTrackingManager.addAttribute(hashCode, "carouselCategoryID", String.valueOf(cmsView.getOnClick().getDestinations().get(0).getValue()));
                            }
                        break;
                    case "productSummary":
                        final FFProductSummary productSummary = (FFProductSummary) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), fieldValue);
                        if (productSummary != null) {
                            mTrackingManager.addAttribute(hashCode, "productID", String.valueOf(productSummary.getId()));
                        }
                        // Home unit attributes are added even when no product summary parameter
                        // was found.
                        addHomeUnitAttributes(hashCode, method.getParameterAnnotations(), joinPoint);
                        break;
                    case "homeUnitClick":
                        addHomeUnitAttributes(hashCode, method.getParameterAnnotations(), joinPoint);
                        break;
                    case "delivery90mSetClick":
                        // A fixed module type, with no values read from the join point.
                        mTrackingManager.addAttribute(hashCode, "moduleClickedType", "90MD");
                        break;
                    case "exclusiveDesignersCarousel":
                        // The cast unboxes, so the "Exclusive Designers" field must yield a
                        // non-null Boolean.
                        final boolean exclusiveCarousel = (boolean) TrackerHelper.getFieldValue("Exclusive Designers", joinPoint);
                        mTrackingManager.addAttribute(hashCode, "exclusiveDesignersCarousel", String.valueOf(exclusiveCarousel));
                        break;
                    case "userBenefits":
                        final String benefitList = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), fieldValue);
                        // A missing or null benefit list adds no attribute.
                        if (benefitList != null)
                            mTrackingManager.addAttribute(hashCode, "userBenefits", benefitList);
                        break;
                }
            }
        }
    }

    private void addHomeUnitAttributes(int hashCode, Annotation[][] methodAnnotations, ProceedingJoinPoint joinPoint) {
        // The unit comes from the parameter tagged "homeUnit" and the gender from the intercepted
        // object's "gender" field; if either is null, nothing is added.
        final FFHomeUnit homeUnit = (FFHomeUnit) TrackerHelper.getMethodParamValue(methodAnnotations, joinPoint.getArgs(), "homeUnit");
        final FFChangeGenderUnit gender = (FFChangeGenderUnit) TrackerHelper.getFieldValue("gender", joinPoint);

        if (homeUnit != null && gender != null) {
            addHomeUnitDetails(homeUnit, gender.getGender(), hashCode, joinPoint);
        }
    }

    private void addHomeUnitDetails(FFHomeUnit homeUnit, int gender, int hashCode, ProceedingJoinPoint joinPoint) {
        if (homeUnit == null) return;

        // Both casts unbox, so the "isError" and "homeUnitPosition" fields must resolve to
        // non-null values.
        final boolean isError = (boolean) TrackerHelper.getFieldValue("isError", joinPoint);
        final int position = (int) TrackerHelper.getFieldValue("homeUnitPosition", joinPoint);

        String sectionTitle = resolveUnitTitle(homeUnit);

        // The resolved title may be "n/a", the unit's own title, or null; null and empty are
        // skipped.
        if (sectionTitle != null && !sectionTitle.isEmpty())
            mTrackingManager.addAttribute(hashCode, "moduleClickedTitle", sectionTitle);

        String homeUnitTitle = homeUnit.getTitle();

        if (homeUnitTitle != null && !homeUnitTitle.isEmpty())
            mTrackingManager.addAttribute(hashCode, "moduleClickedLocalTitle", homeUnitTitle);

        // -1 means no position; 0 is a real position and is recorded as "0".
        if (position != -1)
            mTrackingManager.addAttribute(hashCode, "moduleClickedPosition", String.valueOf(position));

        // Gender is skipped both for -1 and when getGenderFromId returns null.
        if (gender != -1) {
            final String genderFromId = GenderUtils.getGenderFromId(gender);
            if (genderFromId != null) {
                mTrackingManager.addAttribute(hashCode, "gender", genderFromId);
            }
        }

        // isError is added on every call that gets this far, true or false.
        mTrackingManager.addAttribute(hashCode, "isError", String.valueOf(isError));

        // Without a custom type no module type is added; unlisted custom types also add none.
        if (homeUnit.getCustomType() == null) return;

        switch (homeUnit.getCustomType()) {
            case "loginUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Login Unit");
                break;
            case "heroUnitAndroid":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Hero Unit");
                break;
            case "productUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Product Unit");
                break;
            case "productSetUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Product Set Unit");
                break;
            case "featureUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Feature Unit");
                break;
            case "changeGenderUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Gender Switch Unit");
                break;
            case "orderTrackerUnit":
                // This replaces the unit-title value added above under the same key, so what ends
                // up stored depends on mTrackingManager.addAttribute.
                mTrackingManager.addAttribute(hashCode, "moduleClickedLocalTitle", "Feature Unit");
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Order Tracker Unit");
                break;
            case "featureStorytellingUnit":
                mTrackingManager.addAttribute(hashCode, "moduleClickedType", "Exclusive Designers");
                break;
        }
    }

    /**
     * Picks the moduleClickedTitle value: a heroUnitAndroid unit with an empty, non-null title
     * gives "n/a"; a heroUnitAndroid with a null title goes on to the search type check and can
     * return null.
     */
    private String resolveUnitTitle(FFHomeUnit homeUnit) {

        if (homeUnit.getCustomType() != null && homeUnit.getCustomType().equals("heroUnitAndroid")) {
            if (homeUnit.getTitle() != null && homeUnit.getTitle().isEmpty())
                return "n/a";
        }

        if (homeUnit.getSearchType() != null) {
            // Any of these recommendation-style search types yields "n/a", whatever the unit's
            // title.
            switch (homeUnit.getSearchType()) {
                case "brandRecommendation":
                case "certonaRecommendation":
                case "favouriteDesigners":
                case "categoriesForYou":
                case "inYourWishlist":
                case "multiExclusiveDesigners":
                case "newIn":
                    return "n/a";
            }
        }

        // The fallback may be null or empty, and the caller skips both.
        return homeUnit.getTitle();
    }
}
