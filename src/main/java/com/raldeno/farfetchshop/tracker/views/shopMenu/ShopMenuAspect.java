/*
 * Records analytics for the shop navigation fragment and for shop menu taps, through one shared
 * aspect instance that is built when the class loads. Around advice on ShopNavFragment's
 * onViewCreated, onResume, onHiddenChanged, onStop and onDestroyView passes the matching lifecycle
 * state to the base class's handleTrackState. Around advice on any method or constructor annotated
 * with ShopMenuCollect hands the call to the base class's collectEventAdvice. The
 * startFieldCollect override reads that annotation's values and the call's arguments, and adds
 * elementId, elementType and gender attributes to mTrackingManager under the tracked id;
 * clearResetAfterSend clears that id's data.
 */
package com.raldeno.farfetchshop.tracker.views.shopMenu;

import android.support.annotation.NonNull;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.tracking.FFTrackViewAspect;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.tracker.views.BaseTrackViewAspect;

import java.lang.reflect.Method;
import java.util.Locale;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ShopMenuAspect extends BaseTrackViewAspect {

    /**
     * Holds whatever the constructor threw during static initialization, so aspectOf can report it
     * as the cause.
     */
    private static Throwable ajc$initFailureCause;
    public static ShopMenuAspect ajc$perSingletonInstance = null;

    static {
        try {
            // If the constructor throws, the instance stays null and the error is kept rather than
            // failing class loading.
            ajc$perSingletonInstance = new ShopMenuAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    public static ShopMenuAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only when construction failed; the exception carries the saved cause.
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public ShopMenuAspect() {
        super("Shop Menu");
        setScreenTag("NavShopGender");
    }

    /**
     * Each lifecycle advice below follows this pattern and differs only in the join point and the
     * State it passes; handleTrackState's result is returned unchanged.
     */
    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment.onViewCreated(..))")
    public Object onCreateViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.CREATE, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment.onResume(..))")
    public Object onResumeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.RESUME, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment.onHiddenChanged(..))")
    public Object onHiddenChangeAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.HIDDEN, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment.onStop(..))")
    public Object onStopAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.STOP, joinPoint);
    }

    @Override
    @Around("execution(* com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment.onDestroyView(..))")
    public Object onDestroyViewAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.handleTrackState(FFTrackViewAspect.State.DESTROY, joinPoint);
    }

    @Override
    protected void clearResetAfterSend(int trackedId) {
        // Clears mTrackingManager's data for trackedId, the same id under which startFieldCollect
        // adds its attributes.
        mTrackingManager.clearTrackerData(trackedId);
    }

    @Override
    protected void startFieldCollect(int trackedId, @NonNull Method method, ProceedingJoinPoint joinPoint) {

        // Found only because ShopMenuCollect has RUNTIME retention; a method without the
        // annotation adds nothing.
        ShopMenuCollect collect = method.getAnnotation(ShopMenuCollect.class);

        if (collect != null) {

            // Values are handled in order, and each one runs the switch and the gender step again.
            String[] arrayStringValues = collect.value();

            // -1 means no gender attribute; each recognized value reassigns it from the "gender"
            // argument before the gender switch runs.
            int gender = -1;

            for (String value : arrayStringValues) {

                switch (value) {
                    case "subCategory":

                        ShopMenuSubCategory subCategory = (ShopMenuSubCategory) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(), "subCategory");
                        gender = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(),
                                "gender");

                        // A null sub category adds nothing here, but the gender read above is
                        // still added after the switch.
                        if (subCategory != null) {
                            mTrackingManager.addAttribute(trackedId, "elementId",
                                    String.valueOf(subCategory.getId()));
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "category");

                        }
                        break;
                    case "topCategory":

                        // The "topCategory" argument is read as a ShopMenuSubCategory, not a
                        // ShopMenuCategory.
                        ShopMenuSubCategory topCategory = (ShopMenuSubCategory) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(), "topCategory");
                        gender = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(),
                                "gender");

                        // Ids 1010, 1012, 1013 and 1014 get a fixed elementType and no elementId;
                        // id 1011 or any other id falls through to the destination type checks.
                        // Example: id 1012 adds only elementType "private_sale".
                        if (topCategory.getId() == 1010) {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "f90");
                        } else if (topCategory.getId() == 1012) {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "private_sale");
                        } else if (topCategory.getId() == 1013) {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "invite_only");
                        } else if (topCategory.getId() == 1014) {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "vip_private_sale");
                        } else if (topCategory.getDestinationType() != null && topCategory.getDestinationType() == Destination.Type.SET) {
                            // A SET destination is reported as "new_in" and, unlike the fixed ids
                            // above, also carries the id.
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "new_in");
                            mTrackingManager.addAttribute(trackedId, "elementId",
                                    String.valueOf(topCategory.getId()));
                        } else {

                            // Example: id 42 with a destination type that is neither SET nor null
                            // adds elementId "42" plus the lowercased type name.
                            mTrackingManager.addAttribute(trackedId, "elementId",
                                    String.valueOf(topCategory.getId()));

                            // Any other destination type is sent lowercased, so a constant FOO_BAR
                            // becomes "foo_bar". A null destination type adds no elementType.
                            if (topCategory.getDestinationType() != null) {
                                mTrackingManager.addAttribute(trackedId, "elementType",
                                        topCategory.getDestinationType().name().toLowerCase(Locale.getDefault()));
                            }
                        }

                        break;
                    case "category":

                        // Read as ShopMenuCategory; its elementId is added before the type check,
                        // so this case always sends an id.
                        ShopMenuCategory category = (ShopMenuCategory) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                                joinPoint.getArgs(), "category");

                        gender = (Integer) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(),
                                "gender");

                        mTrackingManager.addAttribute(trackedId, "elementId",
                                String.valueOf(category.getId()));
                        // Only Section.Type.SALE maps to "sale"; a null or any other type is
                        // reported as "category".
                        if (category.getType() != null && category.getType() == Section.Type.SALE) {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "sale");
                        } else {
                            mTrackingManager.addAttribute(trackedId, "elementType",
                                    "category");
                        }

                        break;

                    default:
                        // An unrecognized value resets any gender set by an earlier value, so no
                        // gender attribute is added for it.
                        gender = -1;
                        break;
                }

                // gender codes: 0 women, 1 men, 3 kids
                if (gender != -1) {
                    // Codes other than 0, 1 and 3, such as 2, add no gender attribute. Example:
                    // value "category" with gender 1 adds elementId, elementType and gender "men".
                    switch (gender) {
                        case 3:
                            mTrackingManager.addAttribute(trackedId, "gender",
                                    "kids");
                            break;
                        case 1:
                            mTrackingManager.addAttribute(trackedId, "gender",
                                    "men");
                            break;
                        case 0:
                            mTrackingManager.addAttribute(trackedId, "gender",
                                    "women");
                            break;
                        default:
                            break;
                    }
                }

            }
        }

    }

    /**
     * Matches any method or constructor carrying ShopMenuCollect; the call is handled by the base
     * class's collectEventAdvice and its result is returned.
     */
    @Around(value = "execution(@ShopMenuCollect * *(..)) || execution(@ShopMenuCollect *.new(..))")
    public Object shopMenuCollectEventAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        return super.collectEventAdvice(joinPoint);
    }
}
