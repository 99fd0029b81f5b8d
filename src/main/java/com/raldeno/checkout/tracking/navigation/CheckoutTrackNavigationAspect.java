/*
 * Intercepts every method or constructor marked with CheckoutTrackNavigationEvent and reports a
 * navigation step to CheckoutTrackNavigation before letting the call run. The annotation's state
 * picks the report. It can be the argument marked with CheckoutTrackNavigationTag, a tag taken
 * from the intercepted FFActivity's fragment list, or a count of its FFBaseFragment instances. The
 * fragment helpers read getThis() only when it is an FFActivity, and return null or zero
 * otherwise. One shared aspect instance is built in the static block and returned by aspectOf.
 */
package com.raldeno.checkout.tracking.navigation;

import androidx.fragment.app.Fragment;

import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.fragments.FFBaseFragment;
import com.raldeno.core.fragments.FFFragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.ConstructorSignature;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CheckoutTrackNavigationAspect {

    /**
     * Holds whatever the constructor threw in the static block, so aspectOf can attach it as the
     * cause when no instance exists.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The single shared instance; it stays null only if construction in the static block failed.
     */
    public static CheckoutTrackNavigationAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new CheckoutTrackNavigationAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the stored
     * construction failure when the static block left it null.
     */
    public static CheckoutTrackNavigationAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.checkout.tracking.navigation.CheckoutTrackNavigationAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Matches execution of any method carrying CheckoutTrackNavigationEvent; the body is empty
     * because only the pointcut expression is used.
     */
    @Pointcut("execution(@CheckoutTrackNavigationEvent * *(..))")
    public void checkoutTrackNavigationEvent() {
        //Ignore
    }

    /**
     * The same match for annotated constructors, which the advice reads through
     * ConstructorSignature.
     */
    @Pointcut("execution(@CheckoutTrackNavigationEvent *.new(..))")
    public void newCheckoutTrackNavigationEvent() {
        //Ignore
    }

    @Around("checkoutTrackNavigationEvent() || newCheckoutTrackNavigationEvent() ")
    public Object checkoutTrackNavigationAdvice(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The annotation and the parameter annotations come from the reflected Method or
        // Constructor. If neither is available, both stay null and the advice only proceeds.
        Signature signature = proceedingJoinPoint.getSignature();
        CheckoutTrackNavigationEvent trackNavigationEvent = null;
        Annotation[][] parameterAnnotations = null;
        if (signature instanceof MethodSignature && ((MethodSignature) signature).getMethod() != null) {
            Method method = ((MethodSignature) signature).getMethod();
            trackNavigationEvent = method.getAnnotation(CheckoutTrackNavigationEvent.class);
            parameterAnnotations = method.getParameterAnnotations();
        } else if (signature instanceof ConstructorSignature
                && ((ConstructorSignature) signature).getConstructor() != null) {
            Constructor<?> constructor = ((ConstructorSignature) signature).getConstructor();
            trackNavigationEvent = constructor.getAnnotation(CheckoutTrackNavigationEvent.class);
            parameterAnnotations = constructor.getParameterAnnotations();
        }
        if (trackNavigationEvent != null) {
            CheckoutTrackNavigation.TrackNavigationState trackNavigationState = trackNavigationEvent.value();
            String tagFromAnnotation = getTagValue(parameterAnnotations,
                    proceedingJoinPoint.getArgs());

            // All tracking happens before proceed, so the fragment lists read below still show the
            // state from before the annotated call. ADD_VIEW and REPLACE_VIEW both record the
            // tagged argument, which is null when no parameter is tagged.
            switch (trackNavigationState) {
                case ADD_VIEW:
                case REPLACE_VIEW:
                    CheckoutTrackNavigation.addView(tagFromAnnotation);
                    break;
                case REMOVE_VIEW_STACK:
                    // Passes the number of FFBaseFragment instances currently held by the
                    // activity's fragment manager.
                    CheckoutTrackNavigation.finishActivity(getFFFragmentsCount(proceedingJoinPoint));
                    break;
                case POP_VIEW:
                    String lastVisibleTag = getLastVisibleTag(proceedingJoinPoint);
                    if (lastVisibleTag != null) {
                        CheckoutTrackNavigation.addView(lastVisibleTag);
                    }
                    break;
                case POP_VIEW_STACK:
                    // A tagged argument takes precedence. Otherwise the tag of the first
                    // FFFragment in the fragment list is used, which is null when there is none.
                    if (tagFromAnnotation != null) {
                        CheckoutTrackNavigation.addView(tagFromAnnotation);
                    } else {
                        CheckoutTrackNavigation.addView(getFirstFragmentOnStack(proceedingJoinPoint));
                    }
                    break;
            }
        }

        // The original call always runs after tracking, and its result is returned unchanged.
        return proceedingJoinPoint.proceed();
    }

    /**
     * Scans from the end for the last FFFragment and returns the tag of the nearest FFFragment
     * before it. For [A FFFragment, B other, C FFFragment] it returns A's tag. With only one
     * FFFragment, or when getThis() is not an FFActivity, it returns null.
     */
    private String getLastVisibleTag(JoinPoint joinPoint) {
        if (joinPoint.getThis() instanceof FFActivity) {
            List<Fragment> fragments = ((FFActivity) joinPoint.getThis())
                    .getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (int i = fragments.size() - 1; i >= 0; i--) { //Find last fragmentUI popped.
                    if (fragments.get(i) != null && fragments.get(i) instanceof FFFragment) {
                        for (int j = i - 1; j >= 0; j--) { //We should get next FFFragment.
                            if (fragments.get(j) != null && fragments.get(j) instanceof FFFragment) {
                                return fragments.get(j).getTag();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * Returns the tag of the earliest FFFragment in the fragment manager's list, or null when
     * there is none or the target is not an FFActivity.
     */
    private String getFirstFragmentOnStack(ProceedingJoinPoint proceedingJoinPoint) {
        String tag = null;
        if (proceedingJoinPoint.getThis() instanceof FFActivity) {
            List<Fragment> fragments = ((FFActivity) proceedingJoinPoint.getThis())
                    .getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment instanceof FFFragment) {
                        tag = fragment.getTag();
                        break;
                    }
                }
            }
        }

        return tag;
    }

    /**
     * Counts FFBaseFragment instances rather than FFFragment. A null join point, a target that is
     * not an FFActivity, or a null manager or list gives zero.
     */
    private int getFFFragmentsCount(JoinPoint joinPoint) {
        int fragmentCount = 0;
        if (joinPoint != null && joinPoint.getThis() instanceof FFActivity) {
            if (((FFActivity) joinPoint.getThis()).getSupportFragmentManager() != null
                    && ((FFActivity) joinPoint.getThis()).getSupportFragmentManager().getFragments() != null) {
                for (Fragment fragment : ((FFActivity) joinPoint.getThis())
                        .getSupportFragmentManager().getFragments()) {
                    if (fragment != null && fragment instanceof FFBaseFragment) {
                        fragmentCount++;
                    }
                }
            }
        }

        return fragmentCount;
    }

    /**
     * Walks the parameters up to the shorter of the two arrays and returns, cast to String, the
     * first argument whose first annotation is CheckoutTrackNavigationTag. Later annotations on a
     * parameter are not examined, and null comes back when nothing matches.
     */
    private String getTagValue(Annotation[][] parameterAnnotation, Object[] parameterValue) {
        if (parameterAnnotation != null && parameterValue != null) {
            for (int i = 0; i < parameterAnnotation.length && i < parameterValue.length; i++) {
                if (parameterAnnotation[i].length != 0) { //If the parameter has annotations.
                    if (parameterAnnotation[i][0] instanceof CheckoutTrackNavigationTag) {
                        return (String) parameterValue[i];
                    }
                }
            }
        }

        return null;
    }

}
