/*
 * Records screen navigation by wrapping methods and constructors annotated with
 * @TrackNavigationEvent. Before the wrapped code proceeds, the advice first reports an activity
 * being added or finished, based on the annotation's state. It then looks for a parameter marked
 * @TrackNavigationOP and reports the fragment tag that the FragOperation will show. When the
 * operation is a pop, that tag comes from the hosting BaseActivity's back stack or primary
 * fragment.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.tracking.navigation.TrackNavigation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class TrackNavigationAspect {

    @Around("newTrackNavigationEvent() || trackNavigationEvent() ")
    public Object trackNavigationAdvice(ProceedingJoinPoint joinPoint) throws Throwable {

        // Only method executions yield a MethodSignature. An annotated constructor gives a
        // different signature type, so method is null and the call just proceeds untracked.
        Method method = joinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) joinPoint.getSignature()).getMethod() : null;
        if (method != null) {
            TrackNavigationEvent event = method.getAnnotation(TrackNavigationEvent.class);
            if (event != null) {

                // States other than ADD_ACTIVITY and FINISH_ACTIVITY match no case and report
                // nothing.
                switch (event.value()) {
                    case ADD_ACTIVITY:
                        // The activity is reported only when the advised object is a BaseActivity;
                        // a static method has no this, so it is skipped too.
                        if (joinPoint.getThis() instanceof BaseActivity) {
                            TrackNavigation.addActivity();
                        }
                        break;
                    case FINISH_ACTIVITY:
                        TrackNavigation.finishActivity();
                        break;
                }
            }

            FragOperation operation = getOperationValue(method.getParameterAnnotations(), joinPoint.getArgs());
            if (operation != null) {
                // Add and replace operations report the incoming tag directly, with no lookup.
                switch (operation.op) {
                    case ADD:
                    case REPLACE:
                    case REPLACE_WITH_BACK_STACK:
                        TrackNavigation.addView(operation.tag);
                        break;
                    // Runs before proceed, so the back stack still holds the entry being popped
                    // and the lookup finds the screen that will be revealed.
                    case POP_LAST:
                        String lastTag = getLastVisibleTag(joinPoint);
                        if (lastTag != null) {
                            TrackNavigation.addView(lastTag);
                        }
                        break;
                    case POP:
                        // A pop with an explicit tag reports that tag; without one, it falls back
                        // to the activity's primary fragment.
                        if (operation.tag != null) {
                            TrackNavigation.addView(operation.tag);
                        } else {
                            lastTag = getFirstFragmentOnStack(joinPoint);
                            if (lastTag != null) {
                                TrackNavigation.addView(lastTag);
                            }
                        }
                        break;
                }
            }
        }

        // The wrapped call runs only after tracking, and its return value is passed straight back.
        return joinPoint.proceed();
    }

    @Nullable
    private String getFirstFragmentOnStack(ProceedingJoinPoint joinPoint) {
        String lastVisibleTag = null;
        if (joinPoint.getThis() instanceof BaseActivity) {

            FFActivity baseActivity = (BaseActivity) joinPoint.getThis();

            if (baseActivity.getPrimaryFragment() != null) {
                lastVisibleTag = baseActivity.getPrimaryFragment().getTag();
            }
        }
        return lastVisibleTag;
    }

    @Nullable
    private String getLastVisibleTag(JoinPoint joinPoint) {
        String lastVisibleTag = null;
        if (joinPoint.getThis() instanceof BaseActivity) {

            final BaseActivity baseActivity = (BaseActivity) joinPoint.getThis();

            final FragmentManager fm = baseActivity.getSupportFragmentManager();
            int backStackCount = fm.getBackStackEntryCount();
            // With 3 entries, index 1 is read, the entry under the top one, and its name is used
            // as the tag. With 0 or 1 entries, the primary fragment's tag is used.
            if (backStackCount >= 2) {
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(backStackCount - 2);
                lastVisibleTag = entry.getName();
            } else if (baseActivity.getPrimaryFragment() != null) {
                lastVisibleTag = baseActivity.getPrimaryFragment().getTag();
            }
        }
        return lastVisibleTag;
    }

    /**
     * Walks the parameters up to the shorter of the two arrays and stops at the first one whose
     * first annotation is TrackNavigationOP. A TrackNavigationOP placed after another annotation
     * on the same parameter is not seen, and null is returned when nothing matches.
     */
    private FragOperation getOperationValue(Annotation[][] annotations, Object[] params) {
        FragOperation op = null;
        if (annotations != null && params != null) {
            for (int i = 0; i < annotations.length && i < params.length; i++) {
                Annotation[] pAnnotations = annotations[i];

                if (pAnnotations.length != 0 && pAnnotations[0] instanceof TrackNavigationOP) {
                    op = (FragOperation) params[i];
                    break;
                }
            }
        }
        return op;
    }

    @Pointcut("execution(@TrackNavigationEvent *.new(..))")
    public void newTrackNavigationEvent() {
    }

    @Pointcut("execution(@TrackNavigationEvent * *(..))")
    public void trackNavigationEvent() {
    }
}
